/*
 * Command menu for the selected instant VMs, holding a power item, a separator and a delete item,
 * each tied to an InstantVMCommands value and a fixed debug id. Before showing, it cancels itself
 * when the selection is empty. Otherwise it lets the base menu do its own pre-show work, then
 * relabels the power item to power off or power on from the status of a single selected VM.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view;

import com.ca.mimenex.edge.app.base.ui.client.common.command.ContextCommandMenu;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.view.command.InstantVMCommands;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVmStatus;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.List;

public class InstantVMContextMenu extends ContextCommandMenu<List<InstantVM>> {

    /**
     * Stored by addItems so that onBeforeShow can change its text later.
     */
    private MenuItem powerItem;

    public InstantVMContextMenu(IContextProvider<List<InstantVM>> vmProvider) {
        super(vmProvider);

        setEnableScrolling(false);
        addItems();
    }

    @Override
    protected void doAutoSize() {
        // explicitly set width as auto, when width is set before,
        // setting this will make a difference
        getElement().setWidth("auto");
        super.doAutoSize();
    }

    @Override
    public void onBeforeShow(BeforeShowEvent event) {
        // Cancelling the event keeps an empty menu from opening at all.
        if (getContextProvider().getContext().isEmpty()) {
            event.setCancelled(true);
        } else {

            // Base handling runs first, so the label change below is applied after it.
            super.onBeforeShow(event);

            // just for one selected
            List<InstantVM> list = getContextProvider().getContext();
            // With several VMs selected, the power item keeps whatever label it last showed.
            if (list == null || list.size() == 0 || list.size() > 1) {
                return;
            }

            InstantVM selectedVm = list.get(0);
            InstantVmStatus status = selectedVm.getStatus();
            // Only PowerON yields the power-off label; every other status shows power on.
            switch (status) {
            case PowerON:
                powerItem.setText(InstantVMUtil.constants.powerOff());
                break;
            case PowerOff:
            case Suspended:
                powerItem.setText(InstantVMUtil.constants.powerOn());
                break;
            case Prepare:
            case NotExist:
                powerItem.setText(InstantVMUtil.constants.powerOn());
                break;
            default:
                powerItem.setText(InstantVMUtil.constants.powerOn());
                break;
            }

        }
    }

    private void addItems() {
        // The order of these calls fixes the menu order: power, separator, delete. Only the power
        // item's reference is kept.
        powerItem = addMenuItem(InstantVMCommands.Power, "366c91f2-63c7-4397-9e63-7a8aaab5d4ff");

        add(new SeparatorMenuItem());

        addMenuItem(InstantVMCommands.Delete, "28199f93-f7dd-4581-8855-018fcbc3d198");
    }

    /**
     * Delegates to the base addMenuItem with the command's display name, attaches the given debug
     * id and returns the item so the caller can keep it.
     */
    private MenuItem addMenuItem(InstantVMCommands command, String debugId) {
        MenuItem item = addMenuItem(command.getCommandName(), command);
        item.ensureDebugId(debugId);
        return item;
    }
}
