/*
 * Opens a window for choosing the hypervisor of the selected nodes and passes the whole selection
 * to it. Enablement is decided one node at a time from the flag each node carries, through the
 * single-node isEnabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.toolbar.listener.SpecifyHypervisorWindow;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

class SpecifyHypervisorCommand extends AbstractNodeCommand {

    @Override
    public void execute(List<Node> context) {
        SpecifyHypervisorWindow window = new SpecifyHypervisorWindow(context);
        window.ensureDebugId("7c917ae0-712e-4ad2-a163-6984bfa0c128");
        window.show();
    }

    @Override
    public boolean isEnabled(Node node) {
        return node.isSpecifyHypervisorEnabled();
    }

}
