/*
 * Sends a backup-now request from the vSphere backup window through the node service. The path
 * depends on whether `nodeIds` is set. Without it, the code first looks up vSphere proxy info for
 * the single `node`'s id, and only runs the inherited backup when proxy info comes back. With it,
 * one `backupVM` request is sent for every id, and the window closes at once with a "submitted"
 * message.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.vsphere.homepage.VSphereBackupNowWindow;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.GxtFactory;
import com.ca.mimenex.edge.app.base.ui.client.common.MessageBoxUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;

@SuppressWarnings("serial")
public class VSphereBackupNowWindowForEdge extends VSphereBackupNowWindow
{
    
    /**
     * Taken from the `NodeManager` singleton when the window is created; both requests in
     * `doBackup` go through it.
     */
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();
    
    private Node node;
    
    /**
     * When non-null this selects the batch path, and `node` is not read at all.
     */
    private int[] nodeIds;
    
    protected void doBackup(final int backupType, final boolean convertForBackupSet)
    {
        // Single-node path: it needs `node` to be non-null, since its id is the key for the proxy
        // lookup.
        if (nodeIds == null)
        {
            nodeService.getVSphereProxyInfoByHostId(
                    node.getId(), 
                    new BaseAsyncCallback<VSphereProxyInfo>()
                    {
                        public void onFailure(Throwable caught)
                        {
                            super.onFailure(caught);
                            // Re-enabling both buttons after a failed lookup lets the user try
                            // again from the same window.
                            okButton.setEnabled(true);
                            cancelButton.setEnabled(true);
                        }                       

                        @Override
                        public void onSuccess(VSphereProxyInfo vSphereProxyInfo)
                        {
                            if (vSphereProxyInfo != null)
                            {
                                // The qualified super call is needed because a bare `super` inside
                                // the anonymous callback would mean `BaseAsyncCallback`; this runs
                                // the parent window's own backup logic.
                                VSphereBackupNowWindowForEdge.super.doBackup(backupType, convertForBackupSet);
                            } else
                            {
                                // No proxy info means no job is submitted; the user sees an error
                                // and the buttons are restored.
                                MessageBoxUtil.error(ComponentNode.getUIConsts().loginD2DError());
                                okButton.setEnabled(true);
                                cancelButton.setEnabled(true);
                            }
                        }
                    }
            );
        } else
        {
            nodeService.backupVM(nodeIds, backupType, nameTextField.getValue(), new BaseAsyncCallback<Void>()
                    {
                        @Override
                        public void onFailure(Throwable caught)
                        {
                            super.onFailure(caught);
                        }

                        // The result is ignored, because the confirmation is shown right after the
                        // request is sent.
                        public void onSuccess(Void result)
                        {
                            
                        }
                    }
            );
            
            // These run without waiting for the callback, so the message only says the job was
            // submitted; a later failure surfaces only through `onFailure`.
            hide();
            GxtFactory.displayInfo(UIContext.Messages.messageBoxTitleInformation(UIContext.productNameD2D), ComponentNode.getUIConsts().backupJobSubmitConfirmForNodes());
        }
    }
}
