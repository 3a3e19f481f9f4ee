/*
 * Opens the backup-now window for the selected nodes. A single node is passed as itself, and
 * several nodes are passed as their ids together with the list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.BackupNowWindowForEDGE;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;

import java.util.List;

class BackupCommand extends AbstractNodeCommand{

	@Override
	public void execute(List<Node> context) {
		if(context.isEmpty()){
			return;
		}
		
		BackupNowWindowForEDGE backupWindow = null;
		if(context.size() == 1){
			backupWindow = new BackupNowWindowForEDGE(context.get(0));
		}else{
			backupWindow = new BackupNowWindowForEDGE(getNodeIds(context), context);
		}
		
		backupWindow.show();
	}
	
	@Override
	public boolean isEnabled(Node node) {
		// Enabled per node by the same rule NodeUtils applies to the backup menu item.
		return NodeUtils.backupD2DMenuItemStatus(node);
	}
	
}
