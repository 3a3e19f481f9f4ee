/*
 * Listener that dispatch calls with each fired RpsNodesRefreshEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface RpsNodesRefreshEventHandler extends EventHandler {
	void onRpsNodesRefresh(
			RpsNodesRefreshEvent requireNodesRefreshEvent);
}
