package com.mimenex.edge.util;

/**
 * Values the console reads from the machine's settings. The single sign-on login URL is taken
 * from the "edge.wso2.url" system property; it is empty when none is set.
 */
public class WindowsRegistryUtils {

	/**
	 * This never returns null: when the property is unset, the result is "".
	 */
	public static String getWSO2Url() {
		return System.getProperty("edge.wso2.url", "");
	}
}
