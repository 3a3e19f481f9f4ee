/*
 * Announces that an item in the resource tree was clicked, carrying the clicked item's model over
 * a GWT event bus. dispatch forwards the event to onTreeItemClicked, where handlers read the model
 * through getSelectGroup.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.google.gwt.event.shared.GwtEvent;

public class TreeItemClickedEvent extends GwtEvent<TreeItemClickedEventHandler>{

	public static Type<TreeItemClickedEventHandler> TYPE = new Type<TreeItemClickedEventHandler>();
	/**
	 * The model of the clicked item, passed in by the sender and replaceable through
	 * setSelectGroup.
	 */
	private ResourcesTreeStoreModel selectGroup;
	public TreeItemClickedEvent(ResourcesTreeStoreModel selectGroup) {
		this.selectGroup = selectGroup;
	}
	
	@Override
	protected void dispatch(TreeItemClickedEventHandler handler) {
		handler.onTreeItemClicked(this);
	}

	@Override
	public Type<TreeItemClickedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public ResourcesTreeStoreModel getSelectGroup() {
		return selectGroup;
	}

	public void setSelectGroup(ResourcesTreeStoreModel selectGroup) {
		this.selectGroup = selectGroup;
	}

}
