/*
 * Carries a selected Node, plus an optional NodeGroup, to BrowseMemberVmsEventHander instances
 * through the GWT event bus. The bus matches handlers by the shared TYPE key and calls dispatch
 * once per handler, which forwards the event to onBrowseMemberVms.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.event.shared.GwtEvent;

/**
 * BrowseMemberVmsEvent
 * This event will be fired when the member VMs of the selected node should be browsed
 */
public class BrowseMemberVmsEvent extends GwtEvent<BrowseMemberVmsEventHander> {
	public static Type<BrowseMemberVmsEventHander> TYPE = new Type<BrowseMemberVmsEventHander>();
	private Node selectedNode;
	/**
	 * Stays null until setSelectedGroup is called, because the constructor only takes the node.
	 */
	private NodeGroup selectedGroup;
	
	public BrowseMemberVmsEvent(Node selectedNode){
		this.selectedNode = selectedNode;
	}
	@Override
	public Type<BrowseMemberVmsEventHander> getAssociatedType() {
		return TYPE;
	}
	@Override
	protected void dispatch(BrowseMemberVmsEventHander handler) {
		handler.onBrowseMemberVms(this);
	}
	
	public Node getSelectedNode() {
		return selectedNode;
	}
	public void setSelectedNode(Node selectedNode) {
		this.selectedNode = selectedNode;
	}
	public NodeGroup getSelectedGroup() {
		return selectedGroup;
	}
	public void setSelectedGroup(NodeGroup selectedGroup) {
		this.selectedGroup = selectedGroup;
	}
}
