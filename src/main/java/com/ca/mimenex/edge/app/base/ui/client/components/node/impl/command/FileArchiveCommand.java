/*
 * Opens the manual file archive window for the selected nodes only when they all belong to one
 * named plan that has a file archive task. execute counts nodes per policy name and uses the key
 * "" for a null or empty name. It then runs three checks in order: a node with no plan, a first
 * node whose plan lacks the task, and more than one plan. Each check shows its own info box and
 * stops.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.filecopy.ManualFileArchiveWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.sencha.gxt.core.client.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FileArchiveCommand extends AbstractNodeCommand {

    @Override
    public void execute(List<Node> context) {
        // Maps policy name to node count; only the set of keys decides what happens below.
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
            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().fileArchiveFail_NoPlan());
            return;
        }
        // Only the first node is tested. On an empty selection the map stays empty and
        // context.get(0) throws IndexOutOfBoundsException here.
        if (!NodeUtils.isNodeHasFileArchiveTask(context.get(0))) {
            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().fileArchiveFail_PlanNoFileArchiveTask());
            return;
        }
        // Example: plans A, A, B give two keys and the not-same-plan message; A, A gives one key
        // and opens the window.
        if (policyNameMap.size() > 1) {
            Gxt3Factory.showInfoMessageBox(ComponentNode.getUIConsts().fileArchiveFail_NotSamePlan());
        } else {
            // Once a single plan is confirmed, the first node's policy id stands for the whole
            // selection.
            ManualFileArchiveWindow win = new ManualFileArchiveWindow(context, context.get(0).getPolicyIDForEsx());
            win.show();
        }
    }

    @Override
    public boolean isEnabled(Node node) {
        return NodeUtils.isNodeHasFileArchiveTask(node);

    }

}
