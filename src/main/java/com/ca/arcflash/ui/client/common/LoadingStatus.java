/*
 * Shows a loading image with a text label beside it, spaced 2 pixels apart. The message can be set
 * with setLoadingMsg or through the exposed label.
 */
package com.ca.arcflash.ui.client.common;

import com.extjs.gxt.ui.client.widget.HorizontalPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.google.gwt.user.client.ui.Image;

/**
 * A loading icon with a message beside it.
 */
public class LoadingStatus extends HorizontalPanel {

	private final LabelField loadingLabelField = new LabelField();

	public LoadingStatus() {
		setSpacing(2);
		// The image path is relative to the page that loads the module.
		add(new Image("images/gxt/icons/grid-loading.gif"));
		add(loadingLabelField);
	}

	public LabelField getLoadingLabelField() {
		return loadingLabelField;
	}

	public void setLoadingMsg(String message) {
		loadingLabelField.setValue(message);
	}
}
