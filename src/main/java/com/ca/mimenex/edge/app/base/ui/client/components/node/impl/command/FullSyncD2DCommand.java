/*
 * Asks the node service to run a D2D synchronization for the selected node ids and shows a
 * transient notice when the request succeeds. For one node the notice names the product derived
 * from that node's app status; for several nodes a generic text is used. The command is enabled
 * for any node that is not a deleted VM and that either has D2D installed and managed, or has a
 * plan with a Windows VM backup or Linux backup task.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.CommonUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.List;

class FullSyncD2DCommand extends AbstractNodeCommand {

    @Override
    public void execute(final List<Node> context) {
        // context is final so the anonymous callback can read its size and first node after the
        // asynchronous call returns.
        NodeManager.getInstance().getNodeService().doD2DSynchronization(getNodeIds(context),
                new BaseAsyncCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        String title = ComponentNode.getCommonConstants().information();
                        if (context.size() == 1) {
                            Info.display(
                                    title,
                                    ComponentNode.getUimessages().nodeButtonGroupSyncD2DLaunched(
                                            CommonUtils.getProductTypeByAppStatus(context.get(0).getAppStatus())));
                        } else
                            Info.display(title, ComponentNode.getUIConsts().nodeButtonGroupSyncD2DLaunched());
                    }
                });
    }

    @Override
    public boolean isEnabled(Node node) {
        // Example: a VM with the WindowsVMBackup bit set but no D2D installed is enabled unless
        // its vmStatus equals VMStatus.DELETED. Because of the outer parentheses, the deleted
        // check applies to all three alternatives.
        return ((node.isD2dInstalled() && node.getD2dManaged() == NodeManagedStatus.Managed) || Utils.hasBit(
                node.getPolicyContentFlag(), PlanTaskType.WindowsVMBackup) || Utils.hasBit(
                node.getPolicyContentFlag(), PlanTaskType.LinuxBackup))
                && (node.getVmStatus() != VMStatus.DELETED.getValue());
    }

}
