package com.ca.mimenex.edge.app.base.util;

/**
 * String checks of the server side.
 */
public class StringUtil {

	public static boolean isEmptyOrNull(String value) {
		return value == null || value.isEmpty();
	}
}
