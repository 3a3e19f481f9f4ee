/*
 * Declares the client's image resources as a GWT ClientBundle: GWT.create builds it at compile
 * time, and each accessor returns an ImageResource for a file in this package, found by the method
 * name unless an @Source annotation names the file.
 */
package com.ca.mimenex.edge.app.base.ui.client.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Image Bundles
 * 
 */
public interface ImageBundles extends ClientBundle {
    ImageResource console_login_header();

    ImageResource information();

    ImageResource error();

    ImageResource warning();

    @Source("liveChat.png")
    ImageResource liveChat();

    ImageResource computer_16x16();

    ImageResource plan_16x16();

    ImageResource target_thin_16x16();

    ImageResource settings();

    @Source("update_info.png")
    ImageResource updateInfo();

    @Source("update_warn.png")
    ImageResource updateWarning();

    @Source("udp_console_header_title_image.png")
    ImageResource udpHeaderTitleImage();

    @Source("udp_about.png")
    ImageResource aboutProductLogo();
}
