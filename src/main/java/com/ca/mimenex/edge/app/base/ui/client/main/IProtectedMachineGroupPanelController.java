/*
 * Defines how the protected-machine group tree loads its child groups and builds its context sync
 * menu, and provides one nested implementation. load passes the gateway id and the parent group to
 * the node service, which returns the children asynchronously through the callback. getMenu wraps
 * a MultiSyncMenu around the tree's selection model. Each time the menu is about to show, it is
 * checked against the current selection and the node container's busy state.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodegroupTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.syncmenu.MultiSyncMenu;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.syncmenu.SyncMenu;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.widget.core.client.event.BeforeShowEvent;
import com.sencha.gxt.widget.core.client.menu.Menu;
import com.sencha.gxt.widget.core.client.selection.StoreSelectionModel;

import java.util.List;

public interface IProtectedMachineGroupPanelController {
	/**
	 * load children of a node group
	 * 
	 * @param gatewayId
	 * @param nodeLoadConfig
	 *            parent group whose children are loaded
	 * @param callback
	 */
	public void load(int gatewayId, final NodeGroup nodeLoadConfig, AsyncCallback<List<NodeGroup>> callback);

	public Menu getMenu(final StoreSelectionModel<ResourcesTreeStoreModel> selectionModel);

	class ProtectedMachineGroupPanelNewController implements IProtectedMachineGroupPanelController {

		public void load(int gatewayid, final NodeGroup parentGroup, AsyncCallback<List<NodeGroup>> callback) {
			// load Node group
			NodeManager.getInstance().getNodeService().getNodeGroupsByLayer(gatewayid, parentGroup, callback);
		}

		/**
		 * The node container is set once when the menu is built. If it is still null, it is set
		 * again lazily just before the menu shows.
		 */
		public Menu getMenu(final StoreSelectionModel<ResourcesTreeStoreModel> selectionModel) {
			final SyncMenu syncDataMenu = new MultiSyncMenu(selectionModel);
			syncDataMenu.setNodeContainer(NodeManager.getInstance().getNodeContainer());

			Menu menu = syncDataMenu.getMenu();

			menu.addBeforeShowHandler(new BeforeShowEvent.BeforeShowHandler() {
				public void onBeforeShow(BeforeShowEvent event) {
					// The selection is read again on every show, so the checks always use the item
					// selected now and not the one selected when the menu was built. The cast
					// assumes every tree item is a NodeGroupPanel.BaseTreeStoreModel.
					NodeGroupPanel.BaseTreeStoreModel selectedItem = (NodeGroupPanel.BaseTreeStoreModel) selectionModel.getSelectedItem();
					if (selectedItem == null || !selectedItem.isSelectAble()) {
						event.setCancelled(true);
						return;
					}

					if (!(selectedItem instanceof NodegroupTreeStoreModel)) {
						// virtual group in Node tree panel.
						event.setCancelled(true);
						return;
					}

					NodegroupTreeStoreModel dataModel = (NodegroupTreeStoreModel) selectedItem;
					// Groups of type -33 never get the menu. Groups of type -31 get it only when
					// they are leaves, so a type -31 group that has children is cancelled by the
					// next check.
					if (dataModel.getType() == -33) {
						event.setCancelled(true);
						return;
					}

					if (dataModel.getType() == -31 && !dataModel.isLeaf()) {
						event.setCancelled(true);
						return;
					}

					if (syncDataMenu.getNodeContainer() == null) {
						syncDataMenu.setNodeContainer(NodeManager.getInstance().getNodeContainer());
					}
					// While the container is busy, the show is cancelled and the menu is not
					// refreshed. Otherwise updateContextMenu refreshes the menu for the current
					// selection before the visibility check below.
					if (syncDataMenu.getNodeContainer().isBusy()) {
						event.setCancelled(true);
					} else {
						// update the context menu when is not busy
						syncDataMenu.updateContextMenu();
					}

					// Even after a successful refresh, the menu is not shown if the sync menu
					// reports itself invisible.
					if (!syncDataMenu.isVisible()) {
						event.setCancelled(true);
					}
				}
			});

			return menu;
		}

	}

}
