package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.form.NumberField;

public class ErrorAlignedNumberField extends NumberField {
}
