package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.form.TimeField;

/**
 * A time of day picked in steps of 15 minutes, shown in the locale's short time format.
 */
public class FlashTimeField extends TimeField {

	public FlashTimeField() {
		// The increment is in minutes, so the list offers 96 times a day.
		setIncrement(15);
		setFormat(FormatUtil.getShortTimeFormat());
		setTriggerAction(TriggerAction.ALL);
	}
}
