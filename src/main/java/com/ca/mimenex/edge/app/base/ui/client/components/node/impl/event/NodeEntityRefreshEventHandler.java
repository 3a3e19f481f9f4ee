/*
 * Handler the bus calls with each fired NodeEntityRefreshEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface NodeEntityRefreshEventHandler extends EventHandler {
	public void onNodeEntityRefresh(NodeEntityRefreshEvent event);
}
