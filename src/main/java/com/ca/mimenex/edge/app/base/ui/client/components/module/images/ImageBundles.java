/*
 * Bundles four images from this package; GWT generates each accessor from its @Source file.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.module.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ImageBundles extends ClientBundle {
	
	@Source("newfolder.gif")
	ImageResource newfolder();
	
	@Source("up2.gif")
	ImageResource up2();
	
	@Source("grid-loading.gif")
	ImageResource gridloading();
	
	@Source("rightarrow.png")
	ImageResource rightarrow();
}
