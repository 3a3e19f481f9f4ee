/*
 * Represents one node group as an entry in the resources tree, storing its id and type as
 * properties and deriving from leaf status whether it can be selected. Selecting an entry copies
 * it into a NodeGroupTreeModel and announces it through NodeManager as a group change.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeGroupTreeModel;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.resources.client.ImageResource;

public class NodegroupTreeStoreModel extends ResourcesTreeStoreModel {
    private static final long serialVersionUID = -4306156191444750655L;

    public NodegroupTreeStoreModel(int nodeGroupId, int nodeGroupType, String nodeGroupName, ImageResource icon){
        this(nodeGroupId, nodeGroupType, nodeGroupName, null, true);
    }
    
    public NodegroupTreeStoreModel(int nodeGroupId, int nodeGroupType, String nodeGroupName, ImageResource icon, boolean isLeaf) {
        // The second argument is a key combining type and id; for type 2 and id 7 it is "(2,7)".
        super(nodeGroupName, "("+nodeGroupType +"," + nodeGroupId +")", icon, isLeaf);
        setId(nodeGroupId);
        setType(nodeGroupType);
        // non-leaf groups are not selectable, except the group type -31
        if(isLeaf == false && nodeGroupType == -31){
            setSelectAble(true); 
        } else if ( isLeaf == false  ){
            setSelectAble(false); 
        } else {
            setSelectAble(true); 
        }
    }

    public NodegroupTreeStoreModel(int nodeGroupId, int nodeGroupType, String nodeGroupName, boolean isLeaf){
        this(nodeGroupId, nodeGroupType, nodeGroupName, null, isLeaf);
    }
    public NodegroupTreeStoreModel(int nodeGroupId, int nodeGroupType, String nodeGroupName){
        this(nodeGroupId, nodeGroupType, nodeGroupName, null, true);
    }
    
    public NodegroupTreeStoreModel(NodeGroup nodeGroup) {
        // A group counts as a leaf exactly when it reports no children, so a group with children
        // becomes non-selectable unless its type is -31.
        this(nodeGroup.getId(), nodeGroup.getType(), nodeGroup.getName(), !nodeGroup.isHaveChildren());       
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two entries are equal when id and type match; name, icon and leaf flag play no part.
        if (obj instanceof NodegroupTreeStoreModel)
        {
            NodegroupTreeStoreModel tmodel = (NodegroupTreeStoreModel) obj;
            return compareEquals(getId(), tmodel.getId()) && compareEquals(getType(), tmodel.getType());
        }
        return false;
    }

    public int getId() {
        // Unboxes the stored Integer; every constructor sets "id", so this cast does not meet a
        // missing value on a constructed entry.
        return (Integer) get("id");
    }
    
    public void setId(int nodeGroupId) {
        set("id", nodeGroupId);
    }
    
    
    public int getType() {
        return (Integer) get("type");
    }
    public void setType(int nodeGroupType) {
        set("type", nodeGroupType);
    }

    
    @Override
    public void onSelected()
    {
        // Copies id, name and type into a fresh model that carries the group-changed event.
        NodeGroupTreeModel nodeGroupTreeModel = new NodeGroupTreeModel();
        nodeGroupTreeModel.setId(getId());
        nodeGroupTreeModel.setName(getName());
        nodeGroupTreeModel.setType(getType());
        NodeManager.getInstance().fireGroupChangedEvent(nodeGroupTreeModel);
    }
}
