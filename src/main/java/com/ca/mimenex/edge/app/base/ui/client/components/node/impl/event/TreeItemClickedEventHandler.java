/*
 * Listener that dispatch calls with each fired TreeItemClickedEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface TreeItemClickedEventHandler extends EventHandler {
	void onTreeItemClicked(
			TreeItemClickedEvent treeItemClickedEvent);
}
