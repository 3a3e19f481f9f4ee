/*
 * Shows a destination's protected nodes in a grid and builds one action menu, shared by the action
 * button and the grid's context menu, whose items are enabled, disabled or hidden to match the
 * grid's current selection. Value-change events from the grid drive onValueChange, which records
 * the selection (the first node through setSelectedNode, the whole list in listNodeInDataStores)
 * and recomputes each menu item's state. The menu items are created in adjustContainer, which must
 * run before any value-change event arrives, because onValueChange uses them without null checks.
 * Restore actions read nodeInDB and settingPanel from the parent container, while the delete and
 * merge actions work on the stored selection list.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.impl;

import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.IDestinationProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.sharefolder.SharedFolderProvider;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.InstantVMWizard;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.ManualMerge.ManualMergeWindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RPSDataStoreNode;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.event.BeforeShowContextMenuEvent;
import com.sencha.gxt.widget.core.client.menu.Item;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.menu.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own grid's selection, but only while attached: onLoad registers the handler and
 * onUnload removes it.
 */
public class DestinationSummary<T> extends DestinationFrameContainer<T> implements ValueChangeHandler<List<ProtectedNodeInDestination>>
{
    private MenuItem refreshMenuItem;

    private MenuItem restoreMenuItem;
    private MenuItem restoreFileMenuItem;
    private MenuItem restoreVMMenuItem;

    private MenuItem createIVMMenuItem;

    private MenuItem deleteMenuItem;

    private MenuItem mergeMenuItem;

    /**
     * Created by createGrid; onLoad, onUnload, adjustContainer and refresh all dereference it, so
     * createGrid has to run first.
     */
    private ProtectedNodeGrid nodeGrid;
    
    /**
     * Kept so that onUnload can remove the handler registered in onLoad; repeated attach and
     * detach therefore leave at most one registration.
     */
    private HandlerRegistration selectHandlerReg;
    
    /**
     * The selection as of the last value-change event; the delete and merge handlers act on this
     * list rather than reading the grid again.
     */
    private List<ProtectedNodeInDestination> listNodeInDataStores;

    public DestinationSummary(IDestinationProvider<T> destinationProvider)
    {
        super(destinationProvider);
    }

    @Override
    protected Widget createGrid()
    {
        nodeGrid = new ProtectedNodeGrid(destinationProvider, true, false);

        return nodeGrid;
    }
    
    @Override
    protected void onLoad()
    {
        super.onLoad();
        
        selectHandlerReg = nodeGrid.addValueChangeHandler(this);
    }
    
    @Override
    protected void onUnload()
    {
        super.onUnload();
        
        selectHandlerReg.removeHandler();
    }

	@Override
	public void onValueChange(ValueChangeEvent<List<ProtectedNodeInDestination>> event)
	{
		// An empty selection gives null, which disables restore and instant VM below; only the
		// first selected node decides those items.
		ProtectedNodeInDestination nodeInDestination = event.getValue().isEmpty() ? null : event.getValue().get(0);

		setSelectedNode(nodeInDestination, true);

		// Reset on every event, so file and VM restore stay off unless the Linux '@' case below
		// turns them on.
		restoreFileMenuItem.setEnabled(false);
		restoreVMMenuItem.setEnabled(false);

		// Either id being positive is enough; for example, nodeId 0 with parentRpsNodeId 5 still
		// enables restore.
		if(nodeInDestination != null && (nodeInDestination.getNodeId() > 0 || nodeInDestination.getParentRpsNodeId() > 0))
		{
			restoreMenuItem.setEnabled(true);
		}
		else
		{
			restoreMenuItem.setEnabled(false);
		}

		// Linux nodes get restore whatever their ids are, overriding the check above.
		if(nodeInDestination != null && nodeInDestination.isLinux())
		{
			restoreMenuItem.setEnabled(true);
		}

		// Must come after the Linux check, because it overrides it: a Linux node named "a@b" loses
		// plain restore and gains the separate file and VM restore items instead.
		if(nodeInDestination != null && nodeInDestination.isLinux() && nodeInDestination.getNodeName().contains("@"))
		{
			restoreMenuItem.setEnabled(false);
			restoreFileMenuItem.setEnabled(true);
			restoreVMMenuItem.setEnabled(true);
		}

		// A non-null first node implies a non-empty list, so this enables instant VM only when
		// exactly one node is selected.
		if (nodeInDestination != null && event.getValue() != null && event.getValue().size() <= 1)
			createIVMMenuItem.setEnabled(true);
		else
			createIVMMenuItem.setEnabled(false);

        // Shared-folder destinations hide delete; elsewhere it is enabled whenever at least one
        // row is selected.
        if (destinationProvider instanceof SharedFolderProvider) {
		    deleteMenuItem.setVisible(false);
        }
        else {
            deleteMenuItem.setVisible(true);
            deleteMenuItem.setEnabled(!event.getValue().isEmpty());
        }

		if (destinationProvider instanceof SharedFolderProvider) {
            mergeMenuItem.setVisible(false);
        }
		else {
            // Merge is shown and enabled when any selected node has recovery points; for example,
            // counts 0 and 3 give true, and all zeros hide the item.
            boolean mergeflg = false;

            if (!event.getValue().isEmpty()) {
                List<ProtectedNodeInDestination> listNodeInDataStores = event.getValue();

                for (ProtectedNodeInDestination node : listNodeInDataStores) {
                    if (!mergeflg && node.getRecoveryCount() > 0) {
                        mergeflg = true;
                    }
                }
            }

            mergeMenuItem.setVisible(mergeflg);
            mergeMenuItem.setEnabled(mergeflg);
        }
		// Saved after the items are updated; the delete and merge handlers later read this list.
		listNodeInDataStores=event.getValue();
	}

    @Override
    protected void adjustContainer()
    {
        Menu menu = new Menu();
        menu.ensureDebugId("19863d65-12fe-4f2b-98b2-b864fb21bc0f");

        // The same Menu instance serves the action button and the grid's context menu, so both
        // show identical item states.
        actionButton.setMenu(menu);
        nodeGrid.setTreeGridContexMenu(menu, new BeforeShowContextMenuEvent.BeforeShowContextMenuHandler() {
            @Override
            public void onBeforeShowContextMenu(BeforeShowContextMenuEvent event)
            {
                // Refires the grid's current value so that onValueChange updates the items just
                // before the context menu appears.
                ValueChangeEvent.fire(nodeGrid, nodeGrid.getValue());
            }
        });

        refreshMenuItem = new MenuItem(ComponentNode.getUIConsts().refresh());
        refreshMenuItem.ensureDebugId("03f2cc8d-e928-45e3-a398-09f054b325fc");
        refreshMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                refresh();
            }
        });
        menu.add(refreshMenuItem);

        restoreMenuItem = new MenuItem(ComponentNode.getUIConsts().restore());
        restoreMenuItem.ensureDebugId("4e1449a7-e976-4a71-8463-bef3d4a797d7");
        restoreMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Linux nodes take the destination-specific path first; other nodes restore
                // through NodeUtils when they have a positive id, and otherwise through the
                // provider.
                if(nodeInDB.isLinuxNode())
                    doLinuxRestore();
                else if (nodeInDB.getId() > 0)
                    NodeUtils.doRestore(nodeInDB);
                else
                    destinationProvider.doRestore();
            }
        });
        // Each item starts disabled and is added only with the needed permission; onValueChange
        // still updates items that were never added to the menu.
        restoreMenuItem.setEnabled(false);
        if (RBACUtils.hasPermission(PermissionIdentity.RESTORE)){
            menu.add(restoreMenuItem);
        }

        restoreFileMenuItem = new MenuItem(ComponentNode.getUIConsts().restoreFileMenu());
        restoreFileMenuItem.ensureDebugId("03f2cc8d-e928-45e3-a398-09f054b325gg");
        restoreFileMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                NodeUtils.doRestoreFile(nodeInDB);
            }
        });
        restoreFileMenuItem.setEnabled(false);
        if (RBACUtils.hasPermission(PermissionIdentity.RESTORE)) {
            menu.add(restoreFileMenuItem);
        }

        restoreVMMenuItem = new MenuItem(ComponentNode.getUIConsts().restoreVmMenu());
        restoreVMMenuItem.ensureDebugId("03f2cc8d-e928-45e3-a398-09f054b325dc");
        restoreVMMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event){
                // Same id rule as plain restore, but with no Linux branch, since this item is only
                // enabled for Linux nodes with '@' in the name.
                if (nodeInDB.getId() > 0)
                    NodeUtils.doRestore(nodeInDB);
                else
                    destinationProvider.doRestore();
            }
        });
        restoreVMMenuItem.setEnabled(false);
        if (RBACUtils.hasPermission(PermissionIdentity.RESTORE)) {
            menu.add(restoreVMMenuItem);
        }

		createIVMMenuItem = new MenuItem(InstantVMUIContext.Constants.menuItemInstantVM());
		createIVMMenuItem.ensureDebugId("22dbfcdf-dbd1-4acb-b419-d578dce69be7");
		createIVMMenuItem.addSelectionHandler(new SelectionHandler<Item>()
		{
			@Override
			public void onSelection(SelectionEvent<Item> event)
			{
				// Uses selectedNodeInDestination, set by setSelectedNode in onValueChange, so the
				// wizard gets the first selected node.
				InstantVMWizard wizard = new InstantVMWizard(destinationProvider.getDestBrowser(), selectedNodeInDestination, "NodeComponentContainer");

				ViewStackChangeEvent.fire("NodeComponentContainer", wizard);
			}
		});
		createIVMMenuItem.setEnabled(false);
		if (RBACUtils.hasPermission(PermissionIdentity.MANAGE_INSTANT_VM)) {
			menu.add(createIVMMenuItem);
		}

        deleteMenuItem = new MenuItem(ComponentNode.getUIConsts().setSessionPasswordWindow_btnDelete_title());
        deleteMenuItem.ensureDebugId("2e1449a7-e976-4a71-8463-bef3d4a797d7");
        deleteMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                // Deletes recovery points for every node in the stored selection; on success the
                // grid is refreshed and a purge-submitted notice shown, and failures go to the
                // base callback.
                destinationProvider.deleteRecoveryPoints(listNodeInDataStores, new BaseAsyncCallback<Void>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        super.onFailure(caught);
                    }

                    @Override
                    public void onSuccess(Void result) {
                        refresh();
                        Gxt3Factory.displayInfo("", ComponentNode.getUIConsts().purgeJobSubmitted());
                    }
                });
            }
        });
        deleteMenuItem.setEnabled(false);
        if (RBACUtils.hasPermission(PermissionIdentity.DELETE_ROCOVERYPOINT)) {
            menu.add(deleteMenuItem);
        }

        mergeMenuItem = new MenuItem(ComponentNode.getUIConsts().menuItemMergeNow());
        mergeMenuItem.ensureDebugId("b03bb502-62e3-44fb-9893-64a87faa5ae3");
        mergeMenuItem.addSelectionHandler(new SelectionHandler<Item>() {
            @Override
            public void onSelection(SelectionEvent<Item> event)
            {
                List<String> nodeList = new ArrayList<String>();
                ManualMergeWindow mergeWindow;

                for (ProtectedNodeInDestination node : listNodeInDataStores) {
                    if (node.getRecoveryCount() > 0)
                        nodeList.add(node.getNodeUuid());
                }

                // The window is given the full stored selection, including nodes with no recovery
                // points.
                mergeWindow = new ManualMergeWindow<T>(listNodeInDataStores, destinationProvider);
                mergeWindow.show();
            }
        });
        mergeMenuItem.setEnabled(false);
        if (RBACUtils.hasPermission(PermissionIdentity.MERGE_NOW)) {
            menu.add(mergeMenuItem);
        }
        
        // The heading shows the summary title with an empty name and a style used for
        // recovery-point labels.
        contentLable.setText(ComponentNode.getUIConsts().summary());
        contentName.setText("");
        contentLable.addStyleName("recoveryPointsLabel");
    }
    
    private void doLinuxRestore()
    {
        // The two type checks are independent; destination info of any other type makes this do
        // nothing.
        if (settingPanel.destinationInfo instanceof RPSDataStoreNode)
            NodeUtils.doRestoreRpsNode(nodeInDB,(RPSDataStoreNode) settingPanel.destinationInfo);

        if (settingPanel.destinationInfo instanceof ShareFolderDestinationInfo)
            NodeUtils.doRestoreShareFoldNode(nodeInDB, (ShareFolderDestinationInfo) settingPanel.destinationInfo, destinationProvider.getDestBrowser());//for share folder
    }

    @Override
    protected void refresh()
    {
        // The container refreshes first and then the grid; both the refresh menu item and a
        // successful delete come through here.
        super.refresh();
        nodeGrid.refresh();
    }
}
