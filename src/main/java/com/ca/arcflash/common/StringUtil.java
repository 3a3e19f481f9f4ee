package com.ca.arcflash.common;

import java.util.List;

/**
 * String helpers of the server side.
 */
public class StringUtil {
	/** The items of the list, each as its toString(), joined by ", " and wrapped in brackets. */
	public static String convertList2String(List<?> list) {
		// A null list gives the text "null" rather than an exception.
		if (list == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder("[");
		// For example [a, b] gives "[a, b]"; an empty list gives "[]".
		for (int i = 0; i < list.size(); i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(list.get(i));
		}
		return sb.append("]").toString();
	}
}
