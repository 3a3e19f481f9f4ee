/*
 * Listener contract that receives a RefreshNodesFinishedEvent when that event is delivered to it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface RefreshNodesFinishedEventHandler extends EventHandler {
	void onRefreshNodesFinishedChanged(RefreshNodesFinishedEvent event);
}
