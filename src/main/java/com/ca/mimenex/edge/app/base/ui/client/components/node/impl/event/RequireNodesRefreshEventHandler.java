/*
 * Listener that dispatch calls with each fired RequireNodesRefreshEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface RequireNodesRefreshEventHandler extends EventHandler {
	void onRequireNodesRefresh(
			RequireNodesRefreshEvent requireNodesRefreshEvent);
}
