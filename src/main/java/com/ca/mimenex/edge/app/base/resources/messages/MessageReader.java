package com.ca.mimenex.edge.app.base.resources.messages;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;

/**
 * Reads the texts of the back end's error codes (bundle ErrorMessages, keyed by code) and the
 * date format patterns (bundle DateFormats) from the properties files beside this class.
 */
public class MessageReader {

	private static final String ERROR_BUNDLE = "com.ca.mimenex.edge.app.base.resources.messages.ErrorMessages";
	private static final String DATE_FORMAT_BUNDLE = "com.ca.mimenex.edge.app.base.resources.messages.DateFormats";

	/**
	 * The text for the code, filled with the arguments; a code with no text gets the general
	 * error's text.
	 */
	public static String getErrorMessage(String errorCode, Locale locale, Object[] arguments) {
		String text = findErrorMessage(errorCode, locale);
		if (text == null) {
			// If the general code has no text either, text stays null and null is returned.
			text = findErrorMessage(EdgeServiceErrorCode.Common_Service_General, locale);
		}
		return format(text, locale, arguments);
	}

	/**
	 * The text for the code as written in the bundle, or null when the code has none.
	 */
	static String findErrorMessage(String errorCode, Locale locale) {
		if (errorCode == null) {
			return null;
		}
		return getString(ERROR_BUNDLE, errorCode, locale);
	}

	static String format(String text, Locale locale, Object[] arguments) {
		// Without arguments the text is returned raw, so MessageFormat quoting is not applied:
		// "it''s" keeps both quotes.
		if (text == null || arguments == null || arguments.length == 0) {
			return text;
		}
		// A null locale formats as English, the same as the bundle lookup.
		MessageFormat messageFormat = new MessageFormat(text, locale == null ? Locale.ENGLISH : locale);
		return messageFormat.format(arguments);
	}

	/**
	 * The date format pattern stored under the key, in the server's default language.
	 */
	public static String getDateFormat(String key) {
		return getString(DATE_FORMAT_BUNDLE, key, Locale.getDefault());
	}

	private static String getString(String bundleName, String key, Locale locale) {
		try {
			// A missing bundle gives null instead of an exception; getBundle caches bundles
			// between calls.
			ResourceBundle bundle = ResourceBundle.getBundle(bundleName, locale == null ? Locale.ENGLISH : locale);
			// containsKey also searches parent bundles, so a key present only in the base file is
			// found for any locale.
			return bundle.containsKey(key) ? bundle.getString(key) : null;
		} catch (MissingResourceException e) {
			return null;
		}
	}
}
