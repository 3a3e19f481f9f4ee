/*
 * Lets the user browse the member VMs of a vApp node by firing a browse event through the
 * NodeManager singleton.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

public class NodeBrowseCommand implements IContextCommand<List<Node>> {

    @Override
    public boolean isEnabled(List<Node> context) {

        // An empty selection is disabled, which keeps execute's get(0) in range when callers check
        // isEnabled first.
        if (context.isEmpty())
            return false;

        for (Node node : context) {
            int hostType = node.getRhostType();
            // A node passes only if every bit of the vApp host-type value is set. With a
            // hypothetical value of 4, host type 6 passes and host type 2 fails.
            if ((hostType & HostType.EDGE_NODE_VAPP.getValue()) != HostType.EDGE_NODE_VAPP.getValue())
                return false;
        }
        return true;

    }

    @Override
    public void execute(List<Node> context) {
        // Only the first node is browsed, even when several vApp nodes are selected.
        NodeManager.getInstance().fireBrowseMemberVmsEvent(context.get(0));
    }

}
