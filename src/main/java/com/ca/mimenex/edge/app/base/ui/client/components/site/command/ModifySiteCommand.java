/*
 * Opens the site wizard for the single selected remote site and, when the wizard is hidden,
 * reloads the site list and the gateway combo box. isEnabled admits only one non-local site, and
 * execute relies on that when it reads element 0.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.site.RemoteSiteSubComponent;
import com.ca.mimenex.edge.app.base.ui.client.components.site.impl.add.AddSiteWizardWindow;
import com.ca.mimenex.edge.app.base.ui.client.main.NodeGroupPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.sencha.gxt.widget.core.client.event.HideEvent;

import java.util.List;

public class ModifySiteCommand implements IContextCommand<List<SiteInfo>> {

    @Override
    public boolean isEnabled(List<SiteInfo> context) {
        if (context == null || context.size() == 0 || context.size() > 1) {
            return false;
        }
        SiteInfo siteInfo = context.get(0);
        if (siteInfo.isLocal()) {
            return false;
        }
        return true;
    }

    @Override
    public void execute(List<SiteInfo> context) {
        // The wizard receives the result of clone() rather than the object held in the list.
        SiteInfo siteInfo = context.get(0).clone();
        AddSiteWizardWindow siteWizard = new AddSiteWizardWindow(siteInfo);
        siteWizard.ensureDebugId("2bfcc1fd-1a55-4f06-a0f0-2a73c0d0b3c8");
        // The reload runs on every hide, whether the wizard was saved or cancelled, because the
        // handler does not check how it closed.
        siteWizard.addHideHandler(new HideEvent.HideHandler() {
            public void onHide(HideEvent event) {
                RemoteSiteSubComponent.getInstance().refreshData();
                NodeGroupPanel.gatewayComboBoxReLoadData();
            }
        });
        siteWizard.show();
    }

}
