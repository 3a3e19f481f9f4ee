/*
 * Offers the monitor-login action for one selected node and hands that node to
 * VSBActionHandler.loginMonitor when run. It applies only to a local Windows VM whose virtual
 * standby task deployed successfully and that has no cross-site standby task.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby.VSBActionHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

public class LoginMonitorCommand implements IContextCommand<List<Node>> {

    @Override
    public boolean isEnabled(List<Node> context) {
        // An empty or multi-node selection disables the action, because the handler acts on
        // exactly one node.
        if (context.size() != 1)
            return false;
        Node node = context.get(0);
        return NodeUtils.isNodeHasVSBTaskDeployedSuccess(node) && !NodeUtils.isRemoteNode(node) && node.isVmWindowsOS()
                && !NodeUtils.isNodeHasCrossSiteVSBTask(node);

    }

    @Override
    public void execute(List<Node> context) {
        // Re-checks the size, so a call that skipped isEnabled still passes nothing but a lone
        // node.
        if (context.size() == 1)
            VSBActionHandler.loginMonitor(context.get(0));
    }

}
