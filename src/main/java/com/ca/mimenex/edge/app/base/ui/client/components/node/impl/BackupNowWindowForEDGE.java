/*
 * Submits an immediate backup from the inherited BackupNowWindow form, for either one node or a
 * list of node ids. The constructor used decides the path: nodeIds is set for a list, node is set
 * for a single node. doBackup takes the multi-node path when nodeIds is set. Otherwise it sends a
 * single node down one of three paths: Linux, Windows agent plan, or Windows VM plan, which first
 * checks proxy info and then calls backupVM. Most failures re-enable OK and Cancel so the user can
 * retry. Certain error codes instead close the window or ask a question and then call doBackup
 * again with changed arguments.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.backup.BackupNowWindow;
import com.ca.mimenex.edge.app.base.ui.client.exception.D2DBusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

public class BackupNowWindowForEDGE extends BackupNowWindow {
	private NodeServiceAsync nodeService;
	/**
	 * A non-null value selects the multi-node path in doBackup.
	 */
	private int[] nodeIds;
	private Node node;
	
	public BackupNowWindowForEDGE(int[] nodeIds, List<Node> nodeList) {
		nodeService = NodeManager.getInstance().getNodeService();
		this.nodeIds = nodeIds;
		// Row 4 of the inherited form table is hidden only when every node in the list is Linux.
		// An empty list also hides it, because the flag stays true.
		boolean noShowJobName = true;
		for (Node node : nodeList) {
			if (!node.isLinuxNode()) {
				noShowJobName = false;
				break;
			}
		}
		if (noShowJobName) {
			table.getRowFormatter().setVisible(4, false);
		}
	}
	
	public BackupNowWindowForEDGE(Node node) {
		super();
		nodeService = NodeManager.getInstance().getNodeService();
		this.node = node;
		if (node.isLinuxNode()) {
			table.getRowFormatter().setVisible(4, false);
		}
	}

	@Override
	protected void doBackup(final int backupType, final boolean convert) {
		// On the single-node path, a non-Linux node whose policy flag has neither checked bit
		// sends no request at all.
		if(nodeIds == null){
			if (node.isLinuxNode()) {
				nodeService.backupLinuxNode(node.getId(), node.getHostname(), backupType, new BaseAsyncCallback<Void>() {
					
					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						okButton.setEnabled(true);
						cancelButton.setEnabled(true);
					}

					@Override
					public void onSuccess(Void result) {
						Gxt3Factory.displayInfo(
								UIContext.Messages.messageBoxTitleInformation(UIContext.productNameD2D), 
								UIContext.Constants
								.backupNowWindowSubmitSuccessful());
						window.hide();
					}
				});
			} else if (Utils.hasBit(node.getPolicyContentFlag(),
					PlanTaskType.WindowsD2DBackup)) {
				nodeService.backupForEDGE(node.getId(), node.getHostname(), backupType,
						nameTextField.getValue(), convert, new BaseAsyncCallback<Void>() {
							
							@Override
							public void onFailure(Throwable caught) {
								if(caught instanceof D2DBusinessLogicException){
									D2DBusinessLogicException ex = (D2DBusinessLogicException) caught;
									
									// This error code shows the default failure message and closes
									// the window.
									if("4294967315".equals(ex.getErrorCode())){
										super.onFailure(caught);
										window.hide();
									} else if("68719476738".equals(ex.getErrorCode())){
										
										// ask whether to run a full backup instead, otherwise retry without conversion
										Gxt3Factory.showConfirmMessageBox(
												UIContext.Messages.messageBoxTitleInformation(UIContext.productNameD2D), 
												ex.getDisplayMessage(), 
												new DialogHideEvent.DialogHideHandler() {
													
													@Override
													public void onDialogHide(DialogHideEvent event) {
														if(event.getHideButton() == Dialog.PredefinedButton.YES){
															// YES resubmits with type 0 and the same convert
															// value. Any other button keeps the chosen type but
															// passes convert as false. Either way the request
															// goes back through this same branch.
															doBackup(0, convert);
														}else{
															doBackup(backupType, false);
														}
													}
												});

										// The window hides while the question box is still open.
										// The retry runs later, from the box's handler.
										window.hide();
									} else {
										super.onFailure(caught);
									}

								}else{
									super.onFailure(caught);
								}

								// The buttons are re-enabled after every failure in this branch,
								// including those that already hid the window.
								okButton.setEnabled(true);
								cancelButton.setEnabled(true);
							}
							
							@Override
							public void onSuccess(Void result) {
								Gxt3Factory.displayInfo(
										UIContext.Messages.messageBoxTitleInformation(UIContext.productNameD2D), 
										UIContext.Constants
												.backupNowWindowSubmitSuccessful());
								window.hide();
							}
						});
			} else if (Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.WindowsVMBackup)) {	
					// The VM path asks for proxy info first. A null result shows the login error
					// and sends no backup.
					nodeService.getVSphereProxyInfoByHostId(node.getId(),new BaseAsyncCallback<VSphereProxyInfo>() {

					@Override
					public void onFailure(Throwable caught) {
						super.onFailure(caught);
						okButton.setEnabled(true);
						cancelButton.setEnabled(true);
					}

					@Override
					public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
						if(vSphereProxyInfo!=null){
							backupVM(backupType, convert);
						}else{
							MessageBoxUtil.error(ComponentNode.getUIConsts().loginD2DError());
							okButton.setEnabled(true);
							cancelButton.setEnabled(true);
						}
					}
				});			
			}
		}else{
			// The server returns an Integer, which becomes the id that TaskMonitorDialog watches.
			nodeService.backupForEDGE(nodeIds, backupType,
					nameTextField.getValue(), new BaseAsyncCallback<Integer>() {

						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
						}

						@Override
						public void onSuccess(Integer result) {
							TaskMonitorDialog<Integer> taskMonitorDialog = new TaskMonitorDialog<Integer>(
									result, ComponentNode.getUIConsts().submittingbackupJobs());
							taskMonitorDialog.show();
						}
					});
			// The window hides as soon as the request is sent, without waiting for the response,
			// so a failure only shows the default error.
			window.hide();
		}
	}

	/**
	 * Sends the VM backup and handles its specific error codes.
	 */
	private void backupVM(final int backupType, final boolean convertForBackupSet) {
		nodeService.backupVMWithFlag(node.getId(), backupType,
				nameTextField.getValue(), convertForBackupSet,
				new BaseAsyncCallback<Void>() {
					@Override
					public void onFailure(Throwable caught) {

						if (caught instanceof D2DBusinessLogicException
								&& "68719476738"
										.equals(((D2DBusinessLogicException) caught)
												.getErrorCode())) {
							// An answer to this box calls doBackup again, so the retry repeats the
							// proxy-info lookup before resubmitting.
							Gxt3Factory.showConfirmMessageBox(
									UIContext.Messages.messageBoxTitleInformation(com.ca.arcflash.ui.client.common.Utils.getProductName()), 
									((D2DBusinessLogicException) caught).getDisplayMessage(),
									new DialogHideEvent.DialogHideHandler() {
										
										@Override
										public void onDialogHide(DialogHideEvent event) {
											if(event.getHideButton() == Dialog.PredefinedButton.YES){
												doBackup(0, convertForBackupSet);
											}else{
												doBackup(backupType, false);
											}
											window.hide();
										}
									});
						} else if (caught instanceof D2DBusinessLogicException
								&& ("42949672965"
										.equals(((D2DBusinessLogicException) caught)
												.getErrorCode()) ||
									"42949672986"
										.equals(((D2DBusinessLogicException) caught)
												.getErrorCode()) ||
									"4294967300"
										.equals(((D2DBusinessLogicException) caught)
												.getErrorCode()))) {
							D2DBusinessLogicException ex = (D2DBusinessLogicException)caught;
							Gxt3Factory.showWarningMessageBox(
									LibraryContext.getCurrent().getConstants().warning(), 
									ex.getDisplayMessage());
							window.hide();
						} else {
							super.onFailure(caught);
							okButton.setEnabled(true);
							cancelButton.setEnabled(true);
						}
					}

					@Override
					public void onSuccess(Void result) {
						// The success title uses the vSphere product name, while the other paths
						// use the agent product name.
						Gxt3Factory.displayInfo(
								UIContext.Messages.messageBoxTitleInformation(UIContext.productNamevSphere), 
								UIContext.Constants
										.backupNowWindowSubmitSuccessful());
						window.hide();
					}
				});
	}
}
