/*
 * Turns the heartbeat on or off for the selected nodes through VSBActionHandler, with the
 * direction fixed when the command is constructed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.coldstandby.VSBActionHandler;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

class HeartBeatCommand extends AbstractNodeCommand {
    /**
     * Passed straight to changeHeartBeatStatus; the constructor always overwrites the initial
     * true.
     */
    private boolean enable = true;

    public HeartBeatCommand(boolean enable) {
        this.enable = enable;
    }

    @Override
    public void execute(List<Node> context) {
        if(context.isEmpty())
            return;
        int[] nodeIds = getNodeIds(context);

        VSBActionHandler.changeHeartBeatStatus(nodeIds, enable);

    }

    /**
     * Enablement is judged for the whole selection at once, and this override never calls the
     * per-node form.
     */
    @Override
    public boolean isEnabled(List<Node> context) {
        return NodeUtils.isHeartBeatCommandEnabled(context.toArray(new Node[0]));
    }

    @Override
    public boolean isEnabled(Node node) {
        //Don't call this method in this class
        return false;
    }
}
