/*
 * Delivers a Node to NodeRefreshEventHandler instances through the GWT event bus, which routes by
 * TYPE.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.event.shared.GwtEvent;

/**
 * NodeRefreshEvent
 * this event will be fired when a node needs to be refreshed
 */
public class NodeRefreshEvent extends GwtEvent<NodeRefreshEventHandler> {

	public static Type<NodeRefreshEventHandler> TYPE = new Type<NodeRefreshEventHandler>();
	/**
	 * The Node that handlers receive; the constructor sets it, and setNodeToUpdate can replace it
	 * before firing.
	 */
	private Node nodeToUpdate;

	public NodeRefreshEvent(Node nodeToUpdate) {
		this.nodeToUpdate = nodeToUpdate;
	}

	/**
	 * Forwards the event to the handler's onOfflineCopyAutoChanged, the only callback that
	 * NodeRefreshEventHandler declares.
	 */
	@Override
	protected void dispatch(NodeRefreshEventHandler handler) {
		handler.onOfflineCopyAutoChanged(this);
	}

	@Override
	public Type<NodeRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}

	public Node getNodeToUpdate() {
		return nodeToUpdate;
	}

	public void setNodeToUpdate(Node nodeToUpdate) {
		this.nodeToUpdate = nodeToUpdate;
	}

}
