/*
 * Listener that dispatch calls with each fired RequireRPSUIRefreshEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface RequireRPSUIRefreshEventHandler extends EventHandler {
	void onRequireRPSUIRefresh(
			RequireRPSUIRefreshEvent requireNodesRefreshEvent);
}
