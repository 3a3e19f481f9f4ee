/*
 * Deletes the selected remote sites after the user confirms, then reloads the site list and the
 * gateway combo box. execute drops an empty selection, and deleteSites shows a confirmation box.
 * Only a YES press leads to doDeleteSites, which calls the asynchronous site service. isEnabled
 * admits exactly one selected site that is not local, so the command is offered only for a single
 * remote site.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.site.RemoteSiteSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.site.SiteServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.main.NodeGroupPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

class DeleteSiteCommand implements IContextCommand<List<SiteInfo>> {

    public void execute(final List<SiteInfo> context) {
        if (context.isEmpty()) {
            return;
        }

        deleteSites(context);
    }

    private void deleteSites(final List<SiteInfo> context) {
        String confirmMessage = ComponentNode.getUIConsts().siteDeleteConfirmMessage();
        Gxt3Factory.showConfirmMessageBox(confirmMessage, new DialogHideEvent.DialogHideHandler() {
            public void onDialogHide(DialogHideEvent event) {
                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                    doDeleteSites(context);
                }
            }
        });
    }

    private void doDeleteSites(final List<SiteInfo> context) {
        SiteServiceAsync.INSTANCE.deleteSites(context, new BaseAsyncCallback<Void>() {

            @Override
            public void onFailure(Throwable caught) {
                // Starts true so that any failure falls back to the base callback's handling,
                // unless the one error code checked below is handled here.
                boolean needDefaultLoginRequired = true;

                if (caught instanceof BusinessLogicException) {
                    BusinessLogicException bex = (BusinessLogicException) caught;

                    // For this error code only, a delete-failure message is shown and the site
                    // list is refreshed. The flag is then cleared so the base callback's default
                    // handling is skipped.
                    if (bex.getErrorCode().equals("549755813894")) {
                        String message = ComponentNode.getUIConsts().siteDeleteFailMessage();
                        Gxt3Factory.showErrorMessageBox(message);
                        RemoteSiteSubComponent.getInstance().refreshData();
                        needDefaultLoginRequired = false;
                    }
                }

                if (needDefaultLoginRequired) {
                    super.onFailure(caught);
                }
            }

            @Override
            public void onSuccess(Void result) {
                // Both the site list and the gateway combo box are reloaded so the deleted site
                // disappears from each.
                RemoteSiteSubComponent.getInstance().refreshData();
                NodeGroupPanel.gatewayComboBoxReLoadData();
            }
        });
    }

    @Override
    public boolean isEnabled(List<SiteInfo> context) {
        // Rejects null, empty and multi-site selections; for example, two selected remote sites
        // still give false.
        if (context == null || context.size() == 0 || context.size() > 1) {
            return false;
        }

        // After the size check this loop sees exactly one element; a local site makes the command
        // unavailable.
        for (SiteInfo siteInfo : context) {
            if (siteInfo.isLocal()) {
                return false;
            }
        }

        return true;
    }
}
