/*
 * Node commands exposed as enum constants. Each wraps a package-private command with a display
 * name taken from the UI constants when the enum initialises. isEnabled and execute pass the
 * selected node list straight to the delegate, so enablement and behaviour come from the wrapped
 * command classes, and getCommandName returns the stored name.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.common.command.HasCommandName;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;

import java.util.List;

public enum NodeCommands implements IContextCommand<List<NodeEntity>>, HasCommandName
{
    Update(new UpdateNodeCommand(), ComponentNode.getCommonConstants().update()), 
    Delete(new DeleteNodeCommand(), ComponentNode.getCommonConstants().delete()), 
    Backup(new BackupCommand(), ComponentNode.getUIConsts().menuItemBackupNow()), 
    Restore(new RestoreCommand(), ComponentNode.getUIConsts().restoreMenu()),
    LoginD2D(new LoginD2DCommand(), ComponentNode.getUIConsts().menuItemLoginD2D());

    /**
     * Set once in the constructor; each constant uses its single delegate instance for every call,
     * so delegates must not keep per-call state.
     */
    private IContextCommand<List<NodeEntity>> delegate;
    private String name;
    
    private NodeCommands(IContextCommand<List<NodeEntity>> command, String name)
    {
        this.delegate = command;
        this.name = name;
    }

    @Override
    public boolean isEnabled(List<NodeEntity> context)
    {
        return delegate.isEnabled(context);
    }

    @Override
    public void execute(List<NodeEntity> context)
    {
        delegate.execute(context);
    }

    @Override
    public String getCommandName()
    {
        return name;
    }
    
}
