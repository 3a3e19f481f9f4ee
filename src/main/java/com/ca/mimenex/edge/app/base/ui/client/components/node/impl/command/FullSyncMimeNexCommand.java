package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.List;

/**
 * Starts a full Mimenex Backup synchronization for all selected nodes and shows a notice once the
 * request is accepted.
 */
class FullSyncMimeNexCommand extends AbstractNodeCommand {

    @Override
    public void execute(List<Node> context) {
        NodeManager.getInstance().getNodeService().doMimeNexFullSynchronization(getNodeIds(context),
                new BaseAsyncCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Info.display(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts()
                                .nodeButtonGroupFullSyncMimeNexBackupLaunched());
                    }
                });
    }

    @Override
    public boolean isEnabled(Node node) {
        // The node must have Mimenex installed and be in the Managed state; being installed alone
        // is not enough.
        return node.isMimenexInstalled() && node.getMimenexManaged() == NodeManagedStatus.Managed;
    }

}
