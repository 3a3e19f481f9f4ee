/*
 * Exposes the two node-group actions, editing and deleting, as enum constants. Each constant
 * forwards isEnabled and execute to a wrapped command and supplies a localized label. It follows
 * the same pattern as NodeCommands but takes a single NodeGroup as its context instead of a list
 * of nodes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.HasCommandName;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;

public enum NodeGroupCommands implements IContextCommand<NodeGroup>, HasCommandName {
    Modify(new ModifyGroupCommand(), ComponentNode.getCommonConstants().editNodeGroup()), Delete(new DeleteGroupCommand(), ComponentNode
            .getCommonConstants().deleteNodeGroup());

    /**
     * Assigned once per constant in the constructor; the wrapped command is the only behaviour a
     * constant has.
     */
    private IContextCommand<NodeGroup> delegate;
    private String name;

    private NodeGroupCommands(IContextCommand<NodeGroup> command, String name) {
        this.delegate = command;
        this.name = name;
    }

    @Override
    public boolean isEnabled(NodeGroup context) {
        return delegate.isEnabled(context);
    }

    @Override
    public String getCommandName() {
        return name;
    }

    @Override
    public void execute(NodeGroup context) {
        delegate.execute(context);
    }

}
