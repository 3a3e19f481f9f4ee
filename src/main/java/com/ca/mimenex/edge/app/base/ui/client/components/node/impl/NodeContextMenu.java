/*
 * Builds the right-click menu for a selection of nodes, adding one item per NodeCommands entry in
 * three sections (general, node and resource) split by separators. Many items are added only when
 * RBACUtils reports the matching permission, and that check runs once, while the menu is
 * constructed. Each time the menu is about to show, onBeforeShow reads the current node list from
 * the context provider, lets the base class update item states, hides disabled items, and cancels
 * the show when nothing visible is left. The heartbeat and virtual standby commands sit under
 * submenus, and each parent entry is tied to a CompositeContextStatus built from its child
 * commands.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.command.CompositeContextStatus;
import com.ca.mimenex.edge.app.base.ui.client.common.command.ContextCommandMenu;
import com.ca.mimenex.edge.app.base.ui.client.common.command.IContextProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.command.NodeCommands;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

import java.util.List;

public class NodeContextMenu extends ContextCommandMenu<List<Node>> {

    /**
     * The item set is decided here, once per menu instance, because addItems is called only from
     * the constructor. Scrolling is switched off before any items are added.
     */
    public NodeContextMenu(IContextProvider<List<Node>> contextProvider) {
        super(contextProvider);
        setEnableScrolling(false);
        addItems();
    }

    @Override
    protected void doAutoSize() {
        // The width is reset to auto before the base sizing runs, so the menu is measured at its
        // items' natural width rather than keeping an earlier fixed width.
        getElement().setWidth("auto");
        super.doAutoSize();
    }

    @Override
    public void onBeforeShow(BeforeShowEvent ce) {
        // The context is read again on every show, so one menu instance follows whatever nodes are
        // selected at that moment.
        List<Node> selections = getContextProvider().getContext();
        if (selections.isEmpty()) {
            // With an empty selection the show is cancelled before the base class updates any item
            // state.
            ce.setCancelled(true);
        } else {
            // The base class updates item states first, because disabled items can only be found
            // and hidden after that update.
            super.onBeforeShow(ce);
            Gxt3Factory.hideDisabledMenuItems(this);

            // If every item was hidden, for example because every command is disabled for this
            // selection, the menu would open empty, so the show is cancelled instead.
            if (!Gxt3Factory.hasVisibleItem(this)) {
                ce.setCancelled(true);
            }
        }
    }

    /**
     * The order of calls here is the order on screen. Separators are added without any permission
     * check, so a section can have no items of its own.
     */
    private void addItems() {
        // general options
        if (RBACUtils.hasPermission(PermissionIdentity.NODE_UPDATE)) {
            addMenuItem(NodeCommands.Update, "f69f013b-bdab-4527-a86b-da5f28d7e648");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.NODE_DELETE)) {
            addMenuItem(NodeCommands.Delete, "461f8c94-2e3a-417e-aa97-4f4e961d27b2");
        }
        // Export is added without a permission check, as are the PFC checks, diagnostics, browse
        // and sync schedule items further down. Whether they appear depends only on their state at
        // show time.
        addMenuItem(NodeCommands.Export, "f3d09ef9-360a-4301-9532-4d2354e6d1c4");
        // NODE_UPDATE is checked a second time here so that AcknowledgeWarning keeps its position
        // after Export instead of sitting next to Update.
        if (RBACUtils.hasPermission(PermissionIdentity.NODE_UPDATE)) {
            addMenuItem(NodeCommands.AcknowledgeWarning, "8260f947-1e83-43af-a003-8278b5f3ccbe");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.PLAN_UPDATE)) {
            addMenuItem(NodeCommands.PlanUpdate, "90794f48-492d-4c30-95cf-c7093d140f0a");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE)) {
            addMenuItem(NodeCommands.SpecifyHypervisor, "d86a6892-9536-4bb1-aeaa-9ee3bc5fca76");
        }
        add(new SeparatorMenuItem());
        // node related options
        if (RBACUtils.hasPermission(PermissionIdentity.MIMENEX)) {
            // One MIMENEX permission gates both login items together.
            addMenuItem(NodeCommands.LoginD2D, "7fde1c76-a0cb-449d-84f0-333fdd22c8d8");
            addMenuItem(NodeCommands.LoginMonitor, "9b4a0f71-a71d-4adb-ad2d-be5e22df7107");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.NODE_UPGRADE)) {
            // Install and cancel-install are always present or absent as a pair under
            // NODE_UPGRADE.
            addMenuItem(NodeCommands.InstallAgent, "6f83aab6-301d-4cae-89d4-6f694eed4543");
            addMenuItem(NodeCommands.CancelInstallAgent, "6f83aab6-301d-4cae-89d5-6f694eed4543");
        }
        addMenuItem(NodeCommands.PFCCheck, "98d9966c-2464-4601-8796-9e4a6e24cd78");
        addMenuItem(NodeCommands.FCPFCCheck, "90794f48-492d-4c30-95cf-c7093d140f0b");
        addMenuItem(NodeCommands.CollectDiagnosticData, "c7481d7c-486e-4298-bcd9-f4fdd1979d58");
        addMenuItem(NodeCommands.NodeBrowse, "cce2ead8-3662-4938-a373-db6378cf254d");
        addMenuItem(NodeCommands.MimeNexSyncSchedule, "543459c2-f856-4fe4-bb64-d88d39b508f2");

        add(new SeparatorMenuItem());
        // resource related options
        if (RBACUtils.hasPermission(PermissionIdentity.BACKUP)) {
            addMenuItem(NodeCommands.Backup, "99d3343b-d73f-4848-817c-2a8a89e1d0f9");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.REPLICATE_NOW)) {
            addMenuItem(NodeCommands.Replication, "346bf6c8-f269-47fb-982f-e0ea2bc380c1");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.FILECOPY_NOW)) {
            addMenuItem(NodeCommands.Filecopy, "000703de-683f-476e-b80e-ef5b5322d41b");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.FILEARCHIVE_NOW)) {
            addMenuItem(NodeCommands.FileArchive, "000703de-683f-476e-b80e-ef5b5322d41c");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.MANAGE_VSB)) {
            // MANAGE_VSB gates the whole group of submenus and plain items built in
            // addVSBMenuItems.
            addVSBMenuItems();
        }
        if (RBACUtils.hasPermission(PermissionIdentity.RESTORE)) {
            // RESTORE gates all three restore items together.
            addMenuItem(NodeCommands.Restore, "2a1703de-683f-476e-b80e-ef5b5322d41a");
            addMenuItem(NodeCommands.RestoreVm, "2a1703de-683f-476e-b80e-ef5b5322d44C");
            addMenuItem(NodeCommands.RestoreFile, "2a1703de-683f-476e-b80e-ef5b5322d42C");
        }
        if (RBACUtils.hasPermission(PermissionIdentity.MANAGE_INSTANT_VM)) {
            addMenuItem(NodeCommands.AddInstantVM, "000703de-683f-476e-b80e-ef5b5322d41a");
        }
    }

    /**
     * Returns true only when the user holds all eleven listed permissions. Evaluation stops at the
     * first missing one, so lacking CHECK_UPDATE alone still gives false. The method is static and
     * does not depend on any menu instance.
     */
    public static boolean isAdminRole() {
        if (RBACUtils.hasPermission(PermissionIdentity.MONITOR_SYSTEM) && RBACUtils.hasPermission(PermissionIdentity.MANAGE_RESOURCE)
                && RBACUtils.hasPermission(PermissionIdentity.MANAGE_VSB) && RBACUtils.hasPermission(PermissionIdentity.MANAGE_INSTANT_VM)
                && RBACUtils.hasPermission(PermissionIdentity.MANAGE_STORAGE_APPLIANCES) && RBACUtils.hasPermission(PermissionIdentity.BACKUP)
                && RBACUtils.hasPermission(PermissionIdentity.RESTORE) && RBACUtils.hasPermission(PermissionIdentity.CONFIGURE_SYSTEM)
                && RBACUtils.hasPermission(PermissionIdentity.RHA_ADMINISTRATION) && RBACUtils.hasPermission(PermissionIdentity.LICENSE_MANAGEMENT)
                && RBACUtils.hasPermission(PermissionIdentity.CHECK_UPDATE)) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Builds two submenus, each holding a resume item and a pause item, and then adds three plain
     * items to this menu.
     */
    private void addVSBMenuItems() {
        Menu heartBeatMenu = new Menu();
        // The child items are put into the submenu before its parent entry is added, so the parent
        // is created with its children already in place.
        buildSubMenuItem(heartBeatMenu, NodeCommands.ResumeHeartBeat, "20c3a8a3-6d73-40b9-8658-8954137dc518");
        buildSubMenuItem(heartBeatMenu, NodeCommands.PauseHeartBeat, "3c4c4c26-2c12-4ee8-98cb-70bcca2e3ce9");
        // Both child commands are passed along so the parent entry's composite status is built
        // from the pair.
        addMenuItem(ComponentNode.getUIConsts().actionButtonHeartBeat(), heartBeatMenu, NodeCommands.ResumeHeartBeat,
                NodeCommands.PauseHeartBeat);

        Menu virtualStandbyMenu = new Menu();
        buildSubMenuItem(virtualStandbyMenu, NodeCommands.ResumeVirtualStandby, "9737a5ad-47d1-4707-88b1-a13424b09c12");
        buildSubMenuItem(virtualStandbyMenu, NodeCommands.PauseVirtualStandby, "c05001f4-f573-4298-bf42-8b3ed6d9c94e");
        addMenuItem(ComponentNode.getUIConsts().actionButtonVirtualStandby(), virtualStandbyMenu, NodeCommands.ResumeVirtualStandby,
                NodeCommands.PauseVirtualStandby);

        addMenuItem(NodeCommands.VirtualStandbyVM, "00104116-5120-4960-a780-26a998205a50");

        addMenuItem(NodeCommands.VMNetworkConfigure, "963d39b0-67e4-4cd3-8b9f-53cc8b22fc80");

        addMenuItem(NodeCommands.SessionPassword, "d6aa6cc6-77a9-45a0-adde-c6b8371b4e67");
    }

    private MenuItem addMenuItem(NodeCommands command, String debugId) {
        // The command supplies both the label, through getCommandName, and the status source. The
        // fixed debug id is then attached to the item.
        MenuItem item = addMenuItem(command.getCommandName(), command);
        item.ensureDebugId(debugId);
        return item;
    }
    
    private MenuItem buildSubMenuItem(Menu subMenu, NodeCommands command, String debugId) {
        // Works like addMenuItem, but the base class's buildSubMenuItem places the item in subMenu
        // instead of in this menu.
        MenuItem item = buildSubMenuItem(subMenu, command.getCommandName(), command);
        item.ensureDebugId(debugId);
        return item;
    }

    private MenuItem addMenuItem(String text, Menu subMenu, NodeCommands... statusArr) {
        // Collects the given commands into one CompositeContextStatus, which backs the parent
        // entry of a submenu. Passing no commands leaves the composite empty.
        CompositeContextStatus<List<Node>> compositeStatus = new CompositeContextStatus<List<Node>>();
        for (NodeCommands status : statusArr) {
            compositeStatus.add(status);
        }
        return addMenuItem(text, subMenu, compositeStatus);
    }

}
