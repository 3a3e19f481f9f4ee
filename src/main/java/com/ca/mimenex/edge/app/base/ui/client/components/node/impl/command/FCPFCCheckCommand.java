/*
 * Sends a verification request for the selected nodes to the node service and enables the action
 * only for nodes that NodeUtils.filecopyPFCMenuItemStatus accepts. execute shows an information
 * box first and then passes the ids from getNodeIdList to verifyFCPFC. The remote call's success
 * handler is empty, so the user sees only that first box when the call succeeds.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

public class FCPFCCheckCommand extends AbstractNodeCommand {
    @Override
    public void execute(List<Node> context) {
        // An empty selection returns before any message box or service call is made.
        if (context.isEmpty())
        {
            return;
        }
        // The box is shown before the asynchronous request is sent, so it appears whatever the
        // call's later outcome.
        Gxt3Factory.showInfoMessageBox(
                UIContext.Messages.messageBoxTitleInformation(ComponentNode.getUIConsts().messageBoxTitleInformation()),
                ComponentNode.getUIConsts().FCPFCJobUnderActions());
        List<Integer> nodeIds = getNodeIdList(context);
        verifyFCPFC(nodeIds);
    }

    public void verifyFCPFC(List<Integer> nodeIds) {

        NodeManager.getInstance().getNodeService().verifyFCPFC(nodeIds, new BaseAsyncCallback<Void>() {

            @Override
            public void onSuccess(Void result) {
            }
        });
    }

    @Override
    public boolean isEnabled(Node node) {
        return NodeUtils.filecopyPFCMenuItemStatus(node);
    }
}
