/*
 * Builds a sync context menu holding full and incremental MimeNex backup items plus a separator,
 * and gives subclasses node checks for deciding which actions apply to a selected node. getMenu
 * wraps the shared item fields in a new Menu and then calls the subclass hook initListener.
 * updateContextMenu only delegates to the reset hook. The node container is only stored here, for
 * subclasses and callers to read.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.syncmenu;

import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMStatus;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;
import com.sencha.gxt.widget.core.client.menu.SeparatorMenuItem;

public abstract class SyncMenu {

    protected Menu syncDataMenu;

    /**
     * Created once per instance and reused. Each getMenu call adds this same item to the newly
     * built Menu.
     */
    protected MenuItem fullSyncMimeNexBackupMenuItem = new MenuItem(ComponentNode.getUIConsts().nodeButtonGroupFullSyncMimeNexBackup());

    protected MenuItem incrementalSyncMimeNexBackupMenuItem = new MenuItem(ComponentNode.getUIConsts().nodeButtonGroupIncrementalSyncMimeNexBackup());

    protected SeparatorMenuItem separatorMenuItem = new SeparatorMenuItem();

    /**
     * Only read through isVisible in this class. Nothing here changes it, so it stays true unless
     * a subclass sets it.
     */
    protected boolean visible = true;

    private IContextMenuContainer<Node> nodeContainer;

    protected abstract void reset();

    /**
     * Refreshing the menu means whatever the subclass's reset does. No checks run here.
     */
    public void updateContextMenu() {
        reset();
    }

    public IContextMenuContainer<Node> getNodeContainer() {
        return nodeContainer;
    }

    public void setNodeContainer(IContextMenuContainer<Node> nodeContainer) {
        this.nodeContainer = nodeContainer;
    }

    /**
     * Requires a non-null node with MimeNex installed and marked Managed; installed but unmanaged
     * gives false.
     */
    protected boolean isFullSyncMimeNexEnabled(Node selectedNode) {
        return selectedNode != null && selectedNode.isMimenexInstalled() && (selectedNode.getMimenexManaged() == NodeManagedStatus.Managed);
    }

    /**
     * Uses exactly the same test as isFullSyncMimeNexEnabled, so the two results always agree.
     */
    protected boolean isIncSyncMimeNexEnabled(Node selectedNode) {
        return selectedNode != null && selectedNode.isMimenexInstalled() && (selectedNode.getMimenexManaged() == NodeManagedStatus.Managed);
    }

    /**
     * Either test is enough. Example: a VM with no D2D installed but ESX policy id 3 passes, while
     * a physical machine passes only when D2D is installed and Managed.
     */
    protected boolean isD2DSyncEnabled(Node selectedNode) {
        return (selectedNode != null)
        	&& ((selectedNode.isD2dInstalled() && selectedNode.getD2dManaged() == NodeManagedStatus.Managed)
       			|| (!selectedNode.isPhysicalMachine() && selectedNode.getPolicyIDForEsx() > 0));
    }

    /**
     * True only for a non-physical VMware or Hyper-V machine running Windows whose VM status is
     * not DELETED. A physical host gives false even if the other flags are set.
     */
    protected boolean isUpdateEnabled(Node selectedNode) {
    	if (selectedNode == null) {
    		return false;
    	}
        if (!selectedNode.isPhysicalMachine() &&
        		(selectedNode.isVMwareMachine() || selectedNode.isHyperVMachine())
                && selectedNode.isVmWindowsOS() && selectedNode.getVmStatus() != VMStatus.DELETED.getValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as isUpdateEnabled but without the Windows check. A non-Windows Hyper-V VM that is not
     * deleted therefore passes here but fails the update check.
     */
    protected boolean isPFCEnabled(Node selectedNode) {
    	if (selectedNode == null) {
    		return false;
    	}
        if (!selectedNode.isPhysicalMachine()
                && (selectedNode.isVMwareMachine() || selectedNode.isHyperVMachine())
                && selectedNode.getVmStatus() != VMStatus.DELETED.getValue()) {
            return true;
        } else {
            return false;
        }
    }
    
    protected boolean isReplicateEnabled(Node selectedNode) { 
        if (selectedNode == null) {
            return false;
        }
        
        // Zero or negative flags short-circuit to false, so Utils.hasReplicationTask is only
        // consulted for positive values.
        if (selectedNode.getPolicyContentFlag() <=0) {
            return false;
        }
        
        return Utils.hasReplicationTask(selectedNode.getPolicyContentFlag());
    }	

    protected abstract void initListener();


    /**
     * Each call replaces syncDataMenu with a fresh Menu around the same item instances. Listeners
     * are attached after the items are added, so initListener can rely on the current menu being
     * populated.
     */
    public Menu getMenu() {
        syncDataMenu = new Menu();
        syncDataMenu.ensureDebugId("fb684198-44bf-48e8-b216-ed795287e44d");

        fullSyncMimeNexBackupMenuItem.ensureDebugId("cd1d4135-282a-4992-a991-c2be17e97481");
        incrementalSyncMimeNexBackupMenuItem.ensureDebugId("495b64e2-dddb-4e85-9e2d-ca8f9f5278bc");
        syncDataMenu.add(fullSyncMimeNexBackupMenuItem);

        syncDataMenu.add(incrementalSyncMimeNexBackupMenuItem);
        syncDataMenu.add(separatorMenuItem);

        initListener();
        return syncDataMenu;
    }
    
    public boolean isVisible() {
        return visible;
    }

}
