/*
 * Asks the server to upgrade the gateways of the selected sites after a YES in a confirmation box.
 * isEnabled requires every selected site to pass isEnableForOneSite, so one ineligible site
 * disables the whole command. After the request, success triggers no refresh or message, and
 * failures go to the base callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.command;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.site.SiteServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatusCode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;

import java.util.List;

public class UpgradeGatewayCommand implements IContextCommand<List<SiteInfo>> {
    @Override
    public boolean isEnabled(List<SiteInfo> sites) {
        if (sites == null || sites.isEmpty()) {
            return false;
        }

        for (SiteInfo site : sites) {
            boolean enableForOneSite = isEnableForOneSite(site);

            if (!enableForOneSite) {
                return false;
            }
        }

        return true;
    }

    /**
     * A site qualifies only if it is non-null and remote, and reports a version different from the
     * central site. Its upgrade status must also be either a failure or an in-progress state that
     * has timed out, which lets a timed-out upgrade be started again.
     */
    private boolean isEnableForOneSite(SiteInfo siteInfo) {
        if (siteInfo == null) {
            return false;
        }

        // Local site upgrade using upgrade gateway is forbidden.
        if (siteInfo.isLocal()) {
            return false;
        }

        // site which has same version with the central site can not be upgraded.
        if (siteInfo.isVersionSame()) {
            return false;
        }

        // A status that is neither a failure nor a timed-out in-progress state, such as an
        // in-progress one that has not timed out, ends in false.
        GatewayUpdateStatusCode statusCode = GatewayUpdateStatusCode.fromValue(siteInfo.getUpgradeStatus());

        if (statusCode.isInProgressStatus() && siteInfo.isUpgradingTimeout()) {
            return true;
        }

        if (statusCode.isFailureStatus()) {
            return true;
        }

        return false;
    }

    @Override
    public void execute(List<SiteInfo> sites) {
        // An empty list returns without showing the confirmation box.
        if (sites.isEmpty()) {
            return;
        }

        confirmUpgrading(sites);
    }

    private void confirmUpgrading(final List<SiteInfo> sites) {
        String confirmMessage = ComponentNode.getUIConsts().upgradeGatewayConfirmMessage();
        Gxt3Factory.showConfirmMessageBox(confirmMessage, new DialogHideEvent.DialogHideHandler() {
            public void onDialogHide(DialogHideEvent event) {
                if (event.getHideButton() == Dialog.PredefinedButton.YES) {
                    upgradeGateways(sites);
                }
            }
        });
    }

    private void upgradeGateways(final List<SiteInfo> sites) {
        // onFailure only delegates to the base callback and onSuccess has an empty body, so
        // neither the site list nor the combo box is reloaded after this request.
        SiteServiceAsync.INSTANCE.upgradeGateways(sites, new BaseAsyncCallback<Void>() {
            @Override
            public void onFailure(Throwable caught) {
                super.onFailure(caught);
            }

            @Override
            public void onSuccess(Void result) {
            }
        });
    }
}
