/*
 * Carries the NodeEntity to update to NodeEntityRefreshEventHandler instances through the GWT
 * event bus, which routes by TYPE and calls onNodeEntityRefresh for each handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.event.shared.GwtEvent;

/**
 * NodeEntityRefreshEvent
 * this event will be fired when a node entity needs to be refreshed
 */
public class NodeEntityRefreshEvent extends GwtEvent<NodeEntityRefreshEventHandler> {

	public static Type<NodeEntityRefreshEventHandler> TYPE = new Type<NodeEntityRefreshEventHandler>();
	/**
	 * The entity handlers should reload, held as passed.
	 */
	private NodeEntity nodeToUpdate;

	public NodeEntityRefreshEvent(NodeEntity nodeToUpdate) {
		this.nodeToUpdate = nodeToUpdate;
	}

	@Override
	protected void dispatch(NodeEntityRefreshEventHandler handler) {
		handler.onNodeEntityRefresh(this);
	}

	@Override
	public Type<NodeEntityRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}

	public NodeEntity getNodeToUpdate() {
		return nodeToUpdate;
	}

	/**
	 * Replaces the entity that handlers will read, so call it before the event is fired.
	 */
	public void setNodeToUpdate(NodeEntity nodeToUpdate) {
		this.nodeToUpdate = nodeToUpdate;
	}

}
