/*
 * Holds a combo box of node groups fetched from the node service. The groups are filtered by type,
 * arranged into a tree, and flattened into entries named from a root and one of its children.
 * initGroup clears the combo, requests the groups, and on success runs updateStore before
 * reporting back. The include and exclude type lists must therefore be set before initGroup.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.ModelbasedComboBox;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeGroupUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.Composite;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class NodeGroupFilterPanel extends Composite {

	private ModelbasedComboBox<NodeGroup> groupComboBox;
	
	/**
	 * An empty list turns off that filter; the setters replace these lists outright.
	 */
	private List<Integer> excludeGroups = new ArrayList<Integer>();
	private List<Integer> includeGroups = new ArrayList<Integer>();

	public NodeGroupFilterPanel() {
		groupComboBox = ModelbasedComboBox.createModelComboBox();
		initWidget(groupComboBox);
	}
	
	public void setComboBoxSelectHandler(SelectionHandler<ModelbasedComboBox.ComboBoxModel<NodeGroup>> selHandler){
		this.groupComboBox.addSelectionHandler(selHandler);
	}
	
	public ModelbasedComboBox.ComboBoxModel<NodeGroup> getSelectedItem()
	{
		return groupComboBox.getCurrentValue();
	}
	
	@SuppressWarnings("unchecked")
	public void initGroup(final AsyncCallback<Void> callback)
	{
		// Cleared before the request so no stale groups can be picked while waiting.
		this.groupComboBox.getStore().clear();
		NodeManager.getInstance().getNodeService().getNodeESXGroups(0, new BaseAsyncCallback<List<NodeGroup>>()
		{
			@Override
			public void onFailure(Throwable caught)
			{
				callback.onFailure(caught);
			}

			@Override
			public void onSuccess(List<NodeGroup> result)
			{
				updateStore(result);
				// The caller is told only after the store is filled and the first group selected.
				callback.onSuccess(null);
			}
		});
	}
	
	public void setIncludeGroupTypes(List<Integer> includeGroups){
		this.includeGroups = includeGroups;
	}
	
	public void setExcludeGroupTypes(List<Integer> excludeGroups){
		this.excludeGroups = excludeGroups;
	}
	
	/**
	 * Changes the service's list in place: iter.remove drops filtered groups, and the same list
	 * feeds listToTree and the -31 check below.
	 */
	private void updateStore(List<NodeGroup> result){
		groupComboBox.getStore().clear();
		
		// Include runs first, then exclude. With include [1, 2] and exclude [2], only groups of
		// type 1 remain.
		if(this.includeGroups.size() > 0){
			ListIterator<NodeGroup> iter = result.listIterator();
			while(iter.hasNext()){
				NodeGroup ng = iter.next();
				if(!this.includeGroups.contains(new Integer(ng.getType()))){
					iter.remove();
				}
			}
		}
		
		if(this.excludeGroups.size() > 0){
			ListIterator<NodeGroup> iter = result.listIterator();
			while(iter.hasNext()){
				NodeGroup group = iter.next();
				if(this.excludeGroups.contains(new Integer(group.getType()))){
					iter.remove();
				}
			}
		}
		
		List<NodeGroupTreeModel> groupTree = NodeGroupUtils.listToTree(result);
		
		// If any remaining group has type -31, the built tree is discarded. It is replaced by one
		// root of type -9 holding a single child of type -31, so the combo ends up with exactly
		// one entry.
		for (NodeGroup group : result)
		{
			if (group.getType() == -31)
			{
				// special handling user don't need to care if all linux node group is static group or dynamic group
				groupTree.clear();
				NodeGroupTreeModel defaultGroups = NodeGroupUtils.createModel(-9, null, ComponentNode.getUIConsts().defaultNodeGroup());
				defaultGroups.add(NodeGroupUtils.createModel(group.getType(), 0, ComponentNode.getUIConsts()
				        .linuxNodeGroup()));
				groupTree.add(defaultGroups);
				break;
			}
		}

		// flat tree list
		List<ModelbasedComboBox.ComboBoxModel<NodeGroup>> groupModels = new ArrayList<ModelbasedComboBox.ComboBoxModel<NodeGroup>>();
		// Only children of each root become entries; roots themselves cannot be selected.
		for (NodeGroupTreeModel root : groupTree)
		{
			for (int index = 0; index < root.getChildCount(); ++index)
			{
				// combo list display name will be 'root name\group static/dynamic name' eg: Default Groups\Static Groups
				NodeGroupTreeModel treeModelGroup = (NodeGroupTreeModel) root.getChild(index);
				String displayName = "";
				displayName = ComponentNode.getUimessages().nodeGroupDisplayName(root.getName(), treeModelGroup.getName());
				NodeGroup group = NodeGroupTreeModel.convertModelToNodeGroup(treeModelGroup);
				ModelbasedComboBox.ComboBoxModel<NodeGroup> groupModel = new ModelbasedComboBox.ComboBoxModel<NodeGroup>(displayName, group);
				groupModels.add(groupModel);
			}
		}

		groupComboBox.getStore().addAll(groupModels);
		
		if (groupModels.size() > 0)
		{
			// Passing true fires events, so handlers added through setComboBoxSelectHandler also
			// run for this automatic selection.
			groupComboBox.setValue(groupComboBox.getStore().get(0), true);
		}
	}
}
