/*
 * GWT ClientBundle exposing two icons, an add image and a delete image, as ImageResources whose
 * implementation GWT.create generates.
 */
package com.ca.mimenex.edge.app.base.ui.client.controls.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ImageBundles extends ClientBundle
{
	@Source("add16.png")
	ImageResource add16();

	@Source("delete16.gif")
	ImageResource delete16();
}
