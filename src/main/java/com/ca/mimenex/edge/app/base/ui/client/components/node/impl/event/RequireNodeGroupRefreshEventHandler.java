/*
 * Listener that dispatch calls with each fired RequireNodeGroupRefreshEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface RequireNodeGroupRefreshEventHandler extends EventHandler {
	void onRequireNodesRefresh(
			RequireNodeGroupRefreshEvent requireNodesRefreshEvent);
}
