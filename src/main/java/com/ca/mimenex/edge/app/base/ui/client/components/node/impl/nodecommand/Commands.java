/*
 * Context-free commands exposed as enum constants, each pairing a delegate GWT Command with a
 * display name read from the UI constants when the enum is initialised. execute forwards to the
 * delegate and getCommandName returns the stored name.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.common.command.HasCommandName;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.google.gwt.user.client.Command;

public enum Commands implements Command, HasCommandName
{
    AutoDiscover(new AutoDiscoverCommand(), ComponentNode.getUIConsts().manualDiscoveryConfirmTitle()),
    Export(new ExportCommand(), ComponentNode.getUIConsts().nodeButtonGroupExport());

    private String name;
    private Command delegate;
    
    private Commands(Command command, String name)
    {
        this.delegate = command;
        this.name = name;
    }

    @Override
    public void execute()
    {
        // Checked only when assertions are enabled.
        assert delegate != null : "the command is not valid.";
        delegate.execute();
    }

    @Override
    public String getCommandName()
    {
        return name;
    }
    
    
}
