/*
 * Reports a newly selected group from a group tree to D2DGroupSelectionChangedEventHandler
 * instances through the GWT event bus, which dispatches by TYPE to onGroupSelectionChanged.
 * Handlers can read either the tree model itself or a NodeGroup rebuilt from it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.event.shared.GwtEvent;

/**
 * D2DGroupSelectionChangedEvent
 * this event will be fired when the node group selection changed on your machine
 */
public class D2DGroupSelectionChangedEvent extends GwtEvent<D2DGroupSelectionChangedEventHandler> {
	public static Type<D2DGroupSelectionChangedEventHandler> TYPE = new Type<D2DGroupSelectionChangedEventHandler>();

	private NodeGroupTreeModel selectGroup;

	public D2DGroupSelectionChangedEvent(NodeGroupTreeModel selectGroup) {
		this.selectGroup = selectGroup;
	}

	@Override
	protected void dispatch(D2DGroupSelectionChangedEventHandler handler) {
		handler.onGroupSelectionChanged(this);
	}

	@Override
	public Type<D2DGroupSelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public NodeGroupTreeModel getSelectGroup() {
		return selectGroup;
	}

	public void setSelectGroup(NodeGroupTreeModel selectGroup) {
		this.selectGroup = selectGroup;
	}
	
	/**
	 * Builds a fresh NodeGroup from the tree model's id, name and type on every call, so two calls
	 * give two distinct objects and edits to one never reach the model. Returns null when no group
	 * is held.
	 */
	public NodeGroup getSelectedNodeGroup(){
		if(this.selectGroup == null)
			return null;
		NodeGroup group = new NodeGroup();
		group.setId(this.selectGroup.getId());
		group.setName(this.selectGroup.getName());
		group.setType(this.selectGroup.getType());
		return group;
	}

}
