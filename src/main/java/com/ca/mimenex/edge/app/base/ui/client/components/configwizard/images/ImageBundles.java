/*
 * Declares the wizard's images as a GWT ClientBundle. Each @Source names a file resolved relative
 * to this package. The implementation from GWT.create returns an ImageResource for each file,
 * carrying its URL and dimensions, and the compiler may pack the images into sprites.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ImageBundles extends ClientBundle {
	/**
	 * If a named source file is absent, the GWT compile fails.
	 */
	@Source("warning.gif")
	ImageResource warning();

	@Source("error.gif")
	ImageResource error();

	
	@Source("success.png")
	ImageResource successful();
	
	@Source("run_off.bmp")
	ImageResource deployrunning();
	
	@Source("add_node_32X32.png")
	ImageResource add_node();
	
	@Source("add_destination_32X32.png")
	ImageResource add_destination();
	
	@Source("datastore_warrning_24X24.png")
	ImageResource datastoresize();
	
	@Source("HelpTopic_16x16.png")
	ImageResource help();
	
	@Source("info_24x24.png")
	ImageResource info_24x24();
	
	@Source("adDiscovering.png")
	ImageResource ad_discovering();
	/**
	 * Four accessors name the same file, so they yield the same image. Replacing that file changes
	 * every one of them.
	 */
	@Source("topic_24X24.png")
	ImageResource backup();
	@Source("topic_24X24.png")
	ImageResource plan();
	
	@Source("topic_24X24.png")
	ImageResource replicate();
	
	@Source("topic_24X24.png")
	ImageResource sample();
	
	@Source("plans.png")
	ImageResource plans();
	
	@Source("replicate_24x24.png")
	ImageResource step1();
	
	@Source("backup_24x24.png")
	ImageResource step2();
	
	@Source("plan_24x24.png")
	ImageResource step3();
	
	@Source("help_24x24.png")
	ImageResource step4();
}
