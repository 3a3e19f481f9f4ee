package com.ca.arcflash.ui.client;

/**
 * Texts of the errors a cloud destination reports. Keys are the raw error text, or "Error_" or
 * "AzError_" followed by the vendor's result code.
 */
public class ArchiveToCloudErrors {

	public static String getMessage(String key) {
		// A null key still yields the message, with an empty code.
		if (key == null) {
			return UIContext.Messages.cloudErrorMessage("");
		}
		String code = key;
		// Strips at most one prefix: "AzError_12" and "Error_12" both give "12", and any other key
		// passes unchanged.
		if (code.startsWith("AzError_")) {
			code = code.substring("AzError_".length());
		} else if (code.startsWith("Error_")) {
			code = code.substring("Error_".length());
		}
		return UIContext.Messages.cloudErrorMessage(code);
	}
}
