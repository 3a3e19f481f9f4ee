/*
 * Static string helpers for server code, with the list conversion passed unchanged to the common
 * library's StringUtil.
 */
package com.ca.mimenex.edge.app.base.util;

import java.util.List;

/**
 * String checks of the server side.
 */
public class StringUtil {

	/**
	 * Returns true for null or "", but false for " ", because only a length of zero counts as
	 * empty.
	 */
	public static boolean isEmptyOrNull(String value) {
		return value == null || value.isEmpty();
	}

	public static String convertList2String(List<?> list) {
		return com.ca.arcflash.common.StringUtil.convertList2String(list);
	}
}
