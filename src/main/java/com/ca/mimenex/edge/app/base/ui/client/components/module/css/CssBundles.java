/*
 * Bundles css.css as a CssResource; NotStrict keeps undeclared class names from failing
 * compilation.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.module.css;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

public interface CssBundles extends ClientBundle {
	
	@Source("css.css")
	@CssResource.NotStrict
	CssResource css();
}
