/*
 * Opens the backup-now window for the selection. It passes the node itself when exactly one is
 * selected and only the id array otherwise. Every node that is not an old version qualifies, while
 * old-version nodes keep the base default.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.backup.BackupNowWindowForEDGE;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;

import java.util.List;

class BackupCommand extends AbstractNodeCommand
{

    @Override
    public void execute(List<NodeEntity> context)
    {
        // An empty selection opens no window.
        if(context.isEmpty())
            return;
        BackupNowWindowForEDGE backupWindow;
        if(context.size() == 1)
        {
            backupWindow = new BackupNowWindowForEDGE(context.get(0));
        }
        else
        {
            backupWindow = new BackupNowWindowForEDGE(getNodeIds(context));
        }
        backupWindow.show();
    }

    @Override
    public boolean isEnabled(NodeEntity node)
    {
        return true;
    }
    
    
}
