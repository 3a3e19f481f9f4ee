package com.ca.arcflash.ui.client.coldstandby;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Open and closed arrows of a disclosure header.
 */
public interface DisclourePanelImageBundles extends ClientBundle {
	ImageResource disclosurePanelOpen();

	ImageResource disclosurePanelClosed();
}
