/*
 * Fills the node grid with the SRM nodes returned by the node service each time the panel is
 * loaded. OK sends the ids of the selected nodes to srmProbeNodes and closes the surrounding
 * dialog only when that call succeeds. If no node is selected, a warning is shown and the dialog
 * stays open.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configuration.impl.setting;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.components.configuration.ComponentConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.sencha.gxt.widget.core.client.box.AlertMessageBox;
import com.sencha.gxt.widget.core.client.info.Info;

import java.util.ArrayList;
import java.util.List;

public class RunNowSRMPanel extends RunNowPanel
{
    @Override
    protected void onLoad()
    {
        // The grid is masked while loading. The store is cleared first, so loading the panel again
        // does not duplicate rows.
        this.grid.mask(ComponentNode.getCommonConstants().loading());
        this.store.clear();

        this.nodeService.getSRMNodes(new BaseAsyncCallback<List<Node>>() {

            @Override
            public void onFailure(Throwable caught) {
                // The base callback handles the failure first; the mask is then removed so the
                // grid is usable again.
                super.onFailure(caught);
                RunNowSRMPanel.this.grid.unmask();
            }

            @Override
            public void onSuccess(List<Node> result) {
                RunNowSRMPanel.this.grid.unmask();
                // A null result leaves the grid empty.
                if (result == null)
                    return;
                RunNowSRMPanel.this.store.addAll(result);
            }

        });
    }

    @Override
    public void onOK()
    {
        List<Node> list = this.grid.getSelectionModel().getSelectedItems();

        // A warning is shown and the dialog stays open until at least one node is selected.
        if ((list == null) || (list.isEmpty())) {
            new AlertMessageBox(ComponentNode.getCommonConstants().warning(), ComponentConfiguration.getUIConstants().selectOneAtleastToProbe()).show();
            return;
        }

        List<Integer> hostIds = new ArrayList<Integer>();
        for (Node node : list) {
            // Ids are gathered in the order the selection model returns them.
            hostIds.add(Integer.valueOf(node.getId()));
        }

        this.nodeService.srmProbeNodes(hostIds, new BaseAsyncCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                Info.display(ComponentNode.getCommonConstants().information(), ComponentNode.getUIConsts().actionButtonGroupSRMLaunched());

                // Needs outWindow to have been set by RunNowDialog; the dialog closes only after a
                // successful request.
                outWindow.hide();
            }
        });
    }
}
