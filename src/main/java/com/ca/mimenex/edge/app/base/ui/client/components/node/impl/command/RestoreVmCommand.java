/*
 * Offers a VM restore for one node. It uses the same enablement test as file restore but launches
 * the general NodeUtils.doRestore flow. As a result it is enabled exactly when RestoreFileCommand
 * is, and RestoreCommand is not.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

class RestoreVmCommand implements IContextCommand<List<Node>> {

    @Override
    public boolean isEnabled(List<Node> context) {
        return context.size() == 1 && NodeUtils.isRestoreFileEnabled(context.get(0));
    }

    @Override
    public void execute(List<Node> context) {
        if (context.size() == 1) {
            NodeUtils.doRestore(context.get(0));
        }
    }
}
