/*
 * GWT client bundle of four images; GWT.create builds an implementation whose methods return the
 * image resource matching each method's name.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ImageBundles extends ClientBundle {

    ImageResource bar1();

    ImageResource bar2();

    ImageResource bar3();

    ImageResource bar4();

}
