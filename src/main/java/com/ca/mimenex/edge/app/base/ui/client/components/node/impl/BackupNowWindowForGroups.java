/*
 * Submits one backup request for a whole selected node group, routed through the current gateway.
 * The server's Integer reply feeds a TaskMonitorDialog that tracks the submitted jobs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.backup.BackupNowWindow;

public class BackupNowWindowForGroups extends BackupNowWindow {
	private NodeServiceAsync nodeService;
	private NodegroupTreeStoreModel selectedNodeGroup;
	
	public BackupNowWindowForGroups(NodegroupTreeStoreModel selectedNodeGroup) {
		nodeService = NodeManager.getInstance().getNodeService();
		this.selectedNodeGroup = selectedNodeGroup;
		// Groups of type -31 hide row 4 of the inherited form, the same row BackupNowWindowForEDGE
		// hides for Linux nodes.
		if (selectedNodeGroup.getType() == -31) {
			table.getRowFormatter().setVisible(4, false);
		}
	}

	@Override
	protected void doBackup(final int backupType, boolean convert) {
		int selectedID = selectedNodeGroup.getId();
		int selectedType = selectedNodeGroup.getType();
		// The gateway id is read at submit time, so it follows the context that is current when OK
		// is pressed.
		int gatewayId = LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId();
		nodeService.submitBackupJob(gatewayId, selectedID, selectedType, backupType, nameTextField.getValue(),
				new BaseAsyncCallback<Integer>() {
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						okButton.setEnabled(true);
						cancelButton.setEnabled(true);
					}					
					@Override
					public void onSuccess(Integer result) {
						TaskMonitorDialog<Integer> taskMonitorDialog = new TaskMonitorDialog<Integer>(
								result, ComponentNode.getUIConsts().submittingbackupJobs());
						taskMonitorDialog.show();
						// The window closes only on success. On failure the buttons come back so
						// the user can retry.
						window.hide();
					}
				});
	}
}
