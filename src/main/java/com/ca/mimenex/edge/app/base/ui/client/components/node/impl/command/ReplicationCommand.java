/*
 * Starts manual replication for nodes that share one plan. isEnabled only requires every node to
 * have a plan name. execute then counts nodes per plan and shows an info box if the plans are
 * mixed or the plan has no replication task. Otherwise it opens ManualReplicationWindow for the
 * whole selection and that plan.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.replication.ManualReplicationWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.sencha.gxt.core.client.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ReplicationCommand implements IContextCommand<List<Node>> {

    @Override
    public boolean isEnabled(List<Node> context) {
        if (context == null || context.size() < 1) {
            return false;
        }

        for (Node node : context) {
            if (Util.isEmptyString(node.getPolicyName())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void execute(List<Node> context) {
        // Check whether the select nodes have the plan or not.
        Map<String, Integer> policyNameMap = new HashMap<String, Integer>();
        // The map key is the plan name, with "" standing for nodes without a plan, and the value
        // is the node count. For plans A, A, B the map becomes {A=2, B=1}.
        for (Node node : context) {
            String key = null;
            if (Util.isEmptyString(node.getPolicyName())) {
                key = "";
            } else {
                key = node.getPolicyName();
            }
            if (policyNameMap.containsKey(key)) {
                int count = policyNameMap.get(key);
                policyNameMap.put(key, count + 1);
            } else {
                policyNameMap.put(key, 1);
            }
        }

        // Planless nodes are reported before mixed plans, so a selection that has both gets the
        // no-plan message.
        if (policyNameMap.containsKey("")) {
            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().replicationFail_NoPlan());
            return;
        }

        // More than one key means the nodes belong to different plans, as in the {A=2, B=1}
        // example.
        if (policyNameMap.size() > 1) {
            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().replicationFail_NotSamePlan());
            return;
        }

        // By this point every node shares one plan, so checking the first node covers the whole
        // selection.
        if (!NodeUtils.isNodeHasReplicationTask(context.get(0))) {
            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().replicationFail_PlanNoReplicationTask());
            return;
        }

        new ManualReplicationWindow(context, context.get(0).getPolicyName()).show();

    }

}
