/*
 * Declares a GWT ClientBundle; GWT.create on it gives one ImageResource per method, read from the
 * image file named after that method in this package, so each method needs that file.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ImageBundles extends ClientBundle
{
	public ImageResource appliance_header();
	
	public ImageResource warning();
	
	public ImageResource error();
	
	public ImageResource successful();
	
	public ImageResource deployrunning();	
	
	public ImageResource add_plan();
	
	public ImageResource add_node();
	
	public ImageResource add_destination();
	
	public ImageResource customize_plan();
	
	public ImageResource datastoresize();
	
	public ImageResource help();
	
	public ImageResource info_24x24();
	
	public ImageResource ad_discovering();
}
