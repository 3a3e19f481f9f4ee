package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.form.TextField;

public class PasswordTextField extends TextField<String> {
}
