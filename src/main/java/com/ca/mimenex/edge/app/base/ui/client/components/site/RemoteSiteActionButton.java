/*
 * Builds the "Actions" button for remote sites, whose drop-down menu runs site commands against
 * the sites supplied by the context provider. Refresh is always present. Modify and UpgradeGateway
 * require SITE_UPDATE, UpdateURL requires SITE_UPDATE_URL, and Delete requires SITE_DELETE.
 * Permissions are checked once, in the constructor, so the menu's contents are fixed when the
 * button is built.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.command.ContextCommandMenu;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.site.command.SiteCommands;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.List;

public class RemoteSiteActionButton extends TextButton implements
        BeforeShowEvent.BeforeShowHandler {

    /**
     * This is the same provider the menu is built on, so onBeforeShow reads the same site list
     * that the commands act on.
     */
    private IContextProvider<List<SiteInfo>> siteProvider;

    public RemoteSiteActionButton(
            IContextProvider<List<SiteInfo>> siteProvider, String debugId) {
        this.siteProvider = siteProvider;
        this.ensureDebugId(debugId);
        setText(LibraryContext.getCurrent().getConstants().actions());
        ContextCommandMenu<List<SiteInfo>> menu = new ContextCommandMenu<List<SiteInfo>>(
                siteProvider);
        // The menu and each item get fixed debug ids, which become their element ids in the page.
        menu.ensureDebugId("be6def67-c059-49ce-a777-02d4f488950d");
        addMenuItem(menu, SiteCommands.Refresh, "be5b61e1-05c6-46f8-82f6-62307ca8f939");
        if (RBACUtils.hasPermission(PermissionIdentity.SITE_UPDATE)) {
        	addMenuItem(menu, SiteCommands.Modify, "838751ed-f8e4-4fe0-94eb-0f361f74fb04");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.SITE_UPDATE_URL)) {
        	addMenuItem(menu, SiteCommands.UpdateURL, "2bde62da-0937-4de2-b2d9-86929fc6d65b");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.SITE_UPDATE)) {
            addMenuItem(menu, SiteCommands.UpgradeGateway, "838751ed-f8e4-4fe0-94eb-0f361f74fb05");
        }
        // The separator is added only when at least one update permission is present, so it
        // divides the update entries from Delete. A user with only SITE_DELETE gets Refresh and
        // Delete with no separator between them.
        if (RBACUtils.hasPermission(PermissionIdentity.SITE_UPDATE)
                || RBACUtils.hasPermission(PermissionIdentity.SITE_UPDATE_URL)) {
            menu.add(new SeparatorMenuItem());
        }
        if (RBACUtils.hasPermission(PermissionIdentity.SITE_DELETE)) {
            addMenuItem(menu, SiteCommands.Delete, "4eb36e3d-497a-484f-918f-cc94dbefd204");
        }

        menu.addBeforeShowHandler(this);
        setMenu(menu);
    }

    /**
     * Each command is registered under its own command name and tagged with its debug id. The item
     * is returned, although the constructor does not use the return value.
     */
    private MenuItem addMenuItem(ContextCommandMenu<List<SiteInfo>> menuItem,
            SiteCommands command, String debugId) {
        MenuItem item = menuItem.addMenuItem(command.getCommandName(), command);
        item.ensureDebugId(debugId);
        return item;
    }
    
    @Override
    public void onBeforeShow(BeforeShowEvent event) {
        List<SiteInfo> list = siteProvider.getContext();
        if (list != null && list.size() != 0 && list.size() <= 1) {
            return;
        }
    }

}
