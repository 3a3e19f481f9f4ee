/*
 * Reloads the remote site list on demand. isEnabled always returns true, so the command is offered
 * for any selection, even null or empty, and execute ignores its argument.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.site.RemoteSiteSubComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;

import java.util.List;

class RefreshSiteCommand implements IContextCommand<List<SiteInfo>> {

    public void execute(List<SiteInfo> context) {
        RemoteSiteSubComponent.getInstance().refreshData();
    }

    public boolean isEnabled(List<SiteInfo> context) {
        return true;
    }

}
