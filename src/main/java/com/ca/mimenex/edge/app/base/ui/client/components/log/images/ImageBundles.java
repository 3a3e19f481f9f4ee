/*
 * GWT ClientBundle exposing the three severity icons, loaded from the named PNG files beside this
 * interface, for the Severity column.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ImageBundles extends ClientBundle {

	@Source("LogError.png")
	ImageResource error();

	@Source("LogMsg.png")
	ImageResource information();

	@Source("LogWarning.png")
	ImageResource warning();
}
