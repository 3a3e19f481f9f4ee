/*
 * Picks and sends a backup-now request depending on how the window was built. Built with an id
 * array, it submits one batch job and then shows a `TaskMonitorDialog` for the integer the service
 * returns. Built with a single `NodeEntity`, it chooses by host type and by the plan's content
 * flag. A Linux node goes to `backupLinuxNode`. A plan with the `WindowsD2DBackup` bit goes to
 * `backupForEDGE`. A plan with the `WindowsVMBackup` bit first checks for vSphere proxy info and
 * then calls `backupVM`. Some business-error codes open a confirm box whose answer calls
 * `doBackup` again with changed arguments.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.backup;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.common.TaskMonitorDialog;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.exception.D2DBusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.PlanSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

public class BackupNowWindowForEDGE extends BackupNowWindow {
    /**
     * Taken from the `NodeManager` singleton when the window is created; every request here goes
     * through it.
     */
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    /**
     * Set only by the array constructor; a non-null value selects the batch path in `doBackup`.
     */
    private int[] nodeIds;
    
    /**
     * Set only by the single-node constructor, and the only source of the summary, plan flag and
     * id on that path.
     */
    private NodeEntity node;

    /**
     * Batch constructor; `node` stays null.
     */
    public BackupNowWindowForEDGE(int[] nodeIds) {
        this.nodeIds = nodeIds;
    }
    
    /**
     * Single-node constructor; `nodeIds` stays null, so `doBackup` takes the per-node branches.
     */
    public BackupNowWindowForEDGE(NodeEntity node){
    	this.node=node;
    }

	@Override
    protected void doBackup(final int backupType, final boolean convert) {
    	// node is only set when the window was opened for a single node
    	NodeSummary nodeSummary = node == null ? null : node.getNodeSummary();
    	
    	// A missing plan leaves the flag at 0, so neither Windows bit test can match and only the
    	// Linux branch can send anything.
    	PlanSummary planSummary = node == null ? null : node.getPlanSummary();
    	int policyContentFlag = 0;
        if (planSummary != null) {
            policyContentFlag = planSummary.getContentFlag();
        }
      
        // The single-node path needs `node` and its summary to be non-null, because the host type
        // and id are read from the summary.
        if (nodeIds == null) {
        	// The Linux test comes first, so a Linux node takes this route whatever bits its plan
        	// carries.
        	if (HostTypeUtil.isLinuxNode(nodeSummary.getHostType())) {
			nodeService.backupLinuxNode(nodeSummary.getId(),
					nodeSummary.getHostname(), backupType,
					new BaseAsyncCallback<Void>() {
						@Override
						public void onFailure(Throwable caught) {
							super.onFailure(caught);
							okButton.setEnabled(true);
							cancelButton.setEnabled(true);
						}

						@Override
						public void onSuccess(Void result) {
							Gxt3Factory
									.displayInfo(
											UIContext.Messages.messageBoxTitleInformation(UIContext.productNameD2D),
											UIContext.Constants.backupNowWindowSubmitSuccessful());
							// `window` comes from the base class and is closed only after the
							// server accepts the request.
							window.hide();
						}
					});
        	} else if(Utils.hasBit(policyContentFlag, PlanTaskType.WindowsD2DBackup)){
        		nodeService.backupForEDGE(nodeSummary.getId(), nodeSummary.getHostname(), backupType, nameTextField.getValue(), convert, new BaseAsyncCallback<Void>() {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                        // Only `D2DBusinessLogicException` errors are matched by code; every other
                        // error goes to the base handling.
                        if (caught instanceof D2DBusinessLogicException) {
                            D2DBusinessLogicException ex = (D2DBusinessLogicException) caught;
                            // For this code the base handling runs and the window is closed.
                            if ("4294967315".equals(ex.getErrorCode())) {
                                super.onFailure(caught);
                                window.hide();
                            }
                            else
                            if ("68719476738".equals(ex.getErrorCode()))
                            {
                                // Yes calls `doBackup` again with backup type 0 and the same
                                // convert flag. No calls it again with the original type and
                                // convert set to false.
                                Gxt3Factory.showConfirmMessageBox(UIContext.productNameD2D, ex.getDisplayMessage(), new DialogHideEvent.DialogHideHandler() {
                                            public void onDialogHide(DialogHideEvent event) {
                                                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                                    doBackup(0, convert);
                                                } else {
                                                    doBackup(backupType, false);
                                                }
                                            }
                                        });
                                // The window is hidden as soon as the box opens, before the user
                                // answers, and the answer calls `doBackup` again on this same
                                // window.
                                window.hide();
                            } else
                            {   
                                super.onFailure(caught);
                            }
                        } else
                        {
                            super.onFailure(caught);
                        }
                        // The buttons are restored after every failure, including the branches
                        // that hid the window.
                        okButton.setEnabled(true);
                        cancelButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(Void result)
                    {
                        Gxt3Factory.displayInfo(UIContext.Messages.messageBoxTitleInformation(UIContext.productNameD2D), UIContext.Constants.backupNowWindowSubmitSuccessful());
                        window.hide();
                    }
                });
        	} else if (Utils.hasBit(policyContentFlag, PlanTaskType.WindowsVMBackup)){
        		// The VM route needs proxy info for the node; null or failure ends with restored
        		// buttons and no job.
        		nodeService.getVSphereProxyInfoByHostId(nodeSummary.getId(), new BaseAsyncCallback<VSphereProxyInfo>() {
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                        okButton.setEnabled(true);
                        cancelButton.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(VSphereProxyInfo vSphereProxyInfo) {
                        if (vSphereProxyInfo != null) {
                            backupVM(backupType, convert);
                        } else {
                            MessageBoxUtil.error(ComponentNode.getUIConsts().loginD2DError());
                            okButton.setEnabled(true);
                            cancelButton.setEnabled(true);
                        }
                    }
                });
        	}
        } 
        else {
            // The service returns an integer, and that integer is handed to `TaskMonitorDialog` as
            // the thing to track.
            nodeService.backupForEDGE(nodeIds, backupType, nameTextField.getValue(), new BaseAsyncCallback<Integer>() {
                @Override
                public void onFailure(Throwable caught) {
                    super.onFailure(caught);
                }

                public void onSuccess(Integer result) {
                    TaskMonitorDialog<Integer> taskMonitorDialog = new TaskMonitorDialog<Integer>(result,
                                    ComponentNode.getUIConsts().submittingbackupJobs());
                    taskMonitorDialog.show();
                }
            });
            // Hidden right after sending, without waiting for the callback; failures still reach
            // `onFailure`.
            window.hide();
        }
    }
    
	/**
	 * Reached only from the VM branch of `doBackup`, so it relies on `node` being set.
	 */
	private void backupVM(final int backupType, final boolean convertForBackupSet) {
		NodeSummary nodeSummary = node.getNodeSummary();
		nodeService.backupVMWithFlag(nodeSummary.getId(), backupType,nameTextField.getValue(),
				convertForBackupSet, new BaseAsyncCallback<Void>() {
					@Override
					public void onFailure(Throwable caught) {
						// This uses the same confirm-and-retry rule as the D2D path, but here the
						// window is hidden inside the handler, after the retry has been started.
						if (caught instanceof D2DBusinessLogicException && "68719476738".equals(((D2DBusinessLogicException)caught).getErrorCode())) {
                            Gxt3Factory.showConfirmMessageBox(
                                    UIContext.Messages.messageBoxTitleInformation(com.ca.arcflash.ui.client.common.Utils.getProductName()), 
                                    ((D2DBusinessLogicException)caught).getDisplayMessage(), 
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
                        } else if(caught instanceof D2DBusinessLogicException && ("42949672965".equals(((D2DBusinessLogicException)caught).getErrorCode()) || 
                                "42949672986".equals(((D2DBusinessLogicException)caught).getErrorCode()) ||
                                "4294967300".equals(((D2DBusinessLogicException)caught).getErrorCode()))){
                            // For these three codes a warning box is shown and the window closed,
                            // and the buttons are not re-enabled.
                            D2DBusinessLogicException ex = (D2DBusinessLogicException)caught;
                            Gxt3Factory.showWarningMessageBox(LibraryContext.getCurrent().getConstants().warning(), ex.getDisplayMessage());
                            window.hide();
                        } else {
                       	 	// Any other error uses the base handling and restores the buttons for
                       	 	// a retry.
                       	 	super.onFailure(caught);
							okButton.setEnabled(true);
							cancelButton.setEnabled(true);
                        }
						
					}

					@Override
					public void onSuccess(Void result) {
						// Unlike the other success messages, the title here uses
						// `productNamevSphere`.
						Gxt3Factory.displayInfo(UIContext.Messages.messageBoxTitleInformation(UIContext.productNamevSphere),UIContext.Constants.backupNowWindowSubmitSuccessful());
						window.hide();
					}
				});
		
	}
}
