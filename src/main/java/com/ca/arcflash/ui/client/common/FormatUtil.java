/*
 * Returns GWT predefined date and time formats, which follow the page's locale. Utils uses them
 * for date texts and FlashTimeField for its time list.
 */
package com.ca.arcflash.ui.client.common;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.DateTimeFormat.PredefinedFormat;

/**
 * Date and time formats of the user's locale.
 */
public class FormatUtil {

	public static DateTimeFormat getShortDateFormat() {
		return DateTimeFormat.getFormat(PredefinedFormat.DATE_SHORT);
	}

	public static DateTimeFormat getShortTimeFormat() {
		return DateTimeFormat.getFormat(PredefinedFormat.TIME_SHORT);
	}

	public static DateTimeFormat getTimeFormat() {
		return DateTimeFormat.getFormat(PredefinedFormat.TIME_MEDIUM);
	}

	/**
	 * The short date-and-time pattern is the one that formatDateToServerTime in Utils produces.
	 */
	public static DateTimeFormat getTimeDateFormat() {
		return DateTimeFormat.getFormat(PredefinedFormat.DATE_TIME_SHORT);
	}
}
