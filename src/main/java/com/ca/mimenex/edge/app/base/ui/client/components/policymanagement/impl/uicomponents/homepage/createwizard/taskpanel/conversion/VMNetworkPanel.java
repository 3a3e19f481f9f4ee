/*
 * Lets the user set the virtual network adapters of a converted VM, either as one shared adapter
 * type and connection for every NIC or as an editable grid with one row per adapter. The check box
 * picks the mode, and setNetworkVisible swaps between the two combo boxes and the grid with its
 * add and delete buttons. setAdapterType and setAdapterConnection supply the option arrays, which
 * reach the shared stores only when activate runs. applyValue stores the incoming scripts, sets
 * the mode and calls activate, which reloads the options, the grid rows and the combo selections.
 * buildValue writes the current choice back into the failover and replication scripts, and
 * validate checks whichever mode is shown.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.FailoverJobScript;
import com.ca.arcflash.jobscript.failover.HyperV;
import com.ca.arcflash.jobscript.failover.HyperVNetworkAdapter;
import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.arcflash.jobscript.failover.VMwareESX;
import com.ca.arcflash.jobscript.failover.VMwareNetworkAdapter;
import com.ca.arcflash.jobscript.failover.VMwareVirtualCenter;
import com.ca.arcflash.jobscript.failover.Virtualization;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.arcflash.jobscript.replication.ReplicationDestination;
import com.ca.arcflash.jobscript.replication.ReplicationJobScript;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.AutoSizeComboBox;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.common.cell.WidgetCell;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.cell.core.client.form.StringComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.data.shared.LabelProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

public class VMNetworkPanel extends MyVerticalLayoutContainer
		implements HasValidateValue<JobScriptCombo> {
	private static final UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	/**
	 * Prefixes joined with a 1-based row index to name placeholder rows, e.g. "Adapter3" and
	 * "MacAddress3". The MAC string is also the key used to find a saved adapter in
	 * getDefaultAdapterType and getDefaultAdapterConnect.
	 */
	private static final String MAC_ADDRESS = "MacAddress";
	private static final String ADAPTER = "Adapter";
	/**
	 * True means one type and connection apply to every NIC and the combo boxes are shown; false
	 * shows the per-adapter grid. Its value is written into both scripts by buildValue.
	 */
	private CheckBox cbSameNIC;
	private AutoSizeComboBox<String> sameNetworkType;
	private AutoSizeComboBox<String> sameNetworkConnection;
	private HBoxLayoutContainer hSameNetworkPanel;
	private HorizontalPanel adapterTypePanel;
	private HorizontalPanel adapterConnectionPanel;
	private Widget wNetworkButtons;
	private Grid<NetworkAdapter> adapterGrid;
	private TextButton btnAddNetwork;
	private TextButton btnDelNetwork;
	/**
	 * Option lists from the setters; they are copied into adapterTypeStore and networkConnectStore
	 * only by activate.
	 */
	private String[] adapterType;
	private String[] adapterConnection;
	/**
	 * Scripts last passed to applyValue with at least one failover mechanism; the saved adapters
	 * are read from the failover script.
	 */
	private FailoverJobScript originalFailoverScript = null;
	private ReplicationJobScript originalReplicationJobScript = null;
	private boolean isConfiguredSameNetwork;
	private MyVerticalLayoutContainer vmNetworkContainer = this;
	private SelectEvent.SelectHandler buttonSelectionListener;
	private MyVerticalLayoutContainer hNetworkGridPanel;
	/**
	 * These two stores are shared by the shared-mode combo boxes and the grid's combo cells, so
	 * both modes offer the same options.
	 */
	private ListStore<String> adapterTypeStore;
	private ListStore<String> networkConnectStore;

	public VMNetworkPanel() {
		vmNetworkContainer.ensureDebugId("15cde2ad-6d86-4be8-a3ad-b5e9e54ff814");
		vmNetworkContainer.add(setupNetworkTable());
	}

	/**
	 * Builds the description, the check box, the shared combo row, the grid holder and the warning
	 * row. The grid and buttons are created here but are put into hNetworkGridPanel only by
	 * setNetworkVisible(false).
	 */
	private Widget setupNetworkTable() {
		MyVerticalLayoutContainer networkContainer = new MyVerticalLayoutContainer();
		networkContainer.ensureDebugId("d7a96cba-cc27-4361-9925-ae5e3d53a37e");
		Label descLabel = Gxt3Factory.createText(UIContext.Constants
				.coldStandbySettingVMNetworkDesc());
		descLabel.ensureDebugId("7eebbe8b-127b-4c76-ac43-15448b74324a");
		networkContainer.add(descLabel);

		this.cbSameNIC = new CheckBox();
		this.cbSameNIC.ensureDebugId("582028bd-706d-4ad8-919f-8e504c4d04a4");
		this.cbSameNIC.setBoxLabel(uiConstants.planTaskVSBSameNumberOfNICLabel());
		this.cbSameNIC.setValue(true);
		networkContainer.add(cbSameNIC);
		this.hSameNetworkPanel = new HBoxLayoutContainer();
		this.hSameNetworkPanel.ensureDebugId("7f5ef04a-dd3a-4def-8549-359746c6bf53");
		this.adapterTypePanel = new HorizontalPanel();
		Label titleLabel = Gxt3Factory.createText(UIContext.Constants
				.coldStandbySettingVMAdapterType());
		titleLabel.ensureDebugId("05a7dc5c-7d67-4f29-8591-aab27a296299");
		titleLabel.setWordWrap(false);

		adapterTypePanel.add(titleLabel);
		// Each string is its own key, so findModel in activate can look up an option by its text.
		adapterTypeStore = new ListStore<String>(new ModelKeyProvider<String>() {
			@Override
			public String getKey(String item) {
				return item;
			}
		});
		this.sameNetworkType = new AutoSizeComboBox<String>(
				new AutoSizeComboBox.AutoSizeComboBoxCell<String>(adapterTypeStore,
						new LabelProvider<String>() {
							@Override
							public String getLabel(String item) {
								return item;
							}
						}), true);
		sameNetworkType.setWidth(150);
		sameNetworkType.setEditable(false);
		sameNetworkType.setAllowBlank(false);
		// ALL makes the trigger list every option instead of filtering by the current text.
		sameNetworkType.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		sameNetworkType.setToolTip(UIContext.Constants
				.coldStandbySettingVMSameNetworkTypeTip());
		adapterTypePanel.add(sameNetworkType);

		this.hSameNetworkPanel.add(adapterTypePanel);

		adapterConnectionPanel = new HorizontalPanel();
		Label titleLabel2 = Gxt3Factory.createText(UIContext.Constants
				.coldStandbySettingVMAdapterConnection());
		titleLabel2.ensureDebugId("ab1b2a98-e46b-4b10-ad94-cc0a97c701fe");
		titleLabel2.setWordWrap(false);
		adapterConnectionPanel.add(titleLabel2);
		networkConnectStore = new ListStore<String>(new ModelKeyProvider<String>() {
			@Override
			public String getKey(String item) {
				return item;
			}
		});
		sameNetworkConnection = new AutoSizeComboBox<String>(
				new AutoSizeComboBox.AutoSizeComboBoxCell<String>(networkConnectStore,
						new LabelProvider<String>() {
							@Override
							public String getLabel(String item) {
								return item;
							}
						}), true);
		sameNetworkConnection.setWidth(150);
		sameNetworkConnection.setAllowBlank(false);
		sameNetworkConnection.setEditable(false);
		sameNetworkConnection.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		sameNetworkConnection.setToolTip(UIContext.Constants
				.coldStandbySettingVMSameNetworkConnectionTip());
		adapterConnectionPanel.add(sameNetworkConnection);
		BoxLayoutContainer.BoxLayoutData layoutData = new BoxLayoutContainer.BoxLayoutData(
				new Margins(0, 0, 0, 30));
		this.hSameNetworkPanel.add(adapterConnectionPanel, layoutData);
		this.hSameNetworkPanel.add(adapterConnectionPanel);
		networkContainer.add(hSameNetworkPanel);
		this.hNetworkGridPanel = new MyVerticalLayoutContainer();
		this.hNetworkGridPanel.ensureDebugId("0ba2fc67-f55b-4b87-81ad-7c2498def3d4");
		// renderNetworkGrid assigns adapterGrid, which setNetworkVisible, getNetwork and the
		// button handlers all depend on.
		renderNetworkGrid();
		wNetworkButtons = renderNetworkButtons();
		networkContainer.add(hNetworkGridPanel);
		HBoxLayoutContainer warningContainer = new HBoxLayoutContainer();
		warningContainer.ensureDebugId("c5cb6d79-95bd-430e-b9b7-b75c7c6480e8");
		Image image = new Image(UIContext.IconBundle.network_adapter_warning());
		warningContainer.add(image);
		Label warningLabel = Gxt3Factory.createText(UIContext.Constants
				.coldStandbySettingVMNetworkWarning());
		warningLabel.ensureDebugId("36a0adc1-95cc-4921-ab3a-2be21d28f8d8");
		warningContainer.add(warningLabel);
		networkContainer.add(warningContainer);
		// The start state matches the check box default of true: shared combos shown, grid hidden.
		hSameNetworkPanel.setVisible(true);
		hNetworkGridPanel.setVisible(false);
		// Toggling the check box only swaps the panels; neither mode's values are cleared.
		cbSameNIC.addValueChangeHandler(new ValueChangeHandler<Boolean>() {

			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event) {
				setNetworkVisible(cbSameNIC.getValue());
			}

		});
		return networkContainer;
	}

	/**
	 * Builds a three-column single-selection grid: adapter name with an icon, then type and
	 * connection combo cells. The value providers write edits straight into the NetworkAdapter
	 * objects held in the store.
	 */
	private Widget renderNetworkGrid() {
		List<ColumnConfig<NetworkAdapter, ?>> configs = new ArrayList<ColumnConfig<NetworkAdapter, ?>>();
		WidgetCell<NetworkAdapter> adapterNameCellRenderer = new WidgetCell<NetworkAdapter>() {

			@Override
			public Object render(Cell.Context context, NetworkAdapter model) {
				HBoxLayoutContainer c = new HBoxLayoutContainer();
				c.add(new Image("images/adapter.gif"));
				c.add(new Label(model.getAdapterName()));
				return c;
			}
		};
		ColumnConfig<NetworkAdapter, ?> adapterName = Gxt3Factory
				.createColumnConfig(
						"adapterName",
						UIContext.Constants.coldStandbySettingVMAdapterName(),
						90, adapterNameCellRenderer, false);
		configs.add(adapterName);
		StringComboBoxCell adapterTypeCell = new StringComboBoxCell(
				adapterTypeStore, new LabelProvider<String>() {
					@Override
					public String getLabel(String item) {
						return item;
					}
				});
		adapterTypeCell.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		ColumnConfig<NetworkAdapter, String> adapterTypeCC = new ColumnConfig<NetworkAdapter, String>(
				new ValueProvider<NetworkAdapter, String>() {

					@Override
					public String getPath() {
						return "adapterType";
					}

					@Override
					public String getValue(NetworkAdapter object) {
						return object.getAdapterType();
					}

					@Override
					public void setValue(NetworkAdapter object, String value) {
						object.setAdapterType(value);
					}

				}, 300,
				UIContext.Constants.coldStandbySettingVMAdapterType());
		adapterTypeCC.setCell(adapterTypeCell);
		configs.add(adapterTypeCC);
		StringComboBoxCell networkConnectCell = new StringComboBoxCell(networkConnectStore,
				new LabelProvider<String>() {
					@Override
					public String getLabel(String item) {
						return item;
					}
				});
		networkConnectCell.setTriggerAction(ComboBoxCell.TriggerAction.ALL);
		ColumnConfig<NetworkAdapter, String> networkConnectCC = new ColumnConfig<NetworkAdapter, String>(
				new ValueProvider<NetworkAdapter, String>() {

					@Override
					public String getPath() {
						return "networkConnect";
					}

					@Override
					public String getValue(NetworkAdapter object) {
						return object.getNetworkLabel();
					}

					@Override
					public void setValue(NetworkAdapter object, String value) {
						object.setNetworkLabel(value);
					}

				}, 300,
				UIContext.Constants.coldStandbySettingVMAdapterConnection());
		networkConnectCC.setCell(networkConnectCell);
		configs.add(networkConnectCC);
		// Rows are keyed by the adapter's toString result.
		ModelKeyProvider<NetworkAdapter> adapterKP = new ModelKeyProvider<NetworkAdapter>() {

			@Override
			public String getKey(NetworkAdapter item) {
				return item.toString();
			}

		};
		ListStore<NetworkAdapter> adapterStore = new ListStore<NetworkAdapter>(
				adapterKP);
		// Auto commit puts cell edits into the model objects at once, so validate and
		// setNetworkAdapter see them through store.get.
		adapterStore.setAutoCommit(true);
		this.adapterGrid = Gxt3Factory.createSingleSelectGridSkipFocusEvent(
				adapterStore, configs);
		this.adapterGrid.ensureDebugId("951ab56b-7b5a-4bee-ae96-c55a750af69e");
		return this.adapterGrid;
	}

	/**
	 * Both buttons get the same handler, which tells them apart by event source.
	 */
	private Widget renderNetworkButtons() {
		HBoxLayoutContainer networkButtonsLayout = new HBoxLayoutContainer();
		networkButtonsLayout.ensureDebugId("8c13f907-2306-481e-b7d4-147026f89e15");
		networkButtonsLayout.setPadding(new Padding(5));
		btnAddNetwork = new TextButton(
				UIContext.Constants.coldStandbySettingVMButtonAdd());
		btnAddNetwork.ensureDebugId("b25a866b-62f4-4b3e-ab1c-a6097ae345d6");
		btnAddNetwork.setIcon(ComponentPolicyManagement.imageBundles
				.tran_add());
		btnAddNetwork.setWidth(80);
		btnDelNetwork = new TextButton(
				UIContext.Constants.coldStandbySettingVMButtonDel());
		btnDelNetwork.ensureDebugId("272e3f18-bfa7-4838-82eb-b654efe52266");
		btnDelNetwork.setWidth(80);
		networkButtonsLayout.add(btnAddNetwork);
		networkButtonsLayout.add(btnDelNetwork);
		btnAddNetwork.addSelectHandler(getButtonSelectionListener());
		btnDelNetwork.addSelectHandler(getButtonSelectionListener());
		return networkButtonsLayout;
	}

	/**
	 * Passing true shows the shared combos. Passing false shows the grid holder, which is cleared
	 * and refilled with buttons then grid so they keep that order and are not added twice.
	 */
	private void setNetworkVisible(boolean isVisible) {
		hSameNetworkPanel.setVisible(isVisible);
		hNetworkGridPanel.setVisible(!isVisible);
		if (!isVisible) {
			hNetworkGridPanel.clear();
			hNetworkGridPanel.add(wNetworkButtons);
			hNetworkGridPanel.add(adapterGrid);
		}
	}

	private void setNetworkAdapterType() {
		// Clearing first keeps repeated activate calls from adding the options again; a null array
		// leaves the store empty.
		adapterTypeStore.clear();
		if (adapterType == null) {
			return;
		}
		for (int i = 0; i < adapterType.length; i++) {
			adapterTypeStore.add(adapterType[i]);
		}
	}

	private void setNetworkConnection() {
		networkConnectStore.clear();

		if (adapterConnection == null) {
			return;
		}
		for (int i = 0; i < adapterConnection.length; i++) {
			networkConnectStore.add(adapterConnection[i]);
		}
	}

	/**
	 * Picks the type for a new grid row. If the saved adapter with the same MAC has a type that
	 * matches an option ignoring case, the option's own spelling is returned. For example, a saved
	 * "typeA" and option "TYPEA" give "TYPEA". Otherwise it falls back to the first option, or
	 * null when there are no options.
	 */
	private String getDefaultAdapterType(String macAddress) {
		if (adapterType == null) {
			return null;
		}
		List<NetworkAdapter> networkAdaptersList = getConfigutedNetworkAdapter();
		if (networkAdaptersList == null) {
			if (adapterType != null && adapterType.length > 0) {
				return adapterType[0];
			}
			return null;
		}
		for (int i = 0; i < networkAdaptersList.size(); i++) {

			if (networkAdaptersList.get(i).getMACAddress()
					.compareToIgnoreCase(macAddress) == 0) {
				String configuredAdapterType = networkAdaptersList.get(i)
						.getAdapterType();

				for (int j = 0; j < adapterType.length; j++) {
					if (configuredAdapterType.compareToIgnoreCase(adapterType[j]) == 0) {
						return adapterType[j];
					}
				}
			}
		}
		if (adapterType.length > 0) {
			return adapterType[0];
		} else {
			return null;
		}
	}

	private String getImageHtml(String picName) {
		return "<img src=\"images/" + picName + "\"> ";
	}

	/**
	 * Same lookup as getDefaultAdapterType, but it matches the saved adapter's network label
	 * against the connection options.
	 */
	private String getDefaultAdapterConnect(String macAddress) {
		if (adapterConnection == null) {
			return null;
		}
		List<NetworkAdapter> networkAdaptersList = getConfigutedNetworkAdapter();
		if (networkAdaptersList == null) {
			if (adapterConnection != null && adapterConnection.length > 0) {
				return adapterConnection[0];
			}
			return null;
		}
		for (int i = 0; i < networkAdaptersList.size(); i++) {

			if (networkAdaptersList.get(i).getMACAddress()
					.compareToIgnoreCase(macAddress) == 0) {
				String configuredAdapterConnect = networkAdaptersList.get(i)
						.getNetworkLabel();

				for (int j = 0; j < adapterConnection.length; j++) {
					if (configuredAdapterConnect
							.compareToIgnoreCase(adapterConnection[j]) == 0) {
						return adapterConnection[j];
					}
				}
			}
		}
		if (adapterConnection.length > 0) {
			return adapterConnection[0];
		} else {
			return null;
		}
	}

	/**
	 * Delete is enabled only with more than one row, so the button can never empty the grid.
	 */
	private void setNetworkDelButtonStatus() {
		ListStore<NetworkAdapter> networkListStore = adapterGrid.getStore();
		if (networkListStore.size() > 1) {
			btnDelNetwork.enable();
		} else {
			btnDelNetwork.disable();
		}
	}

	/**
	 * Returns the saved adapters of the first failover mechanism. It returns them only when the
	 * saved script's virtualization type equals the current conversion context's type; otherwise
	 * it returns null and callers fall back to defaults.
	 */
	private List<NetworkAdapter> getConfigutedNetworkAdapter() {
		if (originalFailoverScript == null
				|| originalFailoverScript.getVirtualType() == null
				|| originalFailoverScript.getFailoverMechanism().size() < 1) {
			return null;
		} else {
			if (ConversionContext.getConversionContext().getVirtualizationType() != originalFailoverScript
					.getVirtualType()) {
				return null;
			}
			if (originalFailoverScript.getVirtualType() == VirtualizationType.VMwareESX) {
				VMwareESX esx = (VMwareESX) originalFailoverScript
						.getFailoverMechanism().get(0);
				return esx.getNetworkAdapters();
			} else if (originalFailoverScript.getVirtualType() == VirtualizationType.VMwareVirtualCenter) {
				VMwareVirtualCenter esx = (VMwareVirtualCenter) originalFailoverScript
						.getFailoverMechanism().get(0);
				return esx.getNetworkAdapters();

			} else {
				HyperV hyperV = (HyperV) originalFailoverScript
						.getFailoverMechanism().get(0);
				return hyperV.getNetworkAdapters();
			}
		}

	}

	private native String getCommonBoxTemplate(String template) /*-{
		var temp = new $wnd.XTemplate(
				[ '<img class="microsoft-groupbox" src="{src}"></img> ' ]).apply(
				{
					src : template
				});
		return temp;
	}-*/;

	/**
	 * Only stored; it takes effect on the next activate.
	 */
	public void setAdapterConnection(String[] adapterConnection) {
		this.adapterConnection = adapterConnection;
	}

	public void setAdapterType(String[] adapterType) {
		this.adapterType = adapterType;
	}

	/**
	 * Copies every field of the source adapter into the destination. IP entries are appended to
	 * the destination's existing list rather than replacing it. Nothing happens if either argument
	 * is null.
	 */
	private void copyNetworkAdapter(NetworkAdapter desAdapter,
			NetworkAdapter orgNetworkAdapter) {
		if (desAdapter == null || orgNetworkAdapter == null) {
			return;
		}
		desAdapter.setAdapterName(orgNetworkAdapter.getAdapterName());
		desAdapter.setAdapterType(orgNetworkAdapter.getAdapterType());
		desAdapter.setNetworkLabel(orgNetworkAdapter.getNetworkLabel());
		desAdapter.setMACAddress(orgNetworkAdapter.getMACAddress());
		desAdapter.setDynamicIP(orgNetworkAdapter.isDynamicIP());
		for (String ip : orgNetworkAdapter.getIP()) {
			desAdapter.getIP().add(ip);
		}
		desAdapter.setSubnetMask(orgNetworkAdapter.getSubnetMask());
		desAdapter.setGateway(orgNetworkAdapter.getGateway());
		desAdapter.setDynamicDNS(orgNetworkAdapter.isDynamicDNS());
		desAdapter.setPreferredDNS(orgNetworkAdapter.getPreferredDNS());
		desAdapter.setAlternateDNS(orgNetworkAdapter.getAlternateDNS());
	}

	/**
	 * Replaces the contents of the given list. VMware types get VMwareNetworkAdapter objects and
	 * HyperV gets HyperVNetworkAdapter objects; for any other type the list is left untouched.
	 * Shared mode copies the first grid row and overrides its type and connection with the combo
	 * values, while grid mode copies each row as edited.
	 */
	private void setNetworkAdapter(List<NetworkAdapter> listNetworkAdapters,
			VirtualizationType virtualizationType) {
		ListStore<NetworkAdapter> adapterStore = adapterGrid.getStore();
		if (virtualizationType == VirtualizationType.VMwareVirtualCenter
				|| virtualizationType == VirtualizationType.VMwareESX) {
			if (cbSameNIC.getValue()) {
				listNetworkAdapters.clear();
				// with the same settings for every NIC only one adapter is written
				int defaultCount = 1;
				for (int idx = 0; idx < defaultCount; idx++) {
					// Reads row 0, which getNetwork always creates as a placeholder when no
					// adapters were saved.
					NetworkAdapter model = adapterStore.get(idx);
					VMwareNetworkAdapter adapter = new VMwareNetworkAdapter();
					copyNetworkAdapter(adapter, model);
					adapter.setAdapterType(sameNetworkType.getValue());
					adapter.setNetworkLabel(sameNetworkConnection.getValue());
					listNetworkAdapters.add(adapter);
				}
			} else {
				listNetworkAdapters.clear();
				for (int idx = 0; idx < adapterStore.size(); idx++) {
					NetworkAdapter model = adapterStore.get(idx);
					VMwareNetworkAdapter adapter = new VMwareNetworkAdapter();
					copyNetworkAdapter(adapter, model);
					adapter.setAdapterType(model.getAdapterType());
					adapter.setNetworkLabel(model.getNetworkLabel());
					listNetworkAdapters.add(adapter);
				}
			}

		} else if (virtualizationType == VirtualizationType.HyperV) {
			if (cbSameNIC.getValue()) {
				listNetworkAdapters.clear();
				// with the same settings for every NIC only one adapter is written
				int defaultCount = 1;
				for (int idx = 0; idx < defaultCount; idx++) {
					NetworkAdapter model = adapterStore.get(idx);
					HyperVNetworkAdapter adapter = new HyperVNetworkAdapter();
					copyNetworkAdapter(adapter, model);
					adapter.setAdapterType(sameNetworkType.getValue());
					adapter.setNetworkLabel(sameNetworkConnection.getValue());
					listNetworkAdapters.add(adapter);
				}
			} else {
				listNetworkAdapters.clear();
				for (int idx = 0; idx < adapterStore.size(); idx++) {
					NetworkAdapter model = adapterStore.get(idx);
					HyperVNetworkAdapter adapter = new HyperVNetworkAdapter();
					copyNetworkAdapter(adapter, model);
					adapter.setAdapterType(model.getAdapterType());
					adapter.setNetworkLabel(model.getNetworkLabel());
					listNetworkAdapters.add(adapter);
				}
			}
		}
	}

	/**
	 * The stores must be refilled before getNetwork and the combo selections, since findModel
	 * searches them. With exactly one failover mechanism, each combo takes the first saved
	 * adapter's value if it is among the options, else the first option. Otherwise each combo
	 * takes its first option, and an empty store leaves it unset.
	 */
	protected void activate() {
		setNetworkConnection();
		setNetworkAdapterType();
		getNetwork();
		if (originalFailoverScript != null
				&& originalFailoverScript.getFailoverMechanism().size() == 1) {
			Virtualization vir = originalFailoverScript
					.getFailoverMechanism().get(0);
			if (!vir.getNetworkAdapters().isEmpty() && sameNetworkType.getStore().findModel(
					vir.getNetworkAdapters().get(0).getAdapterType()) != null) {
				sameNetworkType.setValue(vir.getNetworkAdapters().get(0)
						.getAdapterType());
			} else if (sameNetworkType.getStore().size() > 0) {
				// An empty store leaves the value unset, as in the else branch below.
				sameNetworkType.setValue(sameNetworkType.getStore().get(0));
			}
			if (!vir.getNetworkAdapters().isEmpty() && sameNetworkConnection.getStore().findModel(
					vir.getNetworkAdapters().get(0).getNetworkLabel()) != null) {
				sameNetworkConnection.setValue(vir.getNetworkAdapters().get(0)
						.getNetworkLabel());
			} else if (sameNetworkConnection.getStore().size() > 0) {
				sameNetworkConnection.setValue(sameNetworkConnection.getStore().get(0));
			}
		} else {
			if (sameNetworkType.getStore().size() > 0) {
				sameNetworkType.setValue(sameNetworkType.getStore().get(0));
			}
			if (sameNetworkConnection.getStore().size() > 0) {
				sameNetworkConnection.setValue(sameNetworkConnection.getStore().get(0));
			}
		}

	}

	/**
	 * Reloads the grid from the saved adapters when both scripts are present. If none load, it
	 * adds one placeholder row "Adapter1"/"MacAddress1", so the grid always has at least one row.
	 * It then updates the delete button.
	 */
	private void getNetwork() {
		ListStore<NetworkAdapter> networkList = adapterGrid.getStore();
		networkList.clear();
		List<NetworkAdapter> configuredNetworkAdapters = null;
		if (originalReplicationJobScript != null
				&& originalFailoverScript.getFailoverMechanism().size() > 0) {
			configuredNetworkAdapters = getConfigutedNetworkAdapter();
			if (configuredNetworkAdapters != null) {
				networkList.addAll(configuredNetworkAdapters);
			}
		}
		// the grid always shows at least one adapter
		if (networkList.size() < 1) {
			NetworkAdapter networkAdapter = new NetworkAdapter();
			networkAdapter.setAdapterName(ADAPTER + 1);
			networkAdapter.setMACAddress(MAC_ADDRESS + 1);
			networkList.add(networkAdapter);
		}
		setNetworkDelButtonStatus();

	}

	/**
	 * Writes the mode flag and adapters into the first failover mechanism and the first
	 * replication destination. Both lists are rebuilt with the conversion context's current
	 * virtualization type, not the saved script's type. Each script must hold at least one entry.
	 */
	@Override
	public void buildValue(JobScriptCombo value) {
		FailoverJobScript failoverScript = value.getFailoverJobScript();
		failoverScript.setConfiguredSameNetwork(cbSameNIC.getValue());
		Virtualization vm = failoverScript
				.getFailoverMechanism().get(0);
		setNetworkAdapter(vm.getNetworkAdapters(), ConversionContext
				.getConversionContext().getVirtualizationType());
		ReplicationJobScript replicationScript = value.getRepJobScript();
		replicationScript.getReplicationDestination().get(0)
				.setConfiguredSameNetwork(cbSameNIC.getValue());
		ReplicationDestination storage = replicationScript
				.getReplicationDestination().get(0);
		setNetworkAdapter(storage.getNetworkAdapters(), ConversionContext
				.getConversionContext().getVirtualizationType());
	}

	/**
	 * A script without failover mechanisms is ignored, and the panel keeps its previous state.
	 * Visibility is set before activate so the grid holder is already filled when the rows load.
	 */
	@Override
	public void applyValue(JobScriptCombo value) {
		if (value.getFailoverJobScript().getFailoverMechanism().size() < 1) {
			return;
		}
		this.originalFailoverScript = value.getFailoverJobScript();
		this.originalReplicationJobScript = value.getRepJobScript();

		isConfiguredSameNetwork = originalFailoverScript
				.isConfiguredSameNetwork();
		cbSameNIC.setValue(isConfiguredSameNetwork);
		setNetworkVisible(isConfiguredSameNetwork);

		activate();
	}

	/**
	 * Shared mode relies on the combos' non-blank rule. Grid mode fails on the first row whose
	 * type or connection is empty; an empty grid passes.
	 */
	@Override
	public boolean validate() {
		if (cbSameNIC.getValue()) {
			if (!sameNetworkType.validate()) {
				return false;
			}
			if (!sameNetworkConnection.validate()) {
				return false;
			}
		} else {
			ListStore<NetworkAdapter> adapterStore = adapterGrid.getStore();
			for (int i = 0; i < adapterStore.size(); i++) {
				NetworkAdapter model = adapterStore.get(i);
				String adapterType = model.getAdapterType();
				String adatperConnect = model.getNetworkLabel();
				if (Util.isEmptyString(adapterType)) {
					return false;
				}
				if (Util.isEmptyString(adatperConnect)) {
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Created once and reused, so both buttons share one handler instance.
	 */
	public SelectEvent.SelectHandler getButtonSelectionListener() {
		if (buttonSelectionListener == null) {
			buttonSelectionListener = new SelectEvent.SelectHandler() {

				@Override
				public void onSelect(SelectEvent event) {
					TextButton btnSource = (TextButton) event.getSource();
					if (btnSource == btnAddNetwork) {
						onAddNetworkButtonClicked();
					} else if (btnSource == btnDelNetwork) {
						onDelNetworkButtonClicked();
					}
				}

			};

		}
		return buttonSelectionListener;
	}

	/**
	 * A new row gets the index size + 1; e.g. with two rows it becomes "Adapter3"/"MacAddress3".
	 * The defaults are looked up by that MAC, so a saved third adapter's type and connection come
	 * back.
	 */
	private void onAddNetworkButtonClicked() {
		ListStore<NetworkAdapter> networkListStore = adapterGrid.getStore();
		NetworkAdapter networkAdapter = new NetworkAdapter();
		int temp = networkListStore.size() + 1;
		networkAdapter.setAdapterName(ADAPTER + temp);
		networkAdapter.setMACAddress(MAC_ADDRESS + temp);
		String networkDefult = getDefaultAdapterConnect(networkAdapter
				.getMACAddress());
		if (networkDefult != null) {
			networkAdapter.setNetworkLabel(networkDefult);
		}
		String adapterTypeDefault = getDefaultAdapterType(networkAdapter
				.getMACAddress());
		if (adapterTypeDefault != null) {
			networkAdapter.setAdapterType(adapterTypeDefault);
		}
		networkListStore.add(networkAdapter);
		setNetworkDelButtonStatus();
	}

	/**
	 * Without a selection it only shows a message. After removal the remaining rows are renamed
	 * 1..n in store order; e.g. deleting "Adapter2" of three turns "Adapter3" into "Adapter2".
	 * update redraws each renamed row.
	 */
	public void onDelNetworkButtonClicked() {
		ListStore<NetworkAdapter> networkListStore = adapterGrid.getStore();
		NetworkAdapter selectedNetworkAdapterModel = adapterGrid
				.getSelectionModel().getSelectedItem();
		if (selectedNetworkAdapterModel != null) {
			networkListStore.remove(selectedNetworkAdapterModel);
			// renumber the remaining adapters
			for (int i = 0; i < networkListStore.size(); i++) {
				int temp = i + 1;
				NetworkAdapter model = networkListStore.get(i);
				model.setAdapterName(ADAPTER + temp);
				model.setMACAddress(MAC_ADDRESS + temp);
				networkListStore.update(model);
			}
			setNetworkDelButtonStatus();
		} else {
			ConversionContext.getConversionContext().showMessageBox("59c18fcb-2dc5-467a-90ca-c6b20c23d629",
					UIContext.Constants.coldStandbySettingVMNetworkDel());
		}

	}

}
