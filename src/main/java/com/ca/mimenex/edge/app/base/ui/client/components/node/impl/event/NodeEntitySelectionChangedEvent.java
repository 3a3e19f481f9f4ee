/*
 * Passes the currently selected NodeEntity array to NodeEntitySelectionChangedEventHandler
 * instances through the GWT event bus, routed by TYPE to onNodeEntitySelectionChanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.google.gwt.event.shared.GwtEvent;

/**
 * NodeEntitySelectionChangedEvent
 * this event will be fired when node selection changed on your machine
 */
public class NodeEntitySelectionChangedEvent extends GwtEvent<NodeEntitySelectionChangedEventHandler> {
	public static Type<NodeEntitySelectionChangedEventHandler> TYPE = new Type<NodeEntitySelectionChangedEventHandler>();

	/**
	 * Stored and returned as the same array reference with no copy, so the sender and every
	 * handler share one array and see each other's changes. Null or empty arrays pass through
	 * unchanged.
	 */
	private NodeEntity selectNodes[];

	public NodeEntitySelectionChangedEvent(NodeEntity selectNodes[]) {
		this.selectNodes = selectNodes;
	}

	@Override
	protected void dispatch(NodeEntitySelectionChangedEventHandler handler) {
		handler.onNodeEntitySelectionChanged(this);
	}

	@Override
	public Type<NodeEntitySelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public NodeEntity[] getSelectNode() {
		return selectNodes;
	}

	public void setSelectNode(NodeEntity selectNodes[]) {
		this.selectNodes = selectNodes;
	}
}
