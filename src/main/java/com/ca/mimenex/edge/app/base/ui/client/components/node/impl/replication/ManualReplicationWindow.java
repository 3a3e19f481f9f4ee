/*
 * Shows a modal dialog where the user picks one source-to-destination replication pair of a policy
 * and starts replication right away for a set of nodes. The constructor builds the grid and the
 * buttons, then asks the policy service for the policy's replication pairs. When those arrive, the
 * grid is filled, its first row is selected, and a second call loads the RPS nodes with their data
 * store statuses into a cached list. OK checks that cached list to confirm the chosen data stores
 * are running, then builds one item per node UUID and submits them to the source RPS host. If the
 * RPS list comes back empty or fails to load, OK stays disabled.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.replication;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.OnLineHelpTopics;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationService;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.DestinationServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.replicationJob.ManualReplicationRPSParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.Style;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Window;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.FillToolItem;

import java.util.ArrayList;
import java.util.List;

public class ManualReplicationWindow extends Window {

	private static final String DEFAULT_WIDTH = "600px";

	private static final String DEFAULT_HEIGHT = "450px";

	private static final int DEFAULT_MIN_BUTTON_WIDTH = 80;

	/**
	 * Static, so every window shares the same service proxies.
	 */
	protected static final PolicyManagementServiceAsync policyService = GWT.create(PolicyManagementService.class);

	protected static final DestinationServiceAsync destinationService = GWT.create(DestinationService.class);

	private ListStore<ManualReplicationRPSParam> store;

	protected Grid<ManualReplicationRPSParam> grid;

	private TextButton helpButton;

	protected TextButton okButton;

	private TextButton cancelButton;

	protected NodeUIConstants uiConstants = ComponentNode.getUIConsts();

	private NodeUIMessages uiMessages = ComponentNode.getUimessages();

	/**
	 * May be null, because the policy subclass passes null; the base getReplicateNodeUUIDList
	 * walks it, which is why that subclass overrides the method.
	 */
	private List<Node> nodeList;

	private String policyName;

	/**
	 * Stays null until getRpsDataStreStatus succeeds; preDataStoreStatusCheck reads it to decide
	 * whether a data store may take part.
	 */
	private List<RpsNode> rpsNodeList;

	public ManualReplicationWindow(List<Node> nodeList, String policyName) {
		this.nodeList = nodeList;
		this.policyName = policyName;
		// With a null list no heading is set here, leaving the caller to set one afterwards.
		if (nodeList != null) {
			// One node puts its host name in the title, while several nodes show only their count.
			if (nodeList.size() == 1) {
				String title = uiMessages.replicateWindowTitleForNode(nodeList.get(0).getHostname());
				setHeadingHtml(title);
			} else {
				setHeadingHtml(uiMessages.replicateWindowTitleForNodes(nodeList.size()));
			}
		}
		setResizable(false);
		setModal(true);
		setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		setWidget(initGridView());
		addButtons();
		// Runs last because its callbacks use the store, grid and okButton created by the two
		// calls above.
		getReplicationTasks();
	}

	/**
	 * The status query starts only from onSuccess, so the two loading masks never overlap, and a
	 * failed pair query never loads RPS statuses.
	 */
	public void getReplicationTasks() {
		mask(uiConstants.replicationTaskQueryMaskText());
		policyService.getReplicationRpsParamsByPolicyName(policyName, new BaseAsyncCallback<List<ManualReplicationRPSParam>>() {
			@Override
			public void onFailure(Throwable caught) {
				unmask();
				super.onFailure(caught);
			}

			@Override
			public void onSuccess(List<ManualReplicationRPSParam> result) {
				unmask();
				applyValue(result);
				getRpsDataStreStatus();
			}
		});
	}

	public void applyValue(List<ManualReplicationRPSParam> value) {
		// Clearing first means a reload replaces the rows instead of appending to them.
		store.clear();
		store.addAll(value);
		if (value != null && !value.isEmpty()) {
			// Preselecting the first pair gives OK a default choice, so the user can submit
			// without clicking a row.
			grid.getSelectionModel().select(0, true);
		}
	}

	private Widget initGridView() {

		WidgetCell<ManualReplicationRPSParam> srcRenderer = new WidgetCell<ManualReplicationRPSParam>() {

			@Override
			protected Object render(Cell.Context context, ManualReplicationRPSParam value) {
				// A source host "rps1" with data store "ds1" renders as "rps1[ds1]"; OK's warnings
				// use the same format.
				return value.getSrcRpsHostName() + "[" + value.getSrcDataStoreName() + "]";
			}

		};
		WidgetCell<ManualReplicationRPSParam> destRenderer = new WidgetCell<ManualReplicationRPSParam>() {
			@Override
			protected Object render(Cell.Context context, ManualReplicationRPSParam value) {
				return value.getDstRpsHostName() + "[" + value.getDstDataStoreName() + "]";
			}
		};

		// Rows are keyed by toString, so row identity depends on how ManualReplicationRPSParam
		// defines that method.
		store = new ListStore<ManualReplicationRPSParam>(new ModelKeyProvider<ManualReplicationRPSParam>() {
			@Override
			public String getKey(ManualReplicationRPSParam item) {
				return item.toString();
			}
		});

		List<ColumnConfig<ManualReplicationRPSParam, ?>> columns = new ArrayList<ColumnConfig<ManualReplicationRPSParam, ?>>();
		ColumnConfig<ManualReplicationRPSParam, ?> srcConfig = createGridConfig("srcRPS", uiConstants.ReplicationGridHeard_Source(), 240, srcRenderer);

		ColumnConfig<ManualReplicationRPSParam, ?> dstConfig = createGridConfig("destRPS", uiConstants.ReplicationGridHeard_Destination(), 240, destRenderer);

		columns.add(srcConfig);
		columns.add(dstConfig);

		grid = Gxt3Factory.createSingleSelectGrid(store, columns);
		grid.ensureDebugId("83c7dd9a-2c93-467c-9664-8902d5a00e83");
		grid.setBorders(true);
		grid.getView().setStripeRows(true);
		grid.getView().setColumnLines(true);
		// The destination column takes up any grid width the two 240-pixel columns leave over.
		grid.getView().setAutoExpandColumn(dstConfig);
		// Single selection matters, because okButtonClicked and the subclass read only the first
		// selected item.
		grid.getSelectionModel().setSelectionMode(Style.SelectionMode.SINGLE);

		VerticalLayoutContainer verticalLayoutContainer = new VerticalLayoutContainer();
		verticalLayoutContainer.setBorders(true);
		// The 580 by 375 grid with its 5-pixel top and left margins fits inside the 600 by 450
		// window.
		verticalLayoutContainer.add(grid, new VerticalLayoutContainer.VerticalLayoutData(580, 375, new Margins(5, 0, 0, 5)));
		return verticalLayoutContainer;
	}

	private ColumnConfig<ManualReplicationRPSParam, ?> createGridConfig(String name, String displayName, int width, WidgetCell<ManualReplicationRPSParam> render) {
		ColumnConfig<ManualReplicationRPSParam, ?> config = Gxt3Factory.createColumnConfig(name, displayName, width, render, false);

		config.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_LEFT);
		config.setSortable(true);
		return config;
	}

	private void addButtons() {

		getButtonBar().setMinButtonWidth(DEFAULT_MIN_BUTTON_WIDTH);
		getButtonBar().setSpacing(5);

		okButton = new TextButton();
		okButton.ensureDebugId("d4f5838e-3a3d-4b43-994c-3c3a528c4c16");
		okButton.setText(ComponentNode.getCommonConstants().ok());
		okButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				okButtonClicked();
			}
		});

		cancelButton = new TextButton();
		cancelButton.ensureDebugId("087b0ea9-a7c5-4484-b5a3-5a4dde51d196");
		cancelButton.setText(ComponentNode.getCommonConstants().cancel());
		cancelButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				hide();
			}
		});

		helpButton = new TextButton();
		helpButton.ensureDebugId("64ed48ba-d985-4e4d-b59a-ee8bdc24b11e");
		helpButton.setText(LibraryContext.getCurrent().getConstants().helpTooltip());
		helpButton.addSelectHandler(new SelectEvent.SelectHandler() {

			@Override
			public void onSelect(SelectEvent event) {
				OnLineHelpTopics.showHelpURL(LibraryContext.getCurrent().getExtenerLinks().getReplicateNowWindowHelp());

			}
		});

		// set helpbutton styles, to make it as tertiary button
		helpButton.addStyleName("ca-tertiaryText");
		cancelButton.addStyleName("ca-tertiaryText");

		// Clearing drops any buttons the window already had; with START packing, the FillToolItem
		// pushes Help to the left and OK and Cancel to the right.
		getButtonBar().clear();
		getButtonBar().setPack(BoxLayoutContainer.BoxLayoutPack.START);
		addButton(helpButton);
		getButtonBar().add(new FillToolItem());
		addButton(okButton);
		addButton(cancelButton);

	}

	/*
	 * Get the Vmware virtual machine uuid or Hyper-v virtual machine instance
	 * uuid which used in start replication
	 */
	protected List<String> getReplicateNodeUUIDList() {
		// Uses the VM instance UUID when it is non-empty and the D2D UUID otherwise, giving one
		// entry per node in list order.
		List<String> list = new ArrayList<String>();
		for (Node node : nodeList) {
			if (!Util.isEmptyString(node.getVmInstanceUUID())) {
				list.add(node.getVmInstanceUUID());
			} else {
				list.add(node.getD2DUUID());
			}
		}
		return list;
	}

	protected void okButtonClicked() {
		// Disabling and masking first blocks a second submit while this one is pending; each early
		// return below re-enables and unmasks.
		okButton.disable();
		mask(uiConstants.replicationSubmitMaskText());
		if (grid.getSelectionModel().getSelectedItems() == null || grid.getSelectionModel().getSelectedItems().size() <= 0) {
			Gxt3Factory.showWarningMessageBox(uiConstants.replicationRpsItemNoSelectWarning());
			okButton.enable();
			unmask();
			return;
		}
		List<ManualReplicationItem> list = new ArrayList<ManualReplicationItem>();
		// Index 0 is the chosen pair, because the grid allows only one selection.
		ManualReplicationRPSParam param = grid.getSelectionModel().getSelectedItems().get(0);
		// The source data store must be running (or restore-only) in the cached RPS list, or
		// nothing is submitted.
		if (!preDataStoreStatusCheck(param.getSrcRpsHostName(), param.getSrcDataStoreName())) {
			String storeName = param.getSrcRpsHostName() + "[" + param.getSrcDataStoreName() + "]";
			Gxt3Factory.showWarningMessageBox(uiMessages.replicationDataStoreStatusNotRunningMessage(storeName));
			okButton.enable();
			unmask();
			return;
		}

		// An MSP pair checks only its source, so its destination never has to appear in the cached
		// RPS list.
		if (!param.isMspReplicate()) {
			if (!preDataStoreStatusCheck(param.getDstRpsHostName(), param.getDstDataStoreName())) {
				String storeName = param.getDstRpsHostName() + "[" + param.getDstDataStoreName() + "]";
				Gxt3Factory.showWarningMessageBox(uiMessages.replicationDataStoreStatusNotRunningMessage(storeName));
				okButton.enable();
				unmask();
				return;
			}
		}

		// Each node gets its own item, all carrying the policy UUID of the selected pair.
		for (String UUID : getReplicateNodeUUIDList()) {
			ManualReplicationItem item = new ManualReplicationItem();
			item.setPolicyUUID(param.getReplicationItem().getPolicyUUID());
			item.setNodeUUID(UUID);
			list.add(item);
		}
		// The request goes to the source RPS host of the pair; the window closes only after the
		// request succeeds.
		destinationService.startReplicationNow(param.getSrcRpsHostId(), list, new BaseAsyncCallback<Void>() {

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				okButton.enable();
				unmask();
			}

			@Override
			public void onSuccess(Void result) {
				okButton.enable();
				unmask();
				Gxt3Factory.showInfoMessageBox(uiConstants.replicationSubmitSuccess());
				hide();
			}
		});
	}

	private void getRpsDataStreStatus() {
		mask(uiConstants.replicationTaskQueryMaskText());
		// Any failure or empty result disables OK, because without RPS statuses no data store
		// check could pass.
		destinationService.getRpsNodesByGroup(0, -1, true, new BaseAsyncCallback<List<RpsNode>>() {

			@Override
			public void onSuccess(List<RpsNode> result) {
				unmask();
				rpsNodeList = result;
				if (rpsNodeList == null || rpsNodeList.size() == 0) {
					okButton.disable();
				}
			}

			@Override
			public void onFailure(Throwable caught) {
				super.onFailure(caught);
				unmask();
				okButton.disable();
			}
		});
	}

	/**
	 * Finds the first RPS node whose name matches and whose data store display name matches, then
	 * answers at once: true only for RUNNING or ABNORMAL_RESTORE_ONLY. For example, "ds1" on
	 * "rps1" that is in another state returns false without looking at any later node also named
	 * "rps1". When nothing matches, the result is false.
	 */
	private boolean preDataStoreStatusCheck(String rpsNodeName, String dataStoreName) {
		for (RpsNode rpsNode : rpsNodeList) {
			if (rpsNodeName.equals(rpsNode.getNode_name())) {
				if (rpsNode.getDataStoreModels() != null && rpsNode.getDataStoreModels().size() != 0) {
					for (DataStoreStatusListElem item : rpsNode.getDataStoreModels()) {
						if (dataStoreName.equals(item.getDataStoreSetting().getDisplayName())) {
							// The overall status is cast to int because parseInt takes an int.
							DataStoreRunningState s = DataStoreRunningState.parseInt((int) (item.getDataStoreStatus().getOverallStatus()));
							if (s == DataStoreRunningState.RUNNING || s == DataStoreRunningState.ABNORMAL_RESTORE_ONLY) {
								return true;
							}
							return false;
						}
					}
				}
			}
		}
		return false;
	}

}
