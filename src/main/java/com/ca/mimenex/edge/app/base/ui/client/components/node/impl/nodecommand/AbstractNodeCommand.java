/*
 * Base for node commands that act on a list of selected nodes. The list is enabled as soon as any
 * one node qualifies: old-version nodes are judged by isOldVersionEnabled, and other nodes by the
 * per-node isEnabled that each subclass supplies. getNodeIds turns the selection into the id array
 * that the node service calls take.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeEntityUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;

import java.util.List;

abstract class AbstractNodeCommand implements IContextCommand<List<NodeEntity>>
{
    @Override
    public boolean isEnabled(List<NodeEntity> context)
    {
        // Returns at the first node that qualifies, so an empty list gives false. For example,
        // [old node, current node] with old versions disabled still returns true if the current
        // node passes.
        for(NodeEntity node : context)
        {
            if(NodeEntityUtil.isNodeOldVersion(node))
            {
                if(isOldVersionEnabled())
                    return true;
            }
            else if(isEnabled(node))
                return true;
        }
        return false;
    }
    
    public abstract boolean isEnabled(NodeEntity node);
    
    public boolean isOldVersionEnabled()
    {
        return false;
    }
    
    /**
     * Keeps list order, so ids[i] is the id of nodes.get(i).
     */
    protected int[] getNodeIds(List<NodeEntity> nodes)
    {
        int[] ids = new int[nodes.size()];
        for(int i = 0; i < nodes.size();i++)
        {
            ids[i] = nodes.get(i).getNodeSummary().getId();
        }
        return ids;
    }

}
