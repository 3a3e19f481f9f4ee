/*
 * Restores exactly one selected node through RestoreUtil, enabled only for a single node that
 * passes NodeMenuStatusUtil.isRestoreEnabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;

import java.util.List;

class RestoreCommand implements IContextCommand<List<NodeEntity>>
{

    @Override
    public boolean isEnabled(List<NodeEntity> context)
    {
        return context.size() == 1 && NodeMenuStatusUtil.isRestoreEnabled(context.get(0));
    }

    @Override
    public void execute(List<NodeEntity> context)
    {
        // Other selection sizes are ignored without any message.
        if(context.size() == 1)
            RestoreUtil.doRestore(context.get(0));
    }

}
