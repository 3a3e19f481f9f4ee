/*
 * A smaller context menu for a list of NodeEntity selections that offers five fixed commands, with
 * no permission checks. Before each show it reads the current selection. An empty selection
 * cancels the show; otherwise the base class updates the item states and then disabled items are
 * hidden.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.command.ContextCommandMenu;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.nodecommand.NodeCommands;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.List;

public class NodeEntityContextMenu extends ContextCommandMenu<List<NodeEntity>> {

    public NodeEntityContextMenu(IContextProvider<List<NodeEntity>> contextProvider) {
        super(contextProvider);
        // Scrolling is switched off and the items are added once, at construction.
        setEnableScrolling(false);
        addItems();
    }

    @Override
    protected void doAutoSize() {
        // The width is reset to auto before the base sizing runs, so the menu is measured at its
        // items' natural width.
        getElement().setWidth("auto");
        super.doAutoSize();
    }

    @Override
    public void onBeforeShow(BeforeShowEvent ce) {
        List<NodeEntity> selections = getContextProvider().getContext();
        if (selections.isEmpty()) {
            ce.setCancelled(true);
        } else {
            super.onBeforeShow(ce);
            // Disabled items can only be hidden after the base class has updated the item states.
            Gxt3Factory.hideDisabledMenuItems(this);
        }
    }

    /**
     * Each item uses the same debug id as the matching entry in NodeContextMenu.
     */
    private void addItems() {
        // general options
        addMenuItem(NodeCommands.Update, "f69f013b-bdab-4527-a86b-da5f28d7e648");
        addMenuItem(NodeCommands.Delete, "461f8c94-2e3a-417e-aa97-4f4e961d27b2");
        addMenuItem(NodeCommands.LoginD2D, "7fde1c76-a0cb-449d-84f0-333fdd22c8d8");
        addMenuItem(NodeCommands.Backup, "99d3343b-d73f-4848-817c-2a8a89e1d0f9");
        addMenuItem(NodeCommands.Restore, "2a1703de-683f-476e-b80e-ef5b5322d41a");
    }

    private MenuItem addMenuItem(NodeCommands command, String debugId) {
        // The command gives the label and the status source, and the debug id is then attached.
        MenuItem item = addMenuItem(command.getCommandName(), command);
        item.ensureDebugId(debugId);
        return item;
    }
}
