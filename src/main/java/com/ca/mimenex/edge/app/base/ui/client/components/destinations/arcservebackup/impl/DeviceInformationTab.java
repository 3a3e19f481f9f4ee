/*
 * Shows the devices of an ASBU group in a two-column grid. While attached, the tab listens through
 * ASBUManager for group-selected events. Each event clears the grid and, for group-level models
 * only, asks ASBUService for that group's device list. A sequence counter drops replies that
 * arrive after a newer selection, and the event's shared mask counter decides whether this tab
 * shows a loading mask. Separately, onSelect renames the second column after the selected item's
 * group type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.layout.AutoHeightLayout;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl.column.ASBUNodeCellFactory;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.DeviceType;
import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.TreeLevel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.ItemDetailComposite;
import com.ca.mimenex.edge.app.base.ui.client.components.node.detail.NodeDetailPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUDeviceInformation;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.core.client.GWT;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.data.shared.PropertyAccess;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.ColumnModel;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab listing the devices of the selected ASBU group.
 * 
 */
public class DeviceInformationTab extends ItemDetailComposite<ASBUModel>
		implements ModelKeyProvider<ASBUModel> , GroupSelectedEventHandler{

	final GatewayEntity getway = LibraryContext.getCurrent()
			.getGatewayConstant();

	private Grid<ASBUModel> grid;
	private ASBUServiceAsync service = GWT.create(ASBUService.class);
	public static NodeProperties nodeProperties = GWT
			.create(NodeProperties.class);
	
	private AutoHeightLayout layout = new AutoHeightLayout(new Margins(5));
	/**
	 * Incremented by every group selection. A reply whose captured value no longer matches this
	 * counter is stale and is discarded.
	 */
	private int deviceRequestSeq = 0;

	public DeviceInformationTab() {
		NodeDetailPanel panel = new NodeDetailPanel(
				DestinationsComponent.uiMessages.deviceHeader(), layout.asWidget());
		ListStore<ASBUModel> store = new ListStore<ASBUModel>(this);
		ColumnModel<ASBUModel> cm = new ColumnModel<ASBUModel>(createColumns());

		grid = new Grid<ASBUModel>(store, cm);
		grid.getView().setStripeRows(true);
		grid.getView().setColumnLines(true);

		// With no upper bound, the last column takes all the width the first column leaves free.
		grid.getView().setAutoExpandMax(Integer.MAX_VALUE);
		// getColumnCount(true) counts only visible columns, so with the two columns from
		// createColumns this picks index 1, the driver-name column.
		grid.getView().setAutoExpandColumn(cm.getColumn(cm.getColumnCount(true) -1));
		grid.getView().setEmptyText(DestinationsComponent.uiMessages.noDeviceUnderGroup());
		panel.add(grid);
		initWidget(panel);
	}

	@Override
	protected void onAttach() {
		// The handler is registered as the widget attaches, so selections made while the tab is
		// shown reach onGroupSelected. onDetach removes it so that a hidden tab stops reacting.
		ASBUManager.getInstance().registerEventHandler(this);
		super.onAttach();
	}

	@Override
	protected void onDetach() {
		ASBUManager.getInstance().removeEventHandler(this);
		super.onDetach();
	}

	private List<ColumnConfig<ASBUModel, ?>> createColumns() {
		List<ColumnConfig<ASBUModel, ?>> columns = new ArrayList<ColumnConfig<ASBUModel, ?>>();

		// Device type and driver name columns.
		columns.add(Gxt3Factory.createColumnConfig("deviceType",
				DestinationsComponent.uiMessages.groupType(),
				80, ASBUNodeCellFactory.createDeviceTypeCell(), null));
		// onSelect replaces this column's header at runtime with the group type of the selected
		// item.
		columns.add(Gxt3Factory.createColumnConfig("driverName",
				DestinationsComponent.uiMessages.regularGroup(),
				80, ASBUNodeCellFactory.createDriverNameCell(), null, true));
		return columns;
	}

	@Override
	public void onSelect(ASBUModel item) {
		if (item != null) {
			String slotName = item.getGroupType();
			// A null or empty group type leaves the current header in place.
			if (slotName != null && !slotName.equalsIgnoreCase("")) {
				SafeHtmlBuilder sb = new SafeHtmlBuilder();
				sb.appendEscaped(slotName.toString());
				// Index 1 is the driver-name column. The text is escaped first because it comes
				// from model data.
				grid.getColumnModel().setColumnHeader(1, sb.toSafeHtml());
				layout.doLayout();
			}
		}
	}
	
	public interface NodeProperties extends PropertyAccess<ASBUModel> {
		ValueProvider<ASBUModel, String> deviceType();

		ValueProvider<ASBUModel, String> driverName();
	}

	/**
	 * The store key joins driver name, device type and logical device number with no separator.
	 * For example, "VendorX" + "Drive 1" + "3" gives "VendorXDrive 13".
	 */
	@Override
	public String getKey(ASBUModel item) {
		return item.getDriverName() + item.getDeviceType() + item.getLogicDeviceNo();
	}

	@Override
	public void onGroupSelected(final GroupSelectedClickEvent event) {
		// The grid is emptied and the counter incremented before the level check. Selecting a
		// non-group node therefore leaves the grid empty and makes any reply still in flight
		// stale.
		grid.getStore().clear();
		final int requestSeq = ++deviceRequestSeq;
		ASBUModel model = event.getModel();
		if(model.getTreeLevel() != TreeLevel.GROUP)
			return;
		// Only the handler whose call takes the shared count to 1 masks its tab.
		if(event.addMaskCount()) {
			mask(LibraryContext.getCurrent().getMessages().loadingMessageWithParams(DestinationsComponent.uiMessages.deviceHeader()));
		}
		service.getASBUDeviceList(model.getServerId(), model.getGroupNum(), new BaseAsyncCallback<List<ASBUDeviceInformation>>(){
			@Override
			public void onFailure(Throwable caught){
				super.onFailure(caught);
				// Once this request finishes, the mask of this tab is dropped, whether or not the
				// media request is still outstanding.
				event.minusMaskCount();
				DeviceInformationTab.this.unmask();
			}
			
			@Override
			public void onSuccess(List<ASBUDeviceInformation> result){
				super.onSuccess(result);
				// A newer selection has started since this request was sent. The reply is dropped,
				// but the mask count is still released and the tab unmasked.
				if(requestSeq != deviceRequestSeq){
					event.minusMaskCount();
					DeviceInformationTab.this.unmask();
					return;
				}
				grid.getStore().clear();
				List<ASBUModel> list = new ArrayList<ASBUModel>();
				if(result != null && result.size() > 0){
					
					// Rows are built in three passes, so libraries come first, then file-system
					// devices, then drives, whatever order the reply uses. Devices of any other
					// type are left out.
					for(ASBUDeviceInformation device : result){
						if(device.getDeviceType() == DeviceType.LIBRARY.getValue()){
							ASBUModel model = new ASBUModel();
							model.setDeviceType(DeviceType.parseValue(device.getDeviceType()));
							model.setDriverName(device.getVendorID());
							model.setLogicDeviceNo(device.getLogicalDeviceNo() + "");
							list.add(model);
						}
					}
					for(ASBUDeviceInformation device : result){
						if(device.getDeviceType() == DeviceType.FSD.getValue()){
							ASBUModel model = new ASBUModel();
							// For file-system devices, the type column shows the vendor id and the
							// second column shows the device path instead of a driver name.
							model.setDeviceType(device.getVendorID());
							model.setDriverName(device.getFsdPath());
							model.setLogicDeviceNo(device.getLogicalDeviceNo() + "");
							list.add(model);
						}
					}
					// Drives are numbered from 1 in reply order. For example, a reply of drive,
					// library, drive yields the library row followed by the drive type text with "
					// 1" and then with " 2".
					int i = 1;
					for(ASBUDeviceInformation device : result){
						if(device.getDeviceType() == DeviceType.DRIVE.getValue()){
							ASBUModel model = new ASBUModel();
							model.setDeviceType(DeviceType.parseValue(device.getDeviceType())+ " " + (i++));
							model.setDriverName(device.getVendorID());
							model.setLogicDeviceNo(device.getLogicalDeviceNo() + "");
							list.add(model);
						}
					}
				}
				// A null or empty reply adds nothing, so the grid's empty-text message stays on
				// view.
				grid.getStore().addAll(list);
				event.minusMaskCount();
				DeviceInformationTab.this.unmask();
			}
		});
	}

}
