package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface NodeSelectionChangedEventHandler extends
		EventHandler {
	/**
	 * This will be fired when the selection changed of the node
	 */
	public void onNodeSelectionChanged(NodeSelectionChangedEvent event);
}
