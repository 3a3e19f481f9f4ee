package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.form.NumberField;

/**
 * A number field that shows its error icon beside the field.
 */
public class ErrorAlignedNumberField extends NumberField {

	public ErrorAlignedNumberField() {
		// "side" shows the error icon beside the field instead of the default tooltip.
		setMessageTarget("side");
	}
}
