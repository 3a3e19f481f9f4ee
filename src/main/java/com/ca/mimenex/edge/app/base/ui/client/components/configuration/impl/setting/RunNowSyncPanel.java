/*
 * Lists the nodes of the current gateway's group in a grid and, on OK, starts a MimeNex
 * incremental synchronization for the selected nodes. onLoad refills the shared store through
 * nodeService and keeps the grid masked until the reply arrives. onOK first asks GetInvalidHost
 * which of the selected ids are invalid. A null or empty answer starts the sync with false;
 * otherwise the user must confirm before it is started with true. Every service callback unmasks
 * the grid, and each successful sync hides outWindow.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.google.gwt.user.client.Window;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.List;

public class RunNowSyncPanel extends RunNowPanel {

    @Override
    protected void onLoad() {

        getGrid().mask(ComponentNode.getCommonConstants().loading());
        // The store is cleared before the request so that a reload replaces the previous rows
        // instead of appending to them.
        store.clear();
        nodeService.getNodesByGroup(
                LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(),
                0, -6, new BaseAsyncCallback<List<Node>>() {

            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
                getGrid().unmask();
            }

            @Override
            public void onSuccess(List<Node> result) {
                getGrid().unmask();
                // A null reply leaves the grid empty, because the store was cleared before the
                // call.
                if (result == null) {
                    return;
                }
                store.addAll(result);
            }

        });

    }

    @Override
    public void onOK() {

        final List<Node> list = getGrid().getSelectionModel().getSelectedItems();
        // With nothing selected, only an alert is shown: no request is sent and the grid is never
        // masked.
        if (list == null || list.isEmpty()) {
            new AlertMessageBox(ComponentNode.getCommonConstants().information(),
                    ComponentConfiguration.getUIConstants().selectOneAtleastToSync()).show();
            return;
        }
        // The node ids are copied in selection order; for example, three selected nodes give an
        // array of length 3. The array is final because both nested sync callbacks send the same
        // array.
        final int[] hostIds = new int[list.size()];
        int i = 0;
        for (Node node : list) {
            hostIds[i++] = node.getId();
        }
        getGrid().mask(ComponentNode.getCommonConstants().processing());

        nodeService.GetInvalidHost(hostIds, new BaseAsyncCallback<Integer[]>() {

            @Override
            public void onFailure(Throwable caught) {
                getGrid().unmask();
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Integer[] result) {

                // No invalid host was reported, so the sync starts at once with false and the
                // incremental-launched message.
                if (result == null || result.length == 0) {
                    nodeService.doMimeNexIncrementalSynchronization(hostIds, false, new BaseAsyncCallback<Void>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            getGrid().unmask();
                            super.onFailure(caught);
                        }

                        @Override
                        public void onSuccess(Void result) {
                            getGrid().unmask();
                            Info.display(ComponentNode.getCommonConstants().information(),
                                    ComponentNode.getUIConsts().nodeButtonGroupIncrementalSyncMimeNexBackupLaunched());
                            outWindow.hide();
                        }

                    });
                } else {
                    // Cancelling the confirmation only unmasks the grid; no sync request is sent
                    // and the dialog stays open.
                    if (!Window.confirm(ComponentConfiguration.getUIConstants().inc2Full())) {
                        getGrid().unmask();
                        return;
                    }
                    String msg = "";
                    // When every selected host came back invalid (3 selected, 3 returned), the
                    // full-sync message is shown; a partial list (3 selected, 1 returned) shows
                    // the incremental message. In both cases the whole hostIds array is sent with
                    // true.
                    if (hostIds.length == result.length) {
                        msg = ComponentNode.getUIConsts().nodeButtonGroupFullSyncMimeNexBackupLaunched();
                    } else {
                        msg = ComponentNode.getUIConsts().nodeButtonGroupIncrementalSyncMimeNexBackupLaunched();
                    }
                    // The message is copied into a final local so that the anonymous callback can
                    // read it.
                    final String fMsg = msg;

                    nodeService.doMimeNexIncrementalSynchronization(hostIds, true, new BaseAsyncCallback<
                            Void>() {

                        @Override
                        public void onFailure(Throwable caught) {
                            getGrid().unmask();
                            super.onFailure(caught);
                        }

                        @Override
                        public void onSuccess(Void result) {
                            getGrid().unmask();
                            Info.display(ComponentNode.getCommonConstants().information(), fMsg);
                            outWindow.hide();
                        }

                    });

                }
            }

        });
    }
}
