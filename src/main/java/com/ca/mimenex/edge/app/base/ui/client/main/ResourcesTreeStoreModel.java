/*
 * Tree node model for the resources navigation tree, carrying a key, an optional group type and an
 * optional content widget. Both the content panel and the model key are resolved by walking up
 * parents that are also ResourcesTreeStoreModel instances.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.ui.Widget;

public class ResourcesTreeStoreModel extends NodeGroupPanel.BaseTreeStoreModel {
    private static final long serialVersionUID = 3665117825028370012L;

    protected Widget contentPanel;
    private String key;
    private GroupResourceType groupResourceType = null;
    /**
     * A node is a leaf unless it is built with a constructor that takes isLeaf and is given false.
     */
    private boolean leaf = true;

    public enum GroupResourceType {
	Node, Destination, Plan, VSB, INFRASTRUCTURE
    }

    public ResourcesTreeStoreModel(String title, String key) {
	this(title, key, null, true);
    }

    public ResourcesTreeStoreModel(String title, String key, boolean isLeaf) {
	this(title, key, null, isLeaf);
    }

    public ResourcesTreeStoreModel(String title, String key, ImageResource icon) {
	super(title, icon);
	this.key = key;
	this.leaf = true;
    }

    public ResourcesTreeStoreModel(String title, String key,
	    ImageResource icon, boolean isLeaf) {
	super(title, icon);
	this.key = key;
	this.leaf = isLeaf;
    }

    public void setContentPanel(Widget panel) {
	contentPanel = panel;
    }

    /**
     * Returns this node's own panel, else the nearest ResourcesTreeStoreModel ancestor's, else
     * null once the chain ends or reaches a parent of another type.
     */
    public Widget getContentPanel() {
	if (contentPanel != null) {
	    return contentPanel;
	}

	Object parentTreeModel = getParent();
	if (parentTreeModel == null) {
	    return null;
	}

	if (!(parentTreeModel instanceof ResourcesTreeStoreModel)) {
	    return null;
	}

	return ((ResourcesTreeStoreModel) parentTreeModel).getContentPanel();
    }

    /**
     * Does nothing here; NodeMainPanel calls it in a deferred command after this group is
     * selected.
     */
    public void onSelected() {

    }

    /**
     * Joins keys from the topmost ResourcesTreeStoreModel ancestor downward with hyphens; a child
     * keyed g1 under a root keyed nodes yields nodes-g1.
     */
    public String getModelKey() {
	Object parent = this.getParent();
	if (parent instanceof ResourcesTreeStoreModel) {
	    return ((ResourcesTreeStoreModel) parent).getModelKey() + "-" + key;
	} else {
	    return key;
	}
    }

    public GroupResourceType getGroupResourceType() {
	return groupResourceType;
    }

    public void setGroupResourceType(GroupResourceType groupResourceType) {
	this.groupResourceType = groupResourceType;
    }

    public boolean isLeaf() {
	return this.leaf;
    }

}
