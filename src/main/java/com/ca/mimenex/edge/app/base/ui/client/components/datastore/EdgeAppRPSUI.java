/*
 * Supplies the tree model for recovery point servers. The model builds its page once and refreshes
 * it each time the tree entry is selected. The page asks the destination service for the servers
 * and flattens each server and its data stores into grid rows. After every reload or selection it
 * sets the toolbar buttons from the kind of the selected row and the user's permissions. Add,
 * create and modify push a frame onto the node view stack, while delete asks for confirmation,
 * deletes the node and reloads. While attached, the page also reloads on refresh events from the
 * node manager.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.datastore;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.ContentHeader;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event.RequireRPSUIRefreshEventHandler;
import com.ca.mimenex.edge.app.base.ui.client.event.ViewStackChangeEvent;
import com.ca.mimenex.edge.app.base.ui.client.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.main.ResourcesTreeStoreModel;
import com.ca.mimenex.edge.app.base.ui.client.projectinterfaces.interfaces.IEdgeAppRPSUI;
import com.ca.mimenex.edge.app.base.ui.client.rbac.RBACUtils;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.ui.Widget;
import com.mimenex.edge.rbac.model.PermissionIdentity;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer.VerticalLayoutData;
import com.sencha.gxt.widget.core.client.event.DialogHideEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

/**
 * The recovery point server part of the destinations tree: a node whose page lists the recovery
 * point servers with their data stores, and lets the user add a server, create or modify a data
 * store and delete a server through the existing add and data store frames.
 */
public class EdgeAppRPSUI implements IEdgeAppRPSUI {

	@Override
	public ResourcesTreeStoreModel createRPSResourcesTreeStoreModel() {
		// Each call gives a new model, and each model builds its own page.
		return new RPSTreeStoreModel();
	}

	/**
	 * Selectable tree entry; its page is built on first request and reloaded on each selection.
	 */
	public static class RPSTreeStoreModel extends ResourcesTreeStoreModel {
		private static final long serialVersionUID = -2610434526925004147L;

		public RPSTreeStoreModel() {
			super(LibraryContext.getCurrent().getConstants().RecoveryPointServers(), "RPS", null);
			setSelectAble(true);
		}

		@Override
		public void setContentPanel(Widget contentPanel) {
			// The page belongs to the model and is made by getContentPanel. Any passed widget is
			// ignored, and the assertion fails only when assertions are enabled.
			assert false : "This should not be called.";
		}

		@Override
		public Widget getContentPanel() {
			// The page is built on first use and then reused, so the grid and its selection stay
			// between tree selections.
			if (contentPanel == null) {
				contentPanel = new RPSServersPanel();
			}
			return contentPanel;
		}

		/**
		 * getContentPanel creates an RPSServersPanel when none is set, which the cast relies on.
		 */
		@Override
		public void onSelected() {
			((RPSServersPanel) getContentPanel()).refresh();
		}
	}

	/**
	 * A grid line: a server (dataStore null) or one data store of that server.
	 */
	static class RPSRow {
		private RpsNode server;
		/**
		 * Null on a server row; getSetting must only be called on data store rows.
		 */
		private DataStoreStatusListElem dataStore;

		RPSRow(RpsNode server, DataStoreStatusListElem dataStore) {
			this.server = server;
			this.dataStore = dataStore;
		}

		String getKey() {
			// Server id 12 gives "12", and its store named DS1 gives "12/DS1", so keys are unique
			// per server and store name.
			return dataStore == null ? String.valueOf(server.getNode_id())
					: server.getNode_id() + "/" + getSetting().getDatastore_name();
		}

		DataStoreSettingInfo getSetting() {
			return dataStore.getDataStoreSetting();
		}

		String getText(int column) {
			if (dataStore == null) {
				// A server row fills only column 0 and a data store row leaves it blank, so the
				// stores read as listed under their server.
				return column == 0 ? server.getNode_name() : "";
			}
			switch (column) {
			case 1:
				return getSetting().getDisplayName();
			case 2:
				// A missing communication setting shows an empty path.
				return getSetting().getDSCommSetting() == null ? "" : getSetting().getDSCommSetting().getStorePath();
			case 3:
				return dataStore.getDataStoreStatus() == null ? ""
						: NodeUtils.transferDataStoreStatusToString(dataStore.getDataStoreStatus());
			default:
				return "";
			}
		}
	}

	static class RPSServersPanel extends Composite implements RequireRPSUIRefreshEventHandler {
		/**
		 * Created once and shared by every page.
		 */
		private static final DestinationServiceAsync service = GWT.create(DestinationService.class);
		private static final UIConstants mainConst = LibraryContext.getCurrent().getConstants();

		private ListStore<RPSRow> store = new ListStore<RPSRow>(new ModelKeyProvider<RPSRow>() {
			@Override
			public String getKey(RPSRow item) {
				return item.getKey();
			}
		});
		private Grid<RPSRow> grid;
		/**
		 * Kept as fields because updateButtons enables and disables them.
		 */
		private TextButton createDataStore = new TextButton(RPSAddFrame.commonConst.createDataStore());
		private TextButton modifyDataStore = new TextButton(mainConst.modify());
		private TextButton deleteServer = new TextButton(mainConst.delete());

		RPSServersPanel() {
			ContentHeader header = new ContentHeader();
			header.setHeading(mainConst.RecoveryPointServers());

			TextButton addServer = new TextButton(RPSAddFrame.commonConst.wizardAddServer());
			// Checked once when the page is built; updateButtons does not change it.
			addServer.setEnabled(RBACUtils.hasPermission(PermissionIdentity.NODE_CREATE));
			addServer.addSelectHandler(new SelectEvent.SelectHandler() {
				@Override
				public void onSelect(SelectEvent event) {
					ViewStackChangeEvent.fire(ComponentNode.STACKED_WIDGET_CONTAINER_NAME, new RPSAddFrame());
				}
			});
			createDataStore.addSelectHandler(new SelectEvent.SelectHandler() {
				@Override
				public void onSelect(SelectEvent event) {
					// On a data store row, getSelected().server is that store's server, so a new
					// store goes to the same server. Modify passes the store's name instead of
					// null.
					ViewStackChangeEvent.fire(ComponentNode.STACKED_WIDGET_CONTAINER_NAME,
							DataStoreSettingFrame.getInstance(getSelected().server, null));
				}
			});
			modifyDataStore.addSelectHandler(new SelectEvent.SelectHandler() {
				@Override
				public void onSelect(SelectEvent event) {
					RPSRow row = getSelected();
					ViewStackChangeEvent.fire(ComponentNode.STACKED_WIDGET_CONTAINER_NAME,
							DataStoreSettingFrame.getInstance(row.server, row.getSetting().getDatastore_name()));
				}
			});
			deleteServer.addSelectHandler(new SelectEvent.SelectHandler() {
				@Override
				public void onSelect(SelectEvent event) {
					deleteSelectedServer();
				}
			});
			TextButton refresh = new TextButton(ComponentNode.getUIConsts().refresh());
			refresh.addSelectHandler(new SelectEvent.SelectHandler() {
				@Override
				public void onSelect(SelectEvent event) {
					refresh();
				}
			});
			header.getToolBar().add(addServer);
			header.getToolBar().add(createDataStore);
			header.getToolBar().add(modifyDataStore);
			header.getToolBar().add(deleteServer);
			header.getToolBar().add(refresh);

			List<ColumnConfig<RPSRow, ?>> columns = new ArrayList<ColumnConfig<RPSRow, ?>>();
			columns.add(column(0, RPSAddFrame.commonConst.Label_RPSServer()));
			columns.add(column(1, RPSAddFrame.commonConst.dataStoreName()));
			columns.add(column(2, RPSAddFrame.commonConst.dataStoreDestFolder()));
			columns.add(column(3, ComponentNode.getUIConsts().status()));
			// A single-select grid, so getSelected returns at most one row.
			grid = Gxt3Factory.createSingleSelectGrid(store, columns);
			// forceFit scales the four 150-pixel columns to fill the grid's width.
			grid.getView().setForceFit(true);
			grid.getSelectionModel().addSelectionHandler(new SelectionHandler<RPSRow>() {
				@Override
				public void onSelection(SelectionEvent<RPSRow> event) {
					updateButtons();
				}
			});
			// No row is selected yet, so create, modify and delete start disabled.
			updateButtons();

			VerticalLayoutContainer container = new VerticalLayoutContainer();
			container.addStyleName("nodeGroupSummary");
			container.add(header, new VerticalLayoutData(1, -1));
			container.add(grid, new VerticalLayoutData(1, 1));
			initWidget(Gxt3Factory.createButtomPaddingContainerWrapper(container));
		}

		private static ColumnConfig<RPSRow, String> column(final int index, String header) {
			return Gxt3Factory.createColumnConfig(new ValueProvider<RPSRow, String>() {
				@Override
				public String getValue(RPSRow object) {
					return object.getText(index);
				}

				@Override
				public void setValue(RPSRow object, String value) {
				}

				@Override
				public String getPath() {
					// Each column gets its own path, column0 to column3.
					return "column" + index;
				}
			}, header, 150, false);
		}

		private RPSRow getSelected() {
			return grid.getSelectionModel().getSelectedItem();
		}

		/**
		 * A data store is created on the selected line's server and modified on a data store line;
		 * only a server line can be deleted.
		 */
		private void updateButtons() {
			RPSRow row = getSelected();
			// Creating and modifying a data store both need the create permission.
			boolean canEditDataStore = RBACUtils.hasPermission(PermissionIdentity.DATASTORE_CREATE);
			createDataStore.setEnabled(row != null && canEditDataStore);
			modifyDataStore.setEnabled(row != null && row.dataStore != null && canEditDataStore);
			deleteServer.setEnabled(row != null && row.dataStore == null
					&& RBACUtils.hasPermission(PermissionIdentity.NODE_DELETE));
		}

		/**
		 * Reads all servers of every group with their data stores and lists each server followed
		 * by its data stores.
		 */
		void refresh() {
			// Both callbacks unmask before doing anything else.
			mask(mainConst.loading());
			service.getRpsNodesByGroup(0, -1, true, new BaseAsyncCallback<List<RpsNode>>() {
				@Override
				public void onFailure(Throwable caught) {
					unmask();
					super.onFailure(caught);
				}

				@Override
				public void onSuccess(List<RpsNode> result) {
					unmask();
					List<RPSRow> rows = new ArrayList<RPSRow>();
					// A null result empties the grid.
					if (result != null) {
						for (RpsNode server : result) {
							rows.add(new RPSRow(server, null));
							if (server.getDataStoreModels() != null) {
								for (DataStoreStatusListElem ds : server.getDataStoreModels()) {
									rows.add(new RPSRow(server, ds));
								}
							}
						}
					}
					// The rows are rebuilt, so the buttons are recomputed from whatever selection
					// remains.
					store.replaceAll(rows);
					updateButtons();
				}
			});
		}

		private void deleteSelectedServer() {
			// Needs a selected server row; deleteServer is enabled only for one.
			final RpsNode server = getSelected().server;
			Gxt3Factory.showConfirmMessageBox(ComponentNode.getUimessages().nodeButtonGroupDeleteConfirm(server.getNode_name()),
					new DialogHideEvent.DialogHideHandler() {
						@Override
						public void onDialogHide(DialogHideEvent event) {
							// Any answer other than YES, including closing the box, cancels.
							if (event.getHideButton() != Dialog.PredefinedButton.YES) {
								return;
							}
							NodeManager.getInstance().getNodeService().deleteNode(server.getNode_id(), false,
									new BaseAsyncCallback<Void>() {
										@Override
										public void onSuccess(Void result) {
											// The grid reloads only when the delete succeeds.
											refresh();
										}
									});
						}
					});
		}

		@Override
		public void onRequireRPSUIRefresh(RequireRPSUIRefreshEvent event) {
			refresh();
		}

		@Override
		protected void onAttach() {
			// Registered while attached and unregistered on detach, so refresh events only reload
			// a page that is displayed.
			NodeManager.getInstance().registerEventHandler(this);
			super.onAttach();
		}

		@Override
		protected void onDetach() {
			NodeManager.getInstance().unregisterEventHandler(this);
			super.onDetach();
		}
	}
}
