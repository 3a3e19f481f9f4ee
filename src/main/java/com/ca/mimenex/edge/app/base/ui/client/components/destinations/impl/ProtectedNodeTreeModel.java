/*
 * Wraps one row of a plan-and-node tree: either a plan on its own or a protected node under that
 * plan, with a string key that tells rows apart. The key is fixed when the row is built; the
 * setters replace the plan or node but leave the key as it was.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl;

import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;

public class ProtectedNodeTreeModel
{
    private PlanInDestination plan;
    private ProtectedNodeInDestination node;
    private String key;
    
    public ProtectedNodeTreeModel(PlanInDestination plan)
    {
        this(plan, null);
    }
    
    /**
     * A row with a node is keyed by the node's UUID, and a plan row by the plan name. The plan
     * must be non-null when the node is null, because its name is read.
     */
    public ProtectedNodeTreeModel(PlanInDestination plan, ProtectedNodeInDestination node)
    {
        this.plan = plan;
        this.node = node;
        if (node != null) {
            key = node.getNodeUuid();
        } else {
            key = plan.getPlanName();
        }
    }

    public PlanInDestination getPlan() {
        return plan;
    }

    public void setPlan(PlanInDestination plan) {
        this.plan = plan;
    }

    public ProtectedNodeInDestination getNode() {
        return node;
    }

    public void setNode(ProtectedNodeInDestination node) {
        this.node = node;
    }
    
    public String getKey() {
        return key;
    }
    
    public void setKey(String key) {
        this.key = key;
    }
    
    /**
     * Tells node rows from plan rows using only whether a node was given, not the key.
     */
    public boolean isNode() {
        return node != null;
    }
}
