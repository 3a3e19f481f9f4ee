package com.ca.mimenex.edge.app.base.util;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Texts of the console's web tier that belong to no error code (bundle EdgeCMWebServiceMessages
 * beside this class).
 */
public class EdgeCMWebServiceMessages {

	/**
	 * The base name is fully qualified, so the properties files must sit in this package under
	 * this name. Moving the class alone leaves them behind.
	 */
	private static final String BUNDLE = "com.ca.mimenex.edge.app.base.util.EdgeCMWebServiceMessages";

	/**
	 * The text stored under the key, or the key itself when there is none.
	 */
	public static String getResource(String key) {
		try {
			// This uses the JVM's default locale, not a locale from the request, so every caller
			// gets the server's language.
			return ResourceBundle.getBundle(BUNDLE, Locale.getDefault()).getString(key);
		} catch (MissingResourceException e) {
			// MissingResourceException covers both a missing bundle and a missing key, so either
			// way the key itself comes back. A null key throws NullPointerException, which is not
			// caught here.
			return key;
		}
	}
}
