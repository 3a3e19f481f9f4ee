/*
 * Runs the general restore for a single node. It stays disabled whenever file-level restore is
 * available, so it and RestoreFileCommand are never enabled for the same node.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

class RestoreCommand implements IContextCommand<List<Node>> {

    @Override
    public boolean isEnabled(List<Node> context) {
        return context.size() == 1 && !NodeUtils.isRestoreFileEnabled(context.get(0)) && NodeUtils.isRestoreEnabled(context.get(0));
    }

    @Override
    public void execute(List<Node> context) {
        // Calls with more than one node are ignored, because the restore flow takes a single node.
        if (context.size() == 1) {
            NodeUtils.doRestore(context.get(0));
        }
    }

}
