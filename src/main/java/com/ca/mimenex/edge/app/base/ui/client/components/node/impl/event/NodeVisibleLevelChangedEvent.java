/*
 * Carries an int visible level, the selected Node and an optional NodeGroup to
 * NodeVisibleLevelChangedEventHandler instances through the GWT event bus, which dispatches by
 * TYPE to onNodeVisibleLevelChanged. The level and node come from the constructor, while the group
 * stays null unless setSelectedGroup is called before firing.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.event.shared.GwtEvent;

/**
 * NodeVisibleLevelChangedEvent
 * This event will be fired when node visible level changed
 */
public class NodeVisibleLevelChangedEvent extends
		GwtEvent<NodeVisibleLevelChangedEventHandler> {
	public static Type<NodeVisibleLevelChangedEventHandler> TYPE = new Type<NodeVisibleLevelChangedEventHandler>();
	/**
	 * Any int is stored as given; nothing in this class limits its range.
	 */
	private int nodeVisibleLevel;
	private Node selectedNode;
	private NodeGroup selectedGroup;

	public NodeVisibleLevelChangedEvent(int visibleLevel, Node selectedNode) {
		this.nodeVisibleLevel = visibleLevel;
		this.selectedNode = selectedNode;
	}

	@Override
	public Type<NodeVisibleLevelChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(NodeVisibleLevelChangedEventHandler handler) {
		handler.onNodeVisibleLevelChanged(this);
	}

	public int getNodeVisibleLevel() {
		return nodeVisibleLevel;
	}

	public void setNodeVisibleLevel(int nodeVisibleLevel) {
		this.nodeVisibleLevel = nodeVisibleLevel;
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
