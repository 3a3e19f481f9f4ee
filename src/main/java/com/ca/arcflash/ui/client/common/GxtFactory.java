package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.Info;

/**
 * Shortcuts for GXT widgets of the agent UI library.
 */
public class GxtFactory {

	/**
	 * Shows a message that fades away by itself.
	 */
	public static void displayInfo(String title, String text) {
		// Info.display does not block; the caller continues at once.
		Info.display(title, text);
	}
}
