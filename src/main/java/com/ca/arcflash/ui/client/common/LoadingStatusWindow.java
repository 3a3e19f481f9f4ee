package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.Window;

/**
 * A small window with a title and a loading message, shown while a long request runs.
 */
public class LoadingStatusWindow extends Window {

	public LoadingStatusWindow(String title, String message) {
		setHeadingHtml(title);
		// The window cannot be closed by the user, so whoever shows it must hide it when the
		// request ends.
		setClosable(false);
		setResizable(false);
		setWidth(360);
		LoadingStatus status = new LoadingStatus();
		status.setLoadingMsg(message);
		add(status);
	}
}
