/*
 * Handler the bus calls with each fired NodeVisibleLevelChangedEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface NodeVisibleLevelChangedEventHandler extends EventHandler {
	public void onNodeVisibleLevelChanged(NodeVisibleLevelChangedEvent event);
}
