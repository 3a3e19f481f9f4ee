/*
 * Carries one RPS node's registration info over a GWT event bus so listeners can refresh what they
 * show for it. dispatch forwards the event to onRpsNodesRefresh, and handlers read the node
 * through getRpsNode.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.event.shared.GwtEvent;

public class RpsNodesRefreshEvent extends GwtEvent<RpsNodesRefreshEventHandler> {

	public static Type<RpsNodesRefreshEventHandler> TYPE = new Type<RpsNodesRefreshEventHandler>();
	private NodeRegistrationInfo rpsNode;

	public NodeRegistrationInfo getRpsNode() {
		return rpsNode;
	}

	/**
	 * The node can be replaced after construction, and handlers reached by the same dispatch all
	 * read the current value.
	 */
	public void setRpsNode(NodeRegistrationInfo rpsNode) {
		this.rpsNode = rpsNode;
	}

	public RpsNodesRefreshEvent(NodeRegistrationInfo rpsNode) {
		this.rpsNode = rpsNode;
	}

	@Override
	protected void dispatch(RpsNodesRefreshEventHandler handler) {
		handler.onRpsNodesRefresh(this);

	}

	@Override
	public Type<RpsNodesRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}

}
