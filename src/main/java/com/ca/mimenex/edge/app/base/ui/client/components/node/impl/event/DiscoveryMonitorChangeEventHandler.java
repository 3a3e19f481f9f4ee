package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Handlers get the source and the monitor from the event as it was built.
 */
public interface DiscoveryMonitorChangeEventHandler extends EventHandler {
	/**
	 * This will be fired when the discovery monitor of a discovery source changes
	 */
	public void onDiscoveryMonitorChange(DiscoveryMonitorChangeEvent event);
}
