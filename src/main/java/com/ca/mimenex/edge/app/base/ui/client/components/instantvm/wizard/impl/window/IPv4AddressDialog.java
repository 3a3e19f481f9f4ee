/*
 * Dialog for entering one IPv4 address of a given kind (IP, gateway, DNS or WINS) and returning it
 * as a TcpIpSetting. The constructor labels the address row for the type and hides the subnet-mask
 * row unless the type is IP; that row's visibility also decides where focus goes once the address
 * is fully typed. onClickOK rejects addresses already present and otherwise builds the result that
 * getTcpIpSettings returns, while Cancel leaves it null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.TcpIpSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.TcpIpSetting.TcpIpSettingType;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.IPForInstantVM;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.sencha.gxt.widget.core.client.Dialog;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.List;

public class IPv4AddressDialog extends BaseInstantVMWindow {
	
	public static final int LabelWidth = 120;
	public static final int FieldWidth = 400;
	private IPv4AddressInputPanel ipAddress;
	private IPv4AddressInputPanel subnetMask;
	private TcpIpSettingType type;
	private TcpIpSetting tcpIpSettings;
	/**
	 * Settings already added to this adapter; any address in here counts as a duplicate whatever
	 * the type.
	 */
	private List<TcpIpSetting> existedList;
	/**
	 * Adapters whose IP entries are also checked, but only when the type is IP.
	 */
	private List<AdapterForInstantVM> globalExistedDataList;
	private LabelToolItem addressLabel;
	private FlexTable table;

	/**
	 * Create the Dialog.
	 */
	public IPv4AddressDialog(String title, TcpIpSettingType type, List<TcpIpSetting> existedList, List<AdapterForInstantVM> globalExistedDataList) {
		super(title);
		getHelpButton().setVisible(false);
		this.type = type;
		this.existedList = existedList;
		this.globalExistedDataList = globalExistedDataList;
		setSize("410px", "165px");
		setClosable(false);
		
		// Uses addressLabel and table, which initInnerContainer creates, so both must exist by the
		// time the constructor reaches this point.
		addressLabel.setLabel(getLabelText());
	    
		// the subnet mask row only applies to IP addresses
		if(TcpIpSettingType.IP != type) {
			table.getRowFormatter().setVisible(1, false);
		}
	}

	/**
	 * Returns null for a type none of the cases handle.
	 */
	private String getLabelText() { 
		String label = null;
		
		switch (type) {
		case IP:
			label = InstantVMUIContext.Constants.ipAddressLabel();
			break;
		case Gateway:
			label = InstantVMUIContext.Constants.gatewayAddressLabel();
			break;
		case DNS:
			label = InstantVMUIContext.Constants.dnsAddressLabel();
			break;
		case WINS:
			label = InstantVMUIContext.Constants.winsAddressLabel();
			break;
		}
		
		return label;
	}
	
	/**
	 * Renames the OK button to the "add" text; every other button keeps the base label.
	 */
	@Override
	protected String getText(PredefinedButton button) {
		if(Dialog.PredefinedButton.OK.equals(button)){
			return InstantVMUIContext.Constants.add();
		}
		
		return super.getText(button);
	}

	public TcpIpSetting getTcpIpSettings() {
		return tcpIpSettings;
	}
	/**
	 * A null existedList returns false at once, so in that case the adapter list is not consulted
	 * either.
	 */
	private boolean isDataDuplicated(String ip){
		if(null == existedList){
			return false;
		} 
		
		for(TcpIpSetting setting : existedList){
			if(ip.equals(setting.getIpAddress())){
				return true;
			}
		}
		
		// Gateway, DNS and WINS addresses are checked against the dialog's own list alone.
		if(TcpIpSettingType.IP != type) {
			return false;
		}
		
		if(null == globalExistedDataList){
			return false;
		}
		for(AdapterForInstantVM adapter : globalExistedDataList){
			List<IPForInstantVM> ipList = adapter.getIpInfos();
			if(null == ipList)
				continue;
			
			for(IPForInstantVM item : ipList) {
				if(ip.equals(item.getIp())) {
					return true;
				}
			}
		}
		
		return false;
	}
	@Override
	protected VerticalLayoutContainer initInnerContainer() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		// Two rows of two columns: row 0 holds the address and row 1 the subnet mask, which the
		// constructor may hide.
		final FlexTableBuilder tableBuilder = new FlexTableBuilder(2, 2, "100%");
		tableBuilder.setColWidth(0, "120px");
		tableBuilder.setDefaultVerticalAlign(HasVerticalAlignment.ALIGN_MIDDLE);
		tableBuilder.getTable().setCellSpacing(CellSpacing);
		
		addressLabel = new LabelToolItem();
		tableBuilder.addWidget(addressLabel);
		
		ipAddress = new IPv4AddressInputPanel();
		ipAddress.addEndOfFocusHandler(new IPv4AddressInputPanel.EndOfFocusHandler() {
			
			@Override
			public void onEndOfFocus() {
				// When the mask row is hidden, as for non-IP types, finishing the address moves
				// focus straight to OK.
				if(tableBuilder.getTable().getRowFormatter().isVisible(1)) {
					subnetMask.setFocus();
				} else {
					getButton(PredefinedButton.OK).focus();
				}
			}
		});
		tableBuilder.addWidget(ipAddress);
		
		tableBuilder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.subnetmask()));
		
		subnetMask = new IPv4AddressInputPanel();
		subnetMask.addEndOfFocusHandler(new IPv4AddressInputPanel.EndOfFocusHandler() {
			
			@Override
			public void onEndOfFocus() {
				getButton(PredefinedButton.OK).focus();
			}
		});
		tableBuilder.addWidget(subnetMask);
		table = tableBuilder.getTable();
		
		container.add(table);
		
		return container;
	}

	@Override
	protected void onClickCancel() {
		tcpIpSettings = null;
		hide();
	}

	@Override
	protected void onClickOK() {
		String ip = ipAddress.getIPv4Address();
		// On a duplicate the error is shown and the dialog stays open with no result set.
		if(isDataDuplicated(ip)){
			Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Messages.duplicatedAddress(type.toString(), ip));
			return;
		}
		
		tcpIpSettings = new TcpIpSetting();
		tcpIpSettings.setType(type);
		tcpIpSettings.setIpAddress(ip);
		
		// A subnet mask is recorded for IP entries alone, matching the row that is shown.
		if(TcpIpSettingType.IP == type) {
			tcpIpSettings.setSubnetMask(subnetMask.getIPv4Address());
		}
		
		hide();
	}

	@Override
	protected boolean validate() {
		// The mask is validated only for the IP type, the one case where it is shown and used.
		if(TcpIpSettingType.IP == type) {
			return ipAddress.validate() && subnetMask.validate();
		} else {
			return ipAddress.validate();
		}
	}

    @Override
    protected String getHelpUrl()
    {
        if(LibraryContext.getCurrent().getExtenerLinks() != null)
        {
            return LibraryContext.getCurrent().getExtenerLinks().getIpV4AddressDialog();
        }
        return "";
    }
}
