/*
 * Announces a selected ResourcesTreeStoreModel to GroupSelectionChangedEventHandler instances
 * through the GWT event bus, which dispatches by TYPE to onGroupSelectionChanged. Handlers get the
 * tree model itself, with no conversion to a NodeGroup.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.google.gwt.event.shared.GwtEvent;

/**
 * GroupSelectionChangedEvent
 * this event will be fired when the node group selection changed on your machine
 */
public class GroupSelectionChangedEvent extends GwtEvent<GroupSelectionChangedEventHandler> {
	public static Type<GroupSelectionChangedEventHandler> TYPE = new Type<GroupSelectionChangedEventHandler>();

	/**
	 * Held exactly as passed, so a null selection reaches handlers unchanged.
	 */
	private ResourcesTreeStoreModel selectGroup;

	public GroupSelectionChangedEvent(ResourcesTreeStoreModel selectGroup) {
		this.selectGroup = selectGroup;
	}

	@Override
	protected void dispatch(GroupSelectionChangedEventHandler handler) {
		handler.onGroupSelectionChanged(this);
	}

	@Override
	public Type<GroupSelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public ResourcesTreeStoreModel getSelectGroup() {
		return selectGroup;
	}

	public void setSelectGroup(ResourcesTreeStoreModel selectGroup) {
		this.selectGroup = selectGroup;
	}

}
