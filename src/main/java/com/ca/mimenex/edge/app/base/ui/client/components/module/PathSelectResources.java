/*
 * Shares one generated image bundle and one generated CSS bundle. Each is created once through
 * GWT.create, when this interface's static fields are first initialized.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.module;

import com.ca.mimenex.edge.app.base.ui.client.components.module.css.CssBundles;
import com.ca.mimenex.edge.app.base.ui.client.components.module.images.ImageBundles;
import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;

public interface PathSelectResources extends ClientBundle{
	public static final ImageBundles imageBundles = (ImageBundles) GWT.create(ImageBundles.class);
	
	public static final CssBundles cssBundles = (CssBundles) GWT.create(CssBundles.class);
}
