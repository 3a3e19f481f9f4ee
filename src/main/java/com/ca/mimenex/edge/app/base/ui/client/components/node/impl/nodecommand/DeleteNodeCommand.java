/*
 * Deletes the selected nodes after a confirmation dialog. A single node gets a confirmation naming
 * its host, a masked deleteNode call, and an unmask on either outcome. Several nodes get a generic
 * confirmation; if every one is a Linux D2D server, the server is first asked whether they can be
 * deleted before deleteNodes runs. Each successful delete shows an info message and fires a
 * node-group refresh. Enablement rejects vApp VMs, nodes with a running remote deploy and primary
 * branch servers, while old-version nodes always qualify.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeEntityUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncServerType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.List;

class DeleteNodeCommand extends AbstractNodeCommand
{
    @Override
    public void execute(List<NodeEntity> context)
    {
        // An empty selection does nothing; the selection size decides between the named single
        // confirmation and the batch path.
        if(context.isEmpty())
            return;
        if(context.size() == 1)
        {
            doDeleteSingleNode(context.get(0));
        }
        else
        {
            doDeleteMultipleNodes(context);
        }
    }
    
    private void doDeleteMultipleNodes(final List<NodeEntity> nodes)
    {
        String topMessage = ComponentNode.getUIConsts().nodeButtonGroupDeleteConfirm();
        Gxt3Factory.showConfirmMessageBox(topMessage, new DialogHideEvent.DialogHideHandler()
        {
            @Override
            public void onDialogHide(DialogHideEvent event)
            {
                // Any button other than YES leaves the nodes untouched.
                if(event.getHideButton() == Dialog.PredefinedButton.YES){
                    // The server-side check runs only when the whole selection is Linux D2D
                    // servers; a mixed selection is deleted straight away.
                    if(isAllNodesAreLinuxD2DServer(nodes)){
                        checkCanBeDelete(nodes);
                    }else {
                        // keepCurrentSettings is false on every delete path in this class.
                        deleteMultipleNodesAsync(getNodeIds(nodes), false);
                    }
                }
            }
        });
    }

    /**
     * Returns true for an empty list, because the loop never clears the flag; the first node that
     * does not match ends the scan.
     */
    private boolean isAllNodesAreLinuxD2DServer(List<NodeEntity> nodes) {
        boolean result = true;
        for (NodeEntity node : nodes) {
            if (!NodeEntityUtil.isLinuxD2DServer(node)) {
                result = false;
                break;
            }
        }

        return result;
    }

    private void checkCanBeDelete(final List<NodeEntity> nodes) {
        // The ids are computed once, so the callback deletes exactly the set that was checked.
        final int[] nodeIds = getNodeIds(nodes);
        NodeManager.getInstance().getNodeService().checkLinuxD2DServerCanBeDeleted(nodeIds, new BaseAsyncCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {
                // A false answer blocks the whole batch with an error message; call failures go to
                // BaseAsyncCallback's own handling.
                if(result) {
                    deleteMultipleNodesAsync(nodeIds, false);
                }else {
                    String error = ComponentNode.getUIConsts().deleteAllLinuxD2DServerError();
                    Gxt3Factory.showErrorMessageBox(error);
                }
            }
        });
    }

    private void deleteMultipleNodesAsync(int[] nodeIds, boolean keepCurrentSettings)
    {
        NodeManager.getInstance().getNodeService().deleteNodes(nodeIds, keepCurrentSettings, new BaseAsyncCallback<Void>(){

            @Override
            public void onSuccess(Void result)
            {
                Info.display(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().nodeButtonGroupDeleteNodesFinished());
                // The refresh runs only on success; on failure the inherited onFailure handles the
                // error.
                NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
            }});
    }

    private void doDeleteSingleNode(final NodeEntity node)
    {
        String hostName = node.getNodeSummary().getHostname();
        // A node without VM info gets an empty VM name, so only VMs can reach the unknown-VM label
        // below.
        String vmName = node.getVmInfoSummary() == null ? "" : node.getVmInfoSummary().getVmName();
        // Example: an empty hostname with VM name "vm01" puts the unknown_vm label for "vm01" into
        // the confirmation; a non-empty hostname is kept as is.
        if(!Util.isEmptyString(vmName) && Util.isEmptyString(hostName))
        {
            hostName = ComponentNode.getUimessages().unknown_vm(vmName);
        }
        String confirmMessage =  ComponentNode.getUimessages().nodeButtonGroupDeleteConfirm(hostName);
        Gxt3Factory.showConfirmMessageBox(confirmMessage, new DialogHideEvent.DialogHideHandler()
        {
            @Override
            public void onDialogHide(DialogHideEvent event)
            {
                if(event.getHideButton() == Dialog.PredefinedButton.YES){
                    deleteNodeAsync(node.getNodeSummary().getId(), false);
                }
            }
        });
    }
    
    private void deleteNodeAsync(int nodeId, boolean keepCurrentSettings)
    {
        // The mask has to be cleared on both outcomes, which is why onFailure is overridden to
        // unmask after the base handling.
        NodeManager.getInstance().mask(ComponentNode.getUIConsts().deleteNodeMaskMessage());
        NodeManager.getInstance().getNodeService().deleteNode(nodeId, keepCurrentSettings, new BaseAsyncCallback<Void>(){

            @Override
            public void onFailure(Throwable caught)
            {
                super.onFailure(caught);
                NodeManager.getInstance().unmask();
            }

            @Override
            public void onSuccess(Void result)
            {
                Info.display(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().nodeButtonGroupDeleteFinished());
                NodeManager.getInstance().fireRequireNodeGroupRefreshEvent(null);
                NodeManager.getInstance().unmask();
            }});
      
    }

    /**
     * Checks run in order and the first match disables. A null remote deploy summary or a null
     * info summary skips that check. Example: a BRANCH_PRIMARY server whose gdbId is 0 can still
     * be deleted.
     */
    @Override
    public boolean isEnabled(NodeEntity node)
    {
        if (HostTypeUtil.isVmOfVapp(node.getNodeSummary().getHostType())) {
            return false;       //disable delete for VMs of a vApp
        }
        if(node.getRemoteDeployInfoSummary() != null && NodeUtils.isRemoteDeployJobRunning(node.getRemoteDeployInfoSummary().getDeployTaskStatus(), node.getRemoteDeployInfoSummary().getDeployStatus()))
        {
            //disable 'Delete' operation when a remote deploy job is running.
            return false;
        }
        /**
         * disable delete for primary branch
         */
        if(node.getMimenexInfoSummary() != null && node.getMimenexInfoSummary().getGdbId() != 0 && node.getMimenexInfoSummary().getMimenexServerType() == ABFuncServerType.BRANCH_PRIMARY) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isOldVersionEnabled()
    {
        // Lets old-version nodes enable Delete through the base isEnabled without running the
        // per-node checks.
        return true;
    }
}
