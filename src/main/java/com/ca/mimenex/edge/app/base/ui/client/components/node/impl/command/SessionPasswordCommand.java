/*
 * Sets a session password for the selected nodes through VSBActionHandler.setSessionPassword,
 * which receives the whole list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby.VSBActionHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

class SessionPasswordCommand implements IContextCommand<List<Node>> {

    @Override
    public boolean isEnabled(List<Node> context) {
        if (context.isEmpty())
            return false;

        // Every node must be both remote and a Windows VM. A single failing node disables the
        // command for the whole selection, and an empty list is disabled too.
        for (Node node : context) {
            if (!NodeUtils.isRemoteNode(node))
                return false;

            if (!node.isVmWindowsOS())
                return false;
        }

        return true;
    }

    @Override
    public void execute(List<Node> context) {
        VSBActionHandler.setSessionPassword(context);
    }

}
