/*
 * Builds the right-click menu for the sites currently selected in the list, taking that selection
 * from the context provider given at construction. The constructor adds a fixed set of site
 * commands, each with its own debug id, and a separator before the delete command. Before each
 * show, the menu is cancelled when the selection is empty. Otherwise the base handling runs,
 * disabled items are hidden, and the show is cancelled unless at least one menu item is still
 * enabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.command.ContextCommandMenu;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.site.command.SiteCommands;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.List;

public class SiteContextMenu extends ContextCommandMenu<List<SiteInfo>>
{

    public SiteContextMenu(IContextProvider<List<SiteInfo>> contextProvider)
    {
        super(contextProvider);
        this.setEnableScrolling(false);

        addItems();
    }

    @Override
    protected void doAutoSize()
    {
        // The width is set back to auto before the base sizing runs, so the menu is measured from
        // its content and does not keep a width left from an earlier show.
        getElement().setWidth("auto");
        super.doAutoSize();
    }

    @Override
    public void onBeforeShow(BeforeShowEvent event)
    {
        List<SiteInfo> selectedItems = getContextProvider().getContext();
        // if no selected item is loaded, do no show context menu.
        if (selectedItems.isEmpty())
        {
            event.setCancelled(true);
            return;
        }

        // The base handling runs first; the hiding and the enabled check below see the item states
        // as they stand after it.
        super.onBeforeShow(event);

        Gxt3Factory.hideDisabledMenuItems(this);

        // Separators are not MenuItem instances and are skipped, so one enabled command is enough
        // to let the menu show.
        int count = getWidgetCount();
        for (int i = 0; i < count; i++)
        {
            Widget w = getWidget(i);
            if (w instanceof MenuItem)
            {
                MenuItem menuItem = (MenuItem) w;
                // if any menu item is enabled, then just return ok
                if (menuItem.isEnabled())
                    return;
            }
        }

        // No menu items are enabled, then cancel this request.
        event.setCancelled(true);
    }

    private void addItems()
    {
        // Each command gets a fixed debug id so the item can be located by id.
        addMenuItem(SiteCommands.Modify, "dadcd874-a61c-428c-9a3e-80efd885a9bb");
        addMenuItem(SiteCommands.UpdateURL, "05bddbb5-78a2-40a1-be2a-49f1209a05bb");
        addMenuItem(SiteCommands.UpgradeGateway, "05bddbb5-78a2-40a1-be2a-49f1209a05bc");
        add(new SeparatorMenuItem());
        addMenuItem(SiteCommands.Delete, "a3014767-b24b-4e73-b77e-2abe5752fd8a");
    }

    /**
     * Labels the item with the command's name, binds it to the command and tags it with the given
     * debug id.
     */
    private MenuItem addMenuItem(SiteCommands command, String debugId)
    {
        MenuItem item = addMenuItem(command.getCommandName(), command);
        item.ensureDebugId(debugId);
        return item;
    }
}
