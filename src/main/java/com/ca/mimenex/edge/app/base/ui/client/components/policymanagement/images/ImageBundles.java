/*
 * Single-image bundle; lacking @Source, GWT finds the file by the method name, resource_pool, in
 * this package.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Image bundles provider.
 */
public interface ImageBundles extends ClientBundle
{
    ImageResource resource_pool();
}
