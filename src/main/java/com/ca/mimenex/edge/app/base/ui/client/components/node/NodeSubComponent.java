/*
 * Defines a provider of tree items for one resource group type. It exposes a root item and fetches
 * a parent's children asynchronously.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node;

import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public abstract class NodeSubComponent {
	
	/**
	 * Children arrive through the callback instead of a return value, so callers must not expect
	 * them synchronously.
	 */
	public abstract void getTreeItem(ResourcesTreeStoreModel parent, AsyncCallback<List<ResourcesTreeStoreModel>> result);
	public abstract ResourcesTreeStoreModel.GroupResourceType getGroupResourceType();
	public abstract ResourcesTreeStoreModel getRootTreeItem();
	
}
