/*
 * Null-safe string helpers: emptiness checks treat null as empty, and equality treats two nulls as
 * equal.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

public class StringUtil {

	public static boolean isEmptyOrNull(String value) {
		// A string made only of spaces is not empty here, because isEmpty checks length alone.
		return value == null || value.isEmpty();
	}

	public static boolean isNotEmpty(String value) {
		return !isEmptyOrNull(value);
	}

	/**
	 * Null-safe equality; two nulls are equal.
	 */
	public static boolean isEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}
