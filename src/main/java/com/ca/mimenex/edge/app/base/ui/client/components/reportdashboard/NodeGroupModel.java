/*
 * Wraps a NodeGroup in a GXT model under the keys "NodeGroup" and "DisplayName" so that widgets
 * bound to model data can show and return it. The constructor stores the group and derives its
 * display label from it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.reportdashboard;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.extjs.gxt.ui.client.data.BaseModelData;

public class NodeGroupModel extends BaseModelData {

    private static final long serialVersionUID = 1L;

    public NodeGroupModel(NodeGroup value) {
        this.setNodeGroup(value);
        // The value must be non-null here. A group of type -12 gets a prefix, so a group named
        // Daily shows as "Plan:Daily"; any other type shows its name unchanged.
        if(value.getType()==-12){
            setDisplayName("Plan:"+value.getName());
        }else{
            setDisplayName(value.getName());
        }
    }

    public void setNodeGroup(NodeGroup value) {

        set("NodeGroup", value);
    }

    public NodeGroup getNodeGroup() {

        // The cast holds as long as this key is only written through setNodeGroup.
        return (NodeGroup) get("NodeGroup");
    }

    public void setDisplayName(String value) {

        set("DisplayName", value);
    }

    public String getDisplayName() {

        return (String) get("DisplayName");
    }
}
