/*
 * Extends SyncMenu's menu with group-level actions for the node group selected in a tree: update,
 * pre-flight check, export, backup now, cancel backup, replicate and restore. updateContextMenu
 * sorts the nodes in the container's store into per-action lists using SyncMenu's predicates. It
 * then enables and shows each item from those lists, the container's hasMoreItems flag, and the
 * selected group's type and id, and finally sets the inherited visible flag. Every handler reads
 * the current selection from selectionModel and casts it to NodegroupTreeStoreModel. The item
 * fields are created in getMenu, so updateContextMenu relies on getMenu having run first.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.syncmenu;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.NodeServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.BackupNowWindowForGroups;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.CancelBackupByGroupWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodegroupTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.exportimport.ExportNodeMonitor;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.group.UpdateESXWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.group.UpdateHyperVWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.LinuxD2DServerWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.register.UpdateMultipleNodeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.replication.ManualReplicationWindowForPolicy;
import com.ca.mimenex.edge.app.base.ui.client.main.NodeGroupPanel;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.selection.StoreSelectionModel;

import java.util.ArrayList;
import java.util.List;

public class MultiSyncMenu extends SyncMenu{

    /**
     * Per-refresh buckets filled by updateContextMenu, each holding the store's nodes that pass
     * one SyncMenu predicate; allList holds every node. They only grow there, and reset is what
     * empties them, so without a reset between refreshes nodes from an earlier store would keep
     * items enabled.
     */
    private List<Node> fullList = new ArrayList<Node>();
    private List<Node> incList = new ArrayList<Node>();
    private List<Node> d2dList = new ArrayList<Node>();
    private List<Node> updateList = new ArrayList<Node>();
    private List<Node> pfcList = new ArrayList<Node>();
    private List<Node> allList = new ArrayList<Node>();
    private List<Node> replicateList = new ArrayList<Node>();

    /**
     * Menu items created in getMenu and toggled in updateContextMenu; they are null until getMenu
     * runs.
     */
    protected MenuItem updateLinuxServerMenuItem;
    protected MenuItem updateMutipleNodeItem;
    protected MenuItem updateESXMenuItem;
    protected MenuItem updateHypervMenuItem;
    protected MenuItem pfcMutipleNodeItem;
    protected MenuItem exportMenuItem;
    protected MenuItem backupD2DMenuItem;
    protected MenuItem canceBackupMenuItem;
    protected MenuItem replicateMenuItem;
    protected MenuItem restoreMenuItem;
    /**
     * Tree selection read by every handler and by updateContextMenu; its selected item is always
     * cast to NodegroupTreeStoreModel, so a selection of another model type would throw
     * ClassCastException.
     */
    protected StoreSelectionModel<ResourcesTreeStoreModel> selectionModel;

    /**
     * Fetched once from the NodeManager singleton when the menu is constructed and used by the
     * pre-flight check handler; the sync handlers in initListener fetch the service again on each
     * click.
     */
    private NodeServiceAsync nodeService = NodeManager.getInstance().getNodeService();

    public MultiSyncMenu(StoreSelectionModel<ResourcesTreeStoreModel> selectionModel) {
        this.selectionModel = selectionModel;
    }

    @Override
    public Menu getMenu() {
        // Starts from the menu SyncMenu builds and appends the group actions in display order; the
        // width fits the longer labels.
        final Menu menu = super.getMenu();
        menu.setWidth(270);
        updateLinuxServerMenuItem = new MenuItem(ComponentNode.getUIConsts().menuItemUpdateNode());
        updateLinuxServerMenuItem.ensureDebugId("278ef1e0-5fae-45eb-b807-abe3d3274555");
        // Opens a modal window for the selected group's id; updateContextMenu enables and shows
        // this item only for group type -31.
        updateLinuxServerMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event) {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;

                LinuxD2DServerWindow updateWindow = new LinuxD2DServerWindow(true, selectedModel.getId());
                updateWindow.ensureDebugId("9234d5c0-5799-4fa3-a878-e43eb547f310");
                updateWindow.setModal(true);
                updateWindow.show();
            }
        });
        menu.add(updateLinuxServerMenuItem);

        updateMutipleNodeItem = new MenuItem(ComponentNode.getUIConsts().menuItemUpdateNode());
        updateMutipleNodeItem.ensureDebugId("91151e97-0a80-4726-b572-1c4e7dcaed30");
        // Only users with NODE_UPDATE get the item in the menu, but it is always created and its
        // handler attached, so updateContextMenu can toggle it without a null check.
        if(RBACUtils.hasPermission(PermissionIdentity.NODE_UPDATE))
        {
            menu.add(updateMutipleNodeItem);
        }
        updateMutipleNodeItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                // isForLinux scans the whole store, so a single Linux node among the group's nodes
                // makes it pass true.
                UpdateMultipleNodeWindow window = new UpdateMultipleNodeWindow(selectedModel, isForLinux());
                window.ensureDebugId("b90d7448-b186-45c6-bf56-689b6e47ae48");
                window.show();
            }
        });

        updateESXMenuItem = new MenuItem(ComponentNode.getUIConsts().updateESX());
        updateESXMenuItem.ensureDebugId("3d1d320a-fd61-4661-a097-e45a54e4c056");
        updateESXMenuItem.addSelectionHandler(new SelectionHandler<Item>(){
            @Override
            public void onSelection(SelectionEvent<Item> event) {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                // Reachable only for group type -4, the only type for which updateContextMenu
                // enables this item.
                UpdateESXWindow window = new UpdateESXWindow(selectedModel.getId());
                window.ensureDebugId("5a638ac5-3d77-45d7-b7cd-30cb7959598f");
                window.setModal(true);
                window.show();
            }
        });
        menu.add(updateESXMenuItem);

        updateHypervMenuItem = new MenuItem(ComponentNode.getUIConsts().updateHYPERV());
        updateHypervMenuItem.ensureDebugId("278ef1e0-5fae-45eb-b707-abe3d327f555");
        updateHypervMenuItem.addSelectionHandler(new SelectionHandler<Item>(){
            @Override
            public void onSelection(SelectionEvent<Item> event) {

                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                // Reachable only for group type -19, mirroring the ESX item above.
                UpdateHyperVWindow window = new UpdateHyperVWindow(selectedModel.getId());
                window.ensureDebugId("7a6c74e5-eeb1-4b63-a56b-7fff18710a50");
                window.setModal(true);
                window.show();
            }
        });
        menu.add(updateHypervMenuItem);

        pfcMutipleNodeItem = new MenuItem(ComponentNode.getUIConsts().menuItemPreFlightCheck());
        pfcMutipleNodeItem.ensureDebugId("dcdc3092-a244-4665-bb43-fd6706c29ffa");
        menu.add(pfcMutipleNodeItem);
        pfcMutipleNodeItem.addSelectionHandler(new SelectionHandler<Item>()
        {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                // Submits one server-side verify job covering the whole group, passing the
                // gateway's record id with the group's id and type. The success message confirms
                // only that the job was submitted, not its outcome; failures go to
                // BaseAsyncCallback's handling.
                nodeService.submitVerifyVMJobForGroup(LibraryContext.getCurrent().getGatewayConstant().getId().getRecordId(), selectedModel.getId(), selectedModel.getType(), new BaseAsyncCallback<Void>()
                {
                    @Override
                    public void onFailure(Throwable caught)
                    {
                       super.onFailure(caught);
                    }
                    @Override
                    public void onSuccess(Void result)
                    {
                        super.onSuccess(result);
                        Gxt3Factory.displayInfo(UIContext.Messages.messageBoxTitleInformation(UIContext.productNamevSphere),
                                ComponentNode.getUIConsts().verifyVMSUnderHypervisorJobSubmit());
                    }
                });
            }
        });

        exportMenuItem = new MenuItem(ComponentNode.getUIConsts().nodeButtonGroupExport());
        exportMenuItem.ensureDebugId("78a01e66-a10e-48b3-939d-4c9e5e5c3854");
        exportMenuItem.addSelectionHandler(new SelectionHandler<Item>(){
            @Override
            public void onSelection(SelectionEvent<Item> event) {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                // A new monitor is created for each export; the item is offered only when the
                // store holds at least one node.
                ExportNodeMonitor exportNodeMonitor = new ExportNodeMonitor();
                exportNodeMonitor.exportNodes(selectedModel);
            }
        });
        menu.add(exportMenuItem);

        backupD2DMenuItem = new MenuItem(ComponentNode.getUIConsts().menuItemBackupNow());
        backupD2DMenuItem.ensureDebugId("f7d3903b-d327-4939-804b-23be61cabc57");
        // Without BACKUP_NODE_NOW the item is never added to the menu, though updateContextMenu
        // still sets its state.
        if(RBACUtils.hasPermission(PermissionIdentity.BACKUP_NODE_NOW))
        {
            menu.add(backupD2DMenuItem);
        }
        backupD2DMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            public void onSelection(SelectionEvent<Item> event) {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                // The window receives the whole group model, not the filtered d2dList, so it works
                // on the group rather than on the nodes counted here.
                BackupNowWindowForGroups window = new BackupNowWindowForGroups(selectedModel);
                window.show();
            }
        });

        canceBackupMenuItem = new MenuItem(ComponentNode.getUIConsts().menuItemCancelBackup());
        canceBackupMenuItem.ensureDebugId("19c034b2-4c92-4c14-bf33-253d9e52d1e9");
        // Cancel is gated by the same BACKUP_NODE_NOW permission as backup now.
        if(RBACUtils.hasPermission(PermissionIdentity.BACKUP_NODE_NOW))
        {
            menu.add(canceBackupMenuItem);
        }
        canceBackupMenuItem.addSelectionHandler(new SelectionHandler<Item>(){
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                // Shows a confirmation window for the selected group; any cancelling is left to
                // that window.
                CancelBackupByGroupWindow window = new CancelBackupByGroupWindow(UIContext.Constants.confirmMsgTitle(),
                UIContext.Constants.jobMonitorCancelAlertMessage(), selectedModel);
                window.show();
            }
        });
        replicateMenuItem = new MenuItem(ComponentNode.getUIConsts().menuItemReplicationNow());
        replicateMenuItem.ensureDebugId("13d6c5df-9d11-4925-b0ff-6a6780fb086a");
        if(RBACUtils.hasPermission(PermissionIdentity.REPLICATE_NOW))
        {
            menu.add(replicateMenuItem);
        }
        replicateMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            public void onSelection(SelectionEvent<Item> event) {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                // Only the name is set, and it comes from the selected group's name, not from the
                // nodes' policy name that updateContextMenu checks for agreement.
                PolicyInfo policy = new PolicyInfo();
                policy.setPolicyName(selectedModel.getName());
                ManualReplicationWindowForPolicy window = new ManualReplicationWindowForPolicy(policy);
                window.show();
            }
        });

        restoreMenuItem = new MenuItem(ComponentNode.getUIConsts().restoreMenu());
        restoreMenuItem.ensureDebugId("278ef1e0-5fae-45eb-b707-abe3d3274555");
        restoreMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            public void onSelection(SelectionEvent<Item> event) {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;

                // Restore acts on the group id; the item is enabled only when the group has type
                // -31 and is a leaf.
                NodeUtils.doRestoreLinuxServer(selectedModel.getId());
            }
        });
        menu.add(restoreMenuItem);
        return menu;
    }

    @Override
    protected void reset() {
        // Empties all seven buckets so the next updateContextMenu starts from nothing.
        fullList.clear();
        incList.clear();
        d2dList.clear();
        updateList.clear();
        pfcList.clear();
        allList.clear();
        replicateList.clear();
    }

    /**
     * Returns true at the first node that is a Linux node or whose protection bitmap contains
     * every bit of LINUX_D2D_SERVER, and false for an empty store. For example, if the flag were 4
     * and a bitmap 6, then 6 & 4 = 4 equals the flag, giving true; a bitmap of 2 gives 0 and
     * fails.
     */
    private boolean isForLinux() {

        List<Node> list = getNodeContainer().getStore().getAll();
        for( Node n: list ) 
        {
            if( n.isLinuxNode() ||  (n.getProtectionTypeBitmap() & ProtectionType.LINUX_D2D_SERVER.getValue())==ProtectionType.LINUX_D2D_SERVER.getValue() )
                return true;
        }
        return false;
    }

    @Override
    public void updateContextMenu() {
        // Lets SyncMenu refresh its own state before this class adds its buckets and overrides
        // item states.
        super.updateContextMenu();

        List<Node> list = getNodeContainer().getStore().getAll();
        // A node can land in several buckets; allList receives each node once per pass.
        for(Node n: list){

            if(isFullSyncMimeNexEnabled(n))
                fullList.add(n);

            if(isIncSyncMimeNexEnabled(n))
                incList.add(n);

            if(isD2DSyncEnabled(n))
                d2dList.add(n);

            if(isUpdateEnabled(n))
                updateList.add(n);

            if(isPFCEnabled(n))
                pfcList.add(n);

            if(isReplicateEnabled(n))
                replicateList.add(n);

            allList.add(n);
        }

        // Replication is only offered when every candidate node has the same, non-empty policy name.
        boolean clearFlg = false;
        // Trimmed names are compared, so nodes with "P1" and " P1 " agree, while "P1" and "P2"
        // clear the list. One empty name clears it no matter where it occurs, and an empty
        // replicateList leaves clearFlg false.
        String policName = null;
        for(Node node : replicateList)
        {
            if(Util.isEmptyString(node.getPolicyName()))
            {
                clearFlg = true;
                break;
            }

            if(policName == null)
            {
                policName = node.getPolicyName().trim();
                continue;
            }

            if(!policName.equals(node.getPolicyName().trim()))
            {
                clearFlg = true;
                break;
            }
        }

        if(clearFlg)
        {
            // An empty list later both disables and hides the replicate item.
            replicateList.clear();
        }

        // hasMoreItems keeps an item on even when no loaded node qualifies, because nodes not yet
        // in the store might.
        fullSyncMimeNexBackupMenuItem.setEnabled(fullList.size() > 0 || getNodeContainer().hasMoreItems());
        incrementalSyncMimeNexBackupMenuItem.setEnabled(incList.size() > 0 || getNodeContainer().hasMoreItems());
        backupD2DMenuItem.setEnabled(d2dList.size() > 0 || getNodeContainer().hasMoreItems());
        updateMutipleNodeItem.setEnabled(!updateList.isEmpty() || getNodeContainer().hasMoreItems());
        pfcMutipleNodeItem.setEnabled(!pfcList.isEmpty() || getNodeContainer().hasMoreItems());
        // Export ignores hasMoreItems and needs at least one loaded node.
        exportMenuItem.setEnabled(allList.size() > 0);
        exportMenuItem.setVisible(allList.size() > 0);

        NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
        // Precondition: a group is selected, since getType and getId are called on it
        // unconditionally below.
        NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;

        // Type-specific actions depend only on the selected group's type code and not on the node
        // buckets.
        updateESXMenuItem.setEnabled(selectedModel.getType() == -4);
        updateHypervMenuItem.setEnabled(selectedModel.getType() == -19);
        restoreMenuItem.setEnabled(selectedModel.getType() == -31 && selectedModel.isLeaf());
        updateLinuxServerMenuItem.setEnabled(selectedModel.getType() == -31);
        // Replicate needs a non-empty, name-consistent list, and it is further hidden unless the
        // group type is -12; in that case the item may stay enabled but is not shown.
        replicateMenuItem.setEnabled(!replicateList.isEmpty());
        replicateMenuItem.setVisible(!replicateList.isEmpty());
        if(selectedModel.getType() != -12)
        {
            replicateMenuItem.setVisible(false);
        }


        // Visibility repeats the enabled rules, so unavailable sync, backup, update and pre-flight
        // items are hidden rather than greyed out.
        fullSyncMimeNexBackupMenuItem.setVisible(fullList.size() > 0 || getNodeContainer().hasMoreItems());
        incrementalSyncMimeNexBackupMenuItem.setVisible(incList.size() > 0 || getNodeContainer().hasMoreItems());
        backupD2DMenuItem.setVisible(d2dList.size() > 0 || getNodeContainer().hasMoreItems());
        updateMutipleNodeItem.setVisible(!updateList.isEmpty() || getNodeContainer().hasMoreItems());
        pfcMutipleNodeItem.setVisible(!pfcList.isEmpty() || getNodeContainer().hasMoreItems());

        updateESXMenuItem.setVisible(selectedModel.getType() == -4);
        updateHypervMenuItem.setVisible(selectedModel.getType() == -19);
        restoreMenuItem.setVisible(selectedModel.getType() == -31 && selectedModel.isLeaf());
        updateLinuxServerMenuItem.setVisible(selectedModel.getType() == -31);

        // Runs after the general visibility rules so it overrides them: a group with id -103 and
        // type 0 or -9 never offers backup now, whatever its nodes allow.
        if((selectedModel.getType() == 0 || selectedModel.getType() == -9) &&  selectedModel.getId() == -103)
        {
        	backupD2DMenuItem.setEnabled(false);
        	backupD2DMenuItem.setVisible(false);
        }

        // Cancel backup is shown for every group except id -103, regardless of the node buckets.
        if(selectedModel.getId() == -103)
        {
            canceBackupMenuItem.setEnabled(false);
            canceBackupMenuItem.setVisible(false);
        }
        else
        {
        	canceBackupMenuItem.setEnabled(true);
        	canceBackupMenuItem.setVisible(true);
        }

        // The separator is shown only when at least one of the two sync items is enabled.
        separatorMenuItem.setVisible(fullSyncMimeNexBackupMenuItem.isEnabled() || incrementalSyncMimeNexBackupMenuItem.isEnabled());
        // Sets the inherited visible flag to false only when every item in this list is disabled;
        // export, cancel backup and replicate are not in the check, so they do not keep visible
        // true.
        if(!fullSyncMimeNexBackupMenuItem.isEnabled() &&
                !incrementalSyncMimeNexBackupMenuItem.isEnabled() &&
                !backupD2DMenuItem.isEnabled() &&
                !updateMutipleNodeItem.isEnabled() &&
                !updateMutipleNodeItem.isEnabled() &&
                !pfcMutipleNodeItem.isEnabled() &&
                !updateESXMenuItem.isEnabled() &&
                !updateHypervMenuItem.isEnabled() &&
                !pfcMutipleNodeItem.isEnabled() &&
                !updateESXMenuItem.isEnabled() &&
                !updateHypervMenuItem.isEnabled() &&
                !restoreMenuItem.isEnabled() &&
                !updateLinuxServerMenuItem.isEnabled() )
        {
            visible = false;
        }
        else
        {
            visible = true;
        }

    }

    @Override
    protected void initListener() {
        //
        // Full sync MimeNex backup:
        //
        fullSyncMimeNexBackupMenuItem.addSelectionHandler(new SelectionHandler<Item>(){
            @Override
            public void onSelection(SelectionEvent<Item> event) {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                NodeManager.getInstance().getNodeService().submitMimeNexFullSyncForGroup(selectedModel.getId(), selectedModel.getType(), new DoNothingAsyncCallback());
                Gxt3Factory.displayInfo(ComponentNode.getCommonConstants().information(),
                        ComponentNode.getUIConsts().nodeButtonGroupFullSyncMimeNexBackupLaunched());
            }
        });
        fullSyncMimeNexBackupMenuItem.ensureDebugId("aae19dd7-c532-4f2b-bc15-c7049d5efefb");

        //
        // Incremental sync MimeNex backup:
        //
        incrementalSyncMimeNexBackupMenuItem.addSelectionHandler(new SelectionHandler<Item>(){
            @Override
            public void onSelection(SelectionEvent<Item> event) {
                NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel)selectionModel.getSelectedItem();
                NodegroupTreeStoreModel selectedModel = (NodegroupTreeStoreModel)selectedItem;
                // Same flow as the full sync handler, but it submits an incremental sync for the
                // selected group's id and type.
                NodeManager.getInstance().getNodeService().submitMimeNexIncrementalSyncForGroup(selectedModel.getId(), selectedModel.getType(), new DoNothingAsyncCallback());
                Gxt3Factory.displayInfo(ComponentNode.getCommonConstants().information(),
                        ComponentNode.getUIConsts().nodeButtonGroupIncrementalSyncMimeNexBackupLaunched());
            }
        });
        incrementalSyncMimeNexBackupMenuItem.ensureDebugId("a446fc46-6682-4972-bfec-02c1c62fc7a3");
    }

    /**
     * Ignores both outcomes, so sync submissions report neither success nor failure beyond the
     * message already shown.
     */
    class DoNothingAsyncCallback implements AsyncCallback<Void> {
        @Override
        public void onFailure(Throwable caught) {
        }
        @Override
        public void onSuccess(Void result){
        }
    }

}
