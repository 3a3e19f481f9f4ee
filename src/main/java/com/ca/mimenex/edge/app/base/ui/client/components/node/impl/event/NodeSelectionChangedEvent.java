/*
 * Passes the selected Node array to NodeSelectionChangedEventHandler instances through the GWT
 * event bus, routed by TYPE to onNodeSelectionChanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.event.shared.GwtEvent;

/**
 * NodeSelectionChangedEvent
 * this event will be fired when node selection changed on your machine
 */
public class NodeSelectionChangedEvent extends GwtEvent<NodeSelectionChangedEventHandler> {
	public static Type<NodeSelectionChangedEventHandler> TYPE = new Type<NodeSelectionChangedEventHandler>();

	/**
	 * Kept and returned as the same array reference without copying, so the sender and the
	 * handlers share one array. Null or empty arrays pass through unchanged.
	 */
	private Node selectNodes[];

	public NodeSelectionChangedEvent(Node selectNodes[]) {
		this.selectNodes = selectNodes;
	}

	@Override
	protected void dispatch(NodeSelectionChangedEventHandler handler) {
		handler.onNodeSelectionChanged(this);
	}

	@Override
	public Type<NodeSelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public Node[] getSelectNode() {
		return selectNodes;
	}

	public void setSelectNode(Node selectNodes[]) {
		this.selectNodes = selectNodes;
	}

}
