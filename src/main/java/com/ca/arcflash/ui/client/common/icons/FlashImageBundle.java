package com.ca.arcflash.ui.client.common.icons;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

/**
 * Icons of the agent UI library; each method reads the PNG of its name beside this interface.
 */
public interface FlashImageBundle extends ClientBundle {
}
