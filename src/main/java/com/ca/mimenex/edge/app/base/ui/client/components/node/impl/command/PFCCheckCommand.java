/*
 * Starts a pre-flight check on the selected VMs by sending their ids to the node service's
 * verifyVMs call. On success it shows a notification that the job is listed under actions.
 * Enablement is judged one node at a time through the single-node isEnabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.List;

class PFCCheckCommand extends AbstractNodeCommand {

    @Override
    public void execute(List<Node> context) {
        // An empty selection sends no request.
        if (context.isEmpty()) {
            return;
        }

        int[] nodeIds = getNodeIds(context);
        NodeManager.getInstance().getNodeService().verifyVMs(nodeIds, new BaseAsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
                // The notice only confirms that the request returned; no check result is shown
                // here. Failures go to BaseAsyncCallback's onFailure, since it is not overridden.
                Info.display(ComponentNode.getUIConsts().productNamevSphere(), ComponentNode.getUIConsts().verifyVMSJobUnderActions());
            }
        });

    }

    @Override
    public boolean isEnabled(Node node) {
        // A node qualifies only if it is a VMware or Hyper-V machine, is not physical, is not
        // marked deleted, and has no remote deploy job running.
        return !node.isPhysicalMachine() && (node.isVMwareMachine() || node.isHyperVMachine())
                && node.getVmStatus() != VMStatus.DELETED.getValue()
                && !NodeUtils.isRemoteDeployJobRunning(node.getDeployTaskStatus(), node.getRemoteDeployStatus());
    }

}
