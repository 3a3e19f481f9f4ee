/*
 * Lets the user map a recovered machine's network adapters onto the target hypervisor's networks
 * and adapter types, then writes the result into the start operation. The constructor converts the
 * source adapters into grid rows. A Finish event from the hypervisor step refills the two combo
 * lists through fillAdapters and realigns every row to them. Add/remove buttons, the keep-settings
 * checkbox and the IP-settings window edit the rows. fillInstantVMConfigure then commits edits and
 * attaches network IDs. It relies on fillAdapters having run first, since it reads the stored
 * hypervisor info. The source list, both combo cells and the checkbox are static, so each new
 * panel replaces the ones the static helpers see.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm;

import com.ca.arcflash.ha.model.ESXNetworkInfo;
import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.jobscript.failover.Gateway;
import com.ca.arcflash.jobscript.failover.IPAddressInfo;
import com.ca.arcflash.jobscript.failover.IPSetting;
import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters.AdapterSettingwindow;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters.AddRemovePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.innercomp.adapters.IPValueCell;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.IInstantVMSubPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils.SpecifyHypervisorFullfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.recoverypoint.InstantVMWindowComposite;
import com.ca.mimenex.edge.app.base.ui.client.event.SimpleWidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.IPForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.sencha.gxt.cell.core.client.form.ComboBoxCell;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.List;

public class NetWorkAdapterPanel extends Composite
		implements
			AddRemovePanel.IAddRemoveCallback,
			IInstantVMSubPanel,
			SpecifyHypervisorFullfillEvent.SpecifyHypervisorFullfilHandler,
			SimpleWidgetFulfillEvent.SimpleWidgetFulfillEventHandler {
	private static NodeUIConstants constants = ComponentNode.getUIConsts();
	private static List<NetworkAdapter> sourceAdapters;
	private VerticalLayoutContainer container;
	private Grid<AdapterForInstantVM> grid;
	private ListStore<AdapterForInstantVM> store;
	private static ComboBoxCell<String> vmNetworkCell;
	private static ComboBoxCell<String> adapterTypeCell;
	private static CheckBox keepAdapterSettings;
	private AddRemovePanel addremove;
	private EsxHostInformation hypervisorSupportInfo;

	/**
	 * Rebuilds rows from the adapters of the most recently constructed panel, using that panel's
	 * current combo lists and checkbox state.
	 */
	public static List<AdapterForInstantVM> reGetAdaptersFromSource() {
		return convertToNetWorkForInstantVM(sourceAdapters);
	}

	private static List<AdapterForInstantVM> convertToNetWorkForInstantVM(
			List<NetworkAdapter> adapters) {
		List<AdapterForInstantVM> ivmAdapters = new ArrayList<AdapterForInstantVM>();
		if (adapters == null) {
			return ivmAdapters;
		}

		for (NetworkAdapter adapter : adapters) {
			AdapterForInstantVM ivmAdapter = new AdapterForInstantVM();

			//Set Network Type & Adapter Type should use the configuration info from hypervisor if possible
			ivmAdapter.setNetworkType(getDefaultNetworkType(adapter));
			ivmAdapter.setAdapterType(getDefaultAdapterType(adapter));

			//Set Network Adapter Name
			ivmAdapter.setAdapterName(adapter.getAdapterName());
			ivmAdapter.setAdapterDesc(adapter.getAdapterDesc());

			// On the first construction this box is still null here, because it is created after
			// the grid is filled, so the initial rows never use the keep branch.
			if (keepAdapterSettings != null
					&& keepAdapterSettings.getValue()
					&& adapter.getIpSettings() != null
					&& adapter.getIpSettings().size() != 0) {
				IPSetting ipsetting = adapter.getIpSettings().get(0);
				if (ipsetting.getIpAddresses() != null) {
					for (IPAddressInfo ipaddress : ipsetting.getIpAddresses()) {
						IPForInstantVM ivmIP = new IPForInstantVM();
						ivmIP.setIp(ipaddress.getIp());
						ivmIP.setSubnet(ipaddress.getSubnet());
						ivmAdapter.getIpInfos().add(ivmIP);
					}
				}

				ivmAdapter.setDnsList(ipsetting.getDnses());
				List<String> gates = new ArrayList<String>();
				for (Gateway g : ipsetting.getGateways()) {
					gates.add(g.getGatewayAddress());
				}
				ivmAdapter.setGateWayList(gates);
				ivmAdapter.setWinsList(ipsetting.getWins());
			} else if (adapter.getIpSettings() != null) {
				for (IPSetting ipsetting : adapter.getIpSettings()) {
					if (ipsetting.isDhcp()) {
						ivmAdapter.setDhcp(true);
					} else if (ipsetting.getIpAddresses() != null) {
						for (IPAddressInfo ipaddress : ipsetting
								.getIpAddresses()) {
							IPForInstantVM ivmIP = new IPForInstantVM();
							ivmIP.setIp(ipaddress.getIp());
							ivmIP.setSubnet(ipaddress.getSubnet());
							ivmAdapter.getIpInfos().add(ivmIP);
						}
					}

					if (ipsetting.isAutoDNS()) {
						ivmAdapter.setAutodns(true);
					} else if (ipsetting.getDnses() != null) {
						ivmAdapter.setDnsList(ipsetting.getDnses());
					}

					if (ipsetting.isAutoWins()) {
						ivmAdapter.setAutowins(true);
					} else if (ipsetting.getWins() != null) {
						ivmAdapter.setWinsList(ipsetting.getWins());
					}

					List<String> gates = new ArrayList<String>();
					for (Gateway g : ipsetting.getGateways()) {
						gates.add(g.getGatewayAddress());
					}
					ivmAdapter.setGateWayList(gates);
				}
			} else {
				ivmAdapter.setAutodns(true);
				ivmAdapter.setAutowins(true);
				ivmAdapter.setDhcp(true);
			}
			ivmAdapters.add(ivmAdapter);
		}
		return ivmAdapters;
	}

	/**
	 * Row identity for the ListStore is the model's toString value, so update and remove find rows
	 * by that string.
	 */
	private static class NetworkKeyProvider
			implements
				ModelKeyProvider<AdapterForInstantVM> {
		@Override
		public String getKey(AdapterForInstantVM item) {
			return item.toString();
		}
	}

	/**
	 * Builds the grid with two non-editable combo columns and one IP column. The combos are wired
	 * before the rows are converted, because the default lookups read the combo stores.
	 */
	public NetWorkAdapterPanel(MachineConfigure result) {
		sourceAdapters = result.getNetAdapters();

		container = new VerticalLayoutContainer();

		ValueProvider<AdapterForInstantVM, String> networkLabel = new ValueProvider<AdapterForInstantVM, String>() {
			@Override
			public String getValue(AdapterForInstantVM adapter) {
				return adapter.getNetworkType();
			}

			@Override
			public void setValue(AdapterForInstantVM adapter, String value) {
				adapter.setNetworkType(value);
			}

			@Override
			public String getPath() {
				return "networkType";
			}
		};

		store = new ListStore<AdapterForInstantVM>(
				new NetworkKeyProvider());

		ColumnConfig<AdapterForInstantVM, String> vmNetworkCol = Gxt3Factory
				.createColumnConfig(networkLabel, constants.vmNetWork(), 160,
						false);

		vmNetworkCell = Gxt3Factory.getStringComboBoxCell();
		vmNetworkCell.setEditable(null, false);
		vmNetworkCol.setCell(vmNetworkCell);

		ValueProvider<AdapterForInstantVM, String> adapterType = new ValueProvider<AdapterForInstantVM, String>() {
			@Override
			public String getValue(AdapterForInstantVM adapter) {
				return adapter.getAdapterType();
			}

			@Override
			public void setValue(AdapterForInstantVM adapter, String value) {
				adapter.setAdapterType(value);
			}

			@Override
			public String getPath() {
				return "adapterType";
			}
		};

		ColumnConfig<AdapterForInstantVM, String> adapterTypeCol = Gxt3Factory
				.createColumnConfig(adapterType, constants.adapterType(), 160,
						false);
		adapterTypeCell = Gxt3Factory.getStringComboBoxCell();
		adapterTypeCell.setEditable(null, false);
		adapterTypeCol.setCell(adapterTypeCell);

		// The IP cell gets this panel so that the settings window it opens can report back through
		// the SimpleWidgetFulfillEvent handler below.
		IPValueCell cell = new IPValueCell(store);
		cell.setPanel(this);

		ColumnConfig<AdapterForInstantVM, AdapterForInstantVM> ipCol = Gxt3Factory
				.createColumnConfig("ipsetting", constants.ipAddress(), 160,
						cell, false);

		List<ColumnConfig<AdapterForInstantVM, ?>> cols = new ArrayList<ColumnConfig<AdapterForInstantVM, ?>>();
		cols.add(vmNetworkCol);
		cols.add(adapterTypeCol);
		cols.add(ipCol);
		grid = Gxt3Factory.createMultiSelectGrid(store, cols);
		// The IP column takes whatever width the two fixed 160px columns leave.
		grid.getView().setAutoExpandColumn(ipCol);

		grid.getStore().addAll(convertToNetWorkForInstantVM(sourceAdapters));
		grid.setHeight(194);

		grid.setBorders(true);

		keepAdapterSettings = new CheckBox();
		keepAdapterSettings.setBoxLabel(constants.keepAdapterSettings());
		// With no source adapters there is nothing to keep, so the checkbox is hidden.
		if (sourceAdapters.size() == 0) {
			keepAdapterSettings.hide();
		}

		keepAdapterSettings
				.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
					@Override
					public void onValueChange(ValueChangeEvent<Boolean> event) {
						// Toggling discards all rows, including manual additions, and rebuilds
						// them from the source. While keeping settings, add/remove are disabled so
						// the grid stays a one-to-one copy of the source adapters.
						grid.getStore().clear();
						grid.getStore().addAll(
								convertToNetWorkForInstantVM(sourceAdapters));
						addremove.enableAddBtn(!keepAdapterSettings.getValue());
						addremove
								.enableRmvBtn(!keepAdapterSettings.getValue());
					}
				});

		container.add(keepAdapterSettings, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		addremove = new AddRemovePanel(this, constants.addAdapter());
		container.add(addremove, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
		// Checkbox and button bar take their natural height; the grid gets the remaining height.
		container.add(grid, new VerticalLayoutContainer.VerticalLayoutData(1, 1));

		// One row with two cells: a 220px label column and the adapter container.
		FlexTableBuilder tableBuilder = new FlexTableBuilder(1, 2, "500");
		tableBuilder.getTable().setCellSpacing(
				InstantVMWindowComposite.InstantVmCellSpacing);
		tableBuilder.setColWidth(0, "220px");

		tableBuilder.addWidget(new LabelToolItem(constants.networkAdapter()));
		tableBuilder.setVerticalAlignForCurrentWidget(HasVerticalAlignment.ALIGN_TOP);
		tableBuilder.addWidget(container);
		initWidget(tableBuilder.getTable());
	}

	@Override
	public void setPixelSize(int width, int height) {
		super.setPixelSize(width, height);
		// The container tracks the given height less 5 pixels; a width of -1 leaves its width
		// unchanged.
		container.setPixelSize(-1, height - 5);
	}

	@Override
	public void onWidgetFullfill(SpecifyHypervisorFullfillEvent event) {
		if (event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.Finish) {
			// For Hyper-V the support info is passed on without a null check; other hypervisor
			// types are ignored when it is null.
			if (event.getData().getHypervisorType() == HypervisorType.HYPERV) {
				@SuppressWarnings("deprecation")
				EsxHostInformation hypervisorSupportInfo = event.getData().getHypervisorSupportInfo();
				fillAdapters(hypervisorSupportInfo);
			} else {
				if (event.getData().getHypervisorSupportInfo() != null) {
					@SuppressWarnings("deprecation")
					EsxHostInformation hypervisorSupportInfo = event.getData().getHypervisorSupportInfo();
					fillAdapters(hypervisorSupportInfo);
				}
			}
		}
	}

	/**
	 * Keeps the info for loadESXNetworkInfo, replaces both combo lists, then checks each row
	 * case-insensitively. A match keeps the row's own spelling; otherwise the first list entry is
	 * used. Example: list [VM Network, LAN]; row "vm network" stays as is, row "Internal" becomes
	 * "VM Network".
	 */
	private void fillAdapters(EsxHostInformation hypervisorSupportInfo) {
		this.hypervisorSupportInfo = hypervisorSupportInfo;
		vmNetworkCell.getStore().clear();
		adapterTypeCell.getStore().clear();
		if (hypervisorSupportInfo.getNetworkConnections() != null
				&& hypervisorSupportInfo.getNetworkConnections().length > 0) {
			for (String value : hypervisorSupportInfo.getNetworkConnections()) {
				vmNetworkCell.getStore().add(value);
			}
		}

		if (hypervisorSupportInfo.getNetworkAdapterTypes() != null
				&& hypervisorSupportInfo.getNetworkAdapterTypes().length > 0) {
			for (String value : hypervisorSupportInfo.getNetworkAdapterTypes()) {
				adapterTypeCell.getStore().add(value);
			}
		}

		List<AdapterForInstantVM> adapters = grid.getStore().getAll();
		for (AdapterForInstantVM adapter : adapters) {
			boolean selected = false;
			for (String netWorkValue : vmNetworkCell.getStore().getAll()) {
				if (adapter.getNetworkType() != null
						&& netWorkValue.equalsIgnoreCase(adapter
						.getNetworkType())) {
					selected = true;
				}
			}

			if (!selected) {
				// Falls back to "" if the hypervisor reported no networks.
				adapter.setNetworkType(vmNetworkCell.getStore().size() > 0 ? vmNetworkCell
						.getStore().get(0) : "");
			}
		}

		for (AdapterForInstantVM adapter : adapters) {
			boolean selected = false;
			for (String adapterType : adapterTypeCell.getStore().getAll()) {
				if (adapter.getAdapterType() != null
						&& adapterType.equalsIgnoreCase(adapter.getAdapterType())) {
					selected = true;
				}
			}

			if (!selected) {
				// Same first-entry fallback; "" when no adapter types are listed.
				adapter.setAdapterType(adapterTypeCell.getStore().size() > 0 ? adapterTypeCell
						.getStore().get(0) : "");
			}
		}

		// Store update re-renders each row, since the models were changed in place.
		for (AdapterForInstantVM adapter : adapters) {
			grid.getStore().update(adapter);
		}
	}

	@Override
	public void doAdd() {
		// New rows start on the first network and adapter type, or "" if those lists are empty,
		// and use DHCP with automatic DNS and WINS.
		AdapterForInstantVM adapter = new AdapterForInstantVM();
		adapter.setNetworkType(vmNetworkCell.getStore().size() > 0 ? vmNetworkCell
				.getStore().get(0) : "");
		adapter.setAdapterType(adapterTypeCell.getStore().size() > 0 ? adapterTypeCell
				.getStore().get(0) : "");
		adapter.setDhcp(true);
		adapter.setAutodns(true);
		adapter.setAutowins(true);
		grid.getStore().add(adapter);
	}

	@Override
	public void doRemove() {
		// Removes every selected row; the grid allows multi-select.
		List<AdapterForInstantVM> selected = grid.getSelectionModel()
				.getSelectedItems();
		for (AdapterForInstantVM adapter : selected) {
			grid.getStore().remove(adapter);
		}
	}

	@Override
	public void fillInstantVMConfigure(StartInstantVMOperation oper) {
		// Committing first pushes pending cell edits into the model objects before they are read.
		store.commitChanges();
		List<AdapterForInstantVM> adapters = grid.getStore().getAll();
		List<AdapterForInstantVM> convertto = new ArrayList<AdapterForInstantVM>();
		for (AdapterForInstantVM adapter : adapters) {
			loadESXNetworkInfo(adapter);
			convertto.add(adapter);
		}
		oper.getVmInfo().setAdapterSetting(convertto);
	}

	/**
	 * Copies the reference ID and VDS flag of the first network whose virtual name exactly matches
	 * the row's network type; the match is case-sensitive. Rows with no match, or when the list is
	 * null or empty, are left unchanged.
	 */
	private void loadESXNetworkInfo(AdapterForInstantVM adapter) {
		if (hypervisorSupportInfo.getNetworkConnectionsMOB() == null
				|| hypervisorSupportInfo.getNetworkConnectionsMOB().size() == 0) {
			return;
		}

		for (ESXNetworkInfo network : hypervisorSupportInfo
				.getNetworkConnectionsMOB()) {
			if (network.getVirtualName().equals(adapter.getNetworkType())) {
				adapter.setNetworkID(network.getVirtualReferenceID());
				adapter.setVDS(network.isVDS());
				break;
			}
		}
	}

	@Override
	public boolean validateUI() {
		// No checks here; always passes.
		return true;
	}

	@Override
	public void setControlEnabled(boolean enabled) {
		// Enables or disables the checkbox and both buttons together, and adds or removes a style
		// name on the grid.
		keepAdapterSettings.setEnabled(enabled);
		addremove.enableAddBtn(enabled);
		addremove.enableRmvBtn(enabled);
		if (enabled) {
			grid.removeStyleName("GKWASVVCFB");
		} else {
			grid.addStyleName("GKWASVVCFB");
		}
	}

	/**
	 * Returns the combo's own spelling of a case-insensitive match for the source type, otherwise
	 * the first entry, or "" when the list is empty.
	 */
	private static String getDefaultAdapterType(NetworkAdapter adapter) {
		if (adapterTypeCell.getStore().size() == 0) {
			return "";
		}
		for (String adapterType : adapterTypeCell.getStore().getAll()) {
			if (adapterType.equalsIgnoreCase(adapter.getAdapterType())) {
				return adapterType;
			}
		}
		return adapterTypeCell.getStore().getAll().get(0);
	}

	/**
	 * Same rule as for adapter types, matched against the source adapter's network label.
	 */
	private static String getDefaultNetworkType(NetworkAdapter adapter) {
		if (vmNetworkCell.getStore().size() == 0) {
			return "";
		}
		for (String netWorkValue : vmNetworkCell.getStore().getAll()) {
			if (netWorkValue.equalsIgnoreCase(adapter.getNetworkLabel())) {
				return netWorkValue;
			}
		}
		return vmNetworkCell.getStore().getAll().get(0);
	}

	@Override
	public void onWidgetFullfill(SimpleWidgetFulfillEvent event) {
		// Reacts only when the adapter settings window finishes and hands back the cell context,
		// whose key is the edited row model; commit and update redraw its IP cell.
		if (event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.Finish
				&& event.getFullfilledWidget() instanceof AdapterSettingwindow
				&& event.getData() instanceof Cell.Context) {
			Cell.Context context = (Cell.Context) event.getData();

			AdapterForInstantVM adapterInfo = (AdapterForInstantVM) context
					.getKey();
			store.commitChanges();
			store.update(adapterInfo);
		}
	}
}
