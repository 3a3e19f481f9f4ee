/*
 * Opens the manual file copy window for a selection whose nodes share one named plan that contains
 * a file copy task. Nodes are first grouped by policy name, with a missing or empty name counted
 * under "". The checks then run in a fixed order: any planless node, then whether the first node's
 * plan has a file copy task, then whether more than one plan is present. Each failed check shows
 * an info box and returns.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.filecopy.ManualFilecopyWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.sencha.gxt.core.client.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FilecopyCommand extends AbstractNodeCommand {

    @Override
    public void execute(List<Node> context) {
        // Only the keys of this count map matter; the counts are never compared.
        Map<String, Integer> policyNameMap = new HashMap<String, Integer>();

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
        if (policyNameMap.containsKey("")) {
            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().filecopyFail_NoPlan());
            return;
        }
        // Uses context.get(0), so an empty selection throws IndexOutOfBoundsException here after
        // passing the "" check.
        if (!NodeUtils.isNodeHasFilecopyTask(context.get(0))) {
            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().filecopyFail_PlanNoFilecopyTask());
            return;
        }
        // Example: two nodes in plan P and one in Q give size 2 and the not-same-plan message.
        if (policyNameMap.size() > 1) {
            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().filecopyFail_NotSamePlan());
        } else {
            // The policy id comes from the first node, which matches the rest once the size check
            // has passed.
            ManualFilecopyWindow win = new ManualFilecopyWindow(context, context.get(0).getPolicyIDForEsx());
            win.show();
        }
    }

    @Override
    public boolean isEnabled(Node node) {
        return NodeUtils.isNodeHasFilecopyTask(node);
    }
}
