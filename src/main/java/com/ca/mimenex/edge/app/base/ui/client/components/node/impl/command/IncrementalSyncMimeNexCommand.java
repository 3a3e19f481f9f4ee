/*
 * Requests an incremental Mimenex Backup synchronization for the selected nodes. When the server
 * refuses with one specific business error, it offers to run a full synchronization instead.
 * Selecting more than one node sets the convert flag that is passed to the service. On failure the
 * callback checks the error code. For the matching code it shows a confirm box whose YES handler
 * starts a full sync for the single node id carried in the exception's additional info.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.List;

class IncrementalSyncMimeNexCommand extends AbstractNodeCommand {

    @Override
    public void execute(List<Node> context) {
        int[] currentNodeIds = getNodeIds(context);
        // Example: three selected ids send true and a single id sends false; the flag depends only
        // on the count.
        final boolean isConvert2Full = currentNodeIds.length > 1;

        NodeManager.getInstance().getNodeService()
                .doMimeNexIncrementalSynchronization(currentNodeIds, isConvert2Full, new BaseAsyncCallback<Void>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        if (caught instanceof BusinessLogicException) {
                            final BusinessLogicException exception = (BusinessLogicException) caught;
                            // Only this exact error code leads to the full-sync offer. Other
                            // BusinessLogicExceptions and other throwables fall through to
                            // super.onFailure alone.
                            if (exception.getErrorCode().equals("25769803782")) {
                                // The prompt joins the server's display message with the full-sync
                                // question, so the user sees why the incremental run was refused.
                                Gxt3Factory.showConfirmMessageBox(ComponentNode.getCommonConstants().confirm(),
                                        exception.getDisplayMessage() + ComponentNode.getUIConsts().fullSyncConfirm(),
                                        new DialogHideEvent.DialogHideHandler() {

                                            public void onDialogHide(DialogHideEvent event) {
                                                // Only the YES button starts the full sync; any
                                                // other way of closing the box does nothing further.
                                                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                                                    // The target comes from the exception, not from the
                                                    // selection, so exactly one node is synced. A
                                                    // non-numeric value makes parseInt throw
                                                    // NumberFormatException.
                                                    int[] nodeIds = new int[] { Integer.parseInt(exception.getAddtionInfo()) };
                                                    NodeManager.getInstance().getNodeService()
                                                            .doMimeNexFullSynchronization(nodeIds, new BaseAsyncCallback<Void>() {
                                                                @Override
                                                                public void onSuccess(Void result) {
                                                                    Info.display(
                                                                            ComponentNode.getCommonConstants().information(),
                                                                            ComponentNode.getUIConsts()
                                                                                    .nodeButtonGroupFullSyncMimeNexBackupLaunched());
                                                                }
                                                            });
                                                }
                                            }

                                        });
                            }
                        }
                        // Runs for every failure, so the base handling also happens for the error
                        // that opened the confirm box.
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        Info.display(
                                ComponentNode.getCommonConstants().information(),
                                ComponentNode.getUIConsts()
                                        .nodeButtonGroupIncrementalSyncMimeNexBackupLaunched());
                    }
                });
    }

    @Override
    public boolean isEnabled(Node node) {
        // Mimenex must be installed and also in the Managed state; being installed alone does not
        // enable the command.
        return node.isMimenexInstalled() && node.getMimenexManaged() == NodeManagedStatus.Managed;
    }

}
