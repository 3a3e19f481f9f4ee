package com.ca.arcflash.ui.client.common;

import com.google.gwt.user.client.Window;

/**
 * Opens help pages.
 */
public class HelpTopics {

	/**
	 * Opens the page in a new browser window; a missing link opens nothing.
	 */
	public static void showHelpURL(String url) {
		if (url != null && url.length() > 0) {
			// "_blank" opens a new window or tab; the empty feature string keeps the browser's
			// defaults.
			Window.open(url, "_blank", "");
		}
	}
}
