/*
 * Deletes the selected nodes after a confirmation dialog. A single node gets a named confirmation
 * and a masked deleteNode call. Several nodes get a generic confirmation and one deleteNodes call,
 * but when every node is a Linux D2D server the service is first asked whether they may be
 * deleted. Each path passes keepCurrentSettings as false. Successful deletes show a toast and fire
 * a group refresh, and the single path also fires a node refresh and unmasks.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyDeployStatus;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.List;

class DeleteNodeCommand extends AbstractNodeCommand{

	@Override
	public void execute(final List<Node> context) {
		if(context.isEmpty()){
			return;
		}
		
		if(context.size() == 1){
			doDeleteSingleNode(context.get(0));
		}else{
			doDeleteMultipleNodes(context);
		}
	}
	
	private void doDeleteMultipleNodes(final List<Node> nodes){
		Gxt3Factory.showConfirmMessageBox(ComponentNode.getUIConsts().nodeButtonGroupDeleteConfirm(), new DialogHideEvent.DialogHideHandler() {
			@Override
			public void onDialogHide(DialogHideEvent event) {
				if(event.getHideButton() == Dialog.PredefinedButton.YES){
					// Only an all-Linux-D2D-server selection is checked first. A mix with any
					// other node goes straight to deletion.
					if(isAllNodesAreLinuxD2DServer(nodes)){
						checkCanBeDelete(nodes);
					}else{
						deleteMultipleNodesAsync(getNodeIds(nodes), false);
					}
				}
			}
		});
	}
	
	/**
	 * An empty list returns true, but execute never reaches here with an empty selection.
	 */
	private boolean isAllNodesAreLinuxD2DServer(List<Node> nodes){
		for (Node node : nodes) {
			if(!NodeUtils.isLinuxD2DServer(node)){
				return false;
			}
		}
		
		return true;
	}
	
	private void checkCanBeDelete(final List<Node> nodes){
		// The ids are computed once and reused by the callback, so the checked set and the deleted
		// set are the same.
		final int[] nodeIds = getNodeIds(nodes);
		NodeManager.getInstance().getNodeService().checkLinuxD2DServerCanBeDeleted(nodeIds, new BaseAsyncCallback<Boolean>(){
			@Override
			public void onSuccess(Boolean result) {
				// A false answer deletes nothing and shows an error instead.
				if(result){
					deleteMultipleNodesAsync(nodeIds, false);
				}else{
					Gxt3Factory.showErrorMessageBox(ComponentNode.getUIConsts().deleteAllLinuxD2DServerError());
				}
			}
		});
	}
	
	private void deleteMultipleNodesAsync(int[] nodeIds, boolean keepCurrentSettings){
		NodeManager.getInstance().getNodeService().deleteNodes(nodeIds, keepCurrentSettings, new BaseAsyncCallback<Void>(){
			@Override
			public void onSuccess(Void result) {
				Info.display(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().nodeButtonGroupDeleteNodesFinished());
				NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
			}
		});
	}
	
	private void doDeleteSingleNode(final Node node){
		String hostName = node.getHostname();
		String vmName = node.getVmName();
		
		// A node with a VM name but no host name is shown as an unknown VM labelled with the VM
		// name. If both are empty, the raw host name is used.
		if(!Util.isEmptyString(vmName) && Util.isEmptyString(hostName)){
			hostName = ComponentNode.getUimessages().unknown_vm(vmName);
		}
				
		String confirmMessage = ComponentNode.getUimessages().nodeButtonGroupDeleteConfirm(hostName);
		Gxt3Factory.showConfirmMessageBox(confirmMessage, new DialogHideEvent.DialogHideHandler() {
			@Override
			public void onDialogHide(DialogHideEvent event) {
				if(event.getHideButton() == Dialog.PredefinedButton.YES){
					deleteNodeAsync(node.getId(), false);
				}
			}
		});
	}
	
	private void deleteNodeAsync(int nodeId, boolean keepCurrentSettings){
		// The mask is removed on both failure and success, so the view is not left blocked.
		NodeManager.getInstance().mask(ComponentNode.getUIConsts().deleteNodeMaskMessage());
		NodeManager.getInstance().getNodeService().deleteNode(nodeId, keepCurrentSettings, new BaseAsyncCallback<Void>() {
			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				NodeManager.getInstance().unmask();
			}
			
			@Override
			public void onSuccess(Void result) {
				Info.display(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().nodeButtonGroupDeleteFinished());
				NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
				NodeManager.getInstance().fireNodeRefreshEvent(null);
				NodeManager.getInstance().unmask();
			}
		});
	}
	
	@Override
	public boolean isEnabled(Node node) {
		// Nodes with a non-zero getGDBId and the BRANCH_PRIMARY type are never deletable.
		if (node.getGDBId() != 0 && node.getMimenexType() == ABFuncServerType.BRANCH_PRIMARY)
		{
			return false;
		}
		if(NodeUtils.isRemoteDeployJobRunning(node.getDeployTaskStatus(), node.getRemoteDeployStatus())){
			return false;
		}
		
		// Deletion is blocked while the node is in any of these five policy deploy states.
		if(node.getPolicyDeployStatus() == PolicyDeployStatus.Deploying
				|| node.getPolicyDeployStatus() == PolicyDeployStatus.DeployingPolicy
				|| node.getPolicyDeployStatus() == PolicyDeployStatus.DeployD2DSucceeded
				|| node.getPolicyDeployStatus() == PolicyDeployStatus.DeployD2DRebooting
				|| node.getPolicyDeployStatus() == PolicyDeployStatus.DeployingD2D){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Old-version nodes always enable delete, so one such node in the selection is enough.
	 */
	@Override
	public boolean isOldVersionEnabled(){
		return true;
	}
	
}
