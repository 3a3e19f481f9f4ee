package com.ca.arcflash.common;

import java.util.Locale;

/**
 * Locale and format helpers of the server side.
 */
public class DataFormatUtil {
	/** The locale this server formats and translates for. */
	public static Locale getServerLocale() {
		// The JVM default locale, so it follows any Locale.setDefault call.
		return Locale.getDefault();
	}
}
