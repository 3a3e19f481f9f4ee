/*
 * Hands a list of DiscoveredVMModelData rows to NodeNotToAddEventHandler instances through the GWT
 * event bus; dispatch calls each handler's enableRows with this event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.NodeHyperVisorWindow;
import com.google.gwt.event.shared.GwtEvent;

import java.util.List;

public class NodeNotToAddEvent extends GwtEvent<NodeNotToAddEventHandler> {
	public static Type<NodeNotToAddEventHandler> TYPE = new Type<NodeNotToAddEventHandler>();

	/**
	 * Held as the caller's own list, not a copy, so handlers see later changes to it. A null or
	 * empty list passes through unchanged.
	 */
	private List<NodeHyperVisorWindow.DiscoveredVMModelData> removedNodes;

	public NodeNotToAddEvent(List<NodeHyperVisorWindow.DiscoveredVMModelData> removedNodes) {
		this.removedNodes = removedNodes;
	}

	@Override
	public Type<NodeNotToAddEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(NodeNotToAddEventHandler handler) {
		handler.enableRows(this);
	}

	public List<NodeHyperVisorWindow.DiscoveredVMModelData> getRemovedNodes() {
		return removedNodes;
	}

	public void setRemovedNodes(List<NodeHyperVisorWindow.DiscoveredVMModelData> removedNodes) {
		this.removedNodes = removedNodes;
	}

}
