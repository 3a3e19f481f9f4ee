/*
 * Exposes the site commands as enum constants, each pairing a command implementation with its
 * localized label. isEnabled and execute forward to that implementation, and getCommandName
 * returns the label. Declaration order is the order that values() returns.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site.command;

import com.ca.mimenex.edge.app.base.ui.client.common.command.HasCommandName;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextCommand;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;

import java.util.List;

public enum SiteCommands implements IContextCommand<List<SiteInfo>>,HasCommandName {
    /**
     * Labels are read from the UI constants once, when the enum class initializes, so each name
     * stays fixed afterwards.
     */
    Modify(new ModifySiteCommand(),ComponentNode.getUIConsts().siteModifyitem()),
    UpdateURL(new UpdateURLCommand(),ComponentNode.getUIConsts().siteUpdateURLItem()),
    UpgradeGateway(new UpgradeGatewayCommand(),ComponentNode.getUIConsts().upgradeGateway()),
    Delete(new DeleteSiteCommand(),ComponentNode.getUIConsts().siteDeleteitem()),
    Refresh(new RefreshSiteCommand(),ComponentNode.getUIConsts().siteRefreshItem());
    
    private IContextCommand<List<SiteInfo>> delegate;
    private String name;
    private SiteCommands(IContextCommand<List<SiteInfo>> cmd,String name){
        delegate = cmd;
        this.name = name;
    }
    
    @Override
    public boolean isEnabled(List<SiteInfo> t) {
        return delegate.isEnabled(t);
    }

    @Override
    public void execute(List<SiteInfo> t) {
        delegate.execute(t);
    }

    @Override
    public String getCommandName() {
        return name;
    }

}
