/*
 * Handler the bus calls through onOfflineCopyAutoChanged for each NodeRefreshEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface NodeRefreshEventHandler extends EventHandler {

	public void onOfflineCopyAutoChanged(NodeRefreshEvent event);
}
