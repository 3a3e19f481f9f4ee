/*
 * Starts agent deployment from the selected nodes through DeployfromNodeTrigger, passing the
 * selection and the fixed argument "0". The list form of isEnabled refuses a selection made only
 * of deleted VMs and otherwise defers to the base class. The per-node form rejects nodes with a
 * remote deploy job running, remote nodes, Linux nodes, Linux D2D servers, and nodes whose OS
 * description is set but does not mention Windows.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.deploy.DeployfromNodeTrigger;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;

import java.util.List;

class InstallAgentCommand extends AbstractNodeCommand {
    @Override
    public void execute(List<Node> context) {
        DeployfromNodeTrigger.triggerDeployfromNode(context.toArray(new Node[0]), "0");

    }

    @Override
    public boolean isEnabled(List<Node> context) {
        return !isGreyedOutAll(context) && super.isEnabled(context);
    }

    /**
     * Example: [deleted, deleted] gives true; [deleted, active] gives false; an empty list gives
     * false, so the base check decides.
     */
    private boolean isGreyedOutAll(List<Node> nodes) {
        if (nodes.isEmpty()) {
            return false;
        }
        for (Node node : nodes) {
            if (node.getVmStatus() != VMStatus.DELETED.getValue()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean isEnabled(Node node) {
        // A deployment already in progress on the node blocks a second one.
        if (NodeUtils.isRemoteDeployJobRunning(node.getDeployTaskStatus(), node.getRemoteDeployStatus())) {
            return false;
        }

        if (NodeUtils.isRemoteNode(node) || (node.isLinuxNode()) || (NodeUtils.isLinuxD2DServer(node))) {
            return false;
        }

        // A null or empty OS description passes, so nodes with an unknown OS stay enabled. The
        // Windows test ignores case because of toLowerCase.
        if (!StringUtil.isEmptyOrNull(node.getOsDescription())) {
            String OSDesc = node.getOsDescription().toLowerCase();
            if (!(OSDesc.contains("windows"))) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean isOldVersionEnabled() {
        return true;
    }
}
