package com.ca.arcflash.ui.client.coldstandby;

import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.ImageBundle;

/**
 * Open and closed arrows of a disclosure header, as icons for GXT 2 panels.
 */
@SuppressWarnings("deprecation")
public interface DisclourePanelImageBundles extends ImageBundle {
	/**
	 * GWT's ImageBundle finds each image file by its method name, so renaming a method means
	 * renaming its file.
	 */
	AbstractImagePrototype disclosurePanelOpen();

	AbstractImagePrototype disclosurePanelClosed();
}
