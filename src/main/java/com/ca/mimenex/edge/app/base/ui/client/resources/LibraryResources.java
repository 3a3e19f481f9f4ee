/*
 * Exposes controls.css as a CSS resource. NotStrict relaxes GWT's check that every class selector
 * has an accessor.
 */
package com.ca.mimenex.edge.app.base.ui.client.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.CssResource;

public abstract interface LibraryResources
  extends ClientBundle
{
  @CssResource.NotStrict
  @ClientBundle.Source({"controls.css"})
  public abstract CssResource css();
}
