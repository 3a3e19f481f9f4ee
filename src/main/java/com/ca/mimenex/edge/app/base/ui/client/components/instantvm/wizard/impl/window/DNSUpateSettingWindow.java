/*
 * Lets the user pick one DNS server address and one VM IP address to pair into a DNSUpdateSetting,
 * offering only pairs not already in the given list. initData builds a map from each statically
 * configured DNS address to the IPs of the adapters that list it, strips pairs already in
 * existList, and fills the DNS combo. Picking a DNS entry refills the IP combo from that map.
 * validate rejects empty choices and exact duplicates, onClickOK stores the chosen pair for
 * getDnsUpdateSetting, and onClickCancel sets it to null so callers can tell the two outcomes
 * apart.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.wizard.impl.window;

import com.ca.mimenex.edge.app.base.ui.client.common.FlexTableBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.InstantVMUIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.utils.InstantVMUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.node.ComponentNode;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.AdapterForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DNSUpdateSetting;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;
import com.sencha.gxt.widget.core.client.form.StringComboBox;
import com.sencha.gxt.widget.core.client.toolbar.LabelToolItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DNSUpateSettingWindow extends BaseInstantVMWindow
{
	public static final int LabelWidth = 200;
	public static final int FieldWidth = 200;
	
	private List<AdapterForInstantVM> adapters;
	private DNSUpdateSetting dnsUpdateSetting;
	private StringComboBox dnsIPComboBox;
	private StringComboBox vmIPComboBox;
	/**
	 * Keyed by DNS address in first-seen order, so the DNS combo lists servers in adapter order;
	 * each value is the list of VM IPs offered for that server.
	 */
	private Map<String, List<String>> dnsMap = new LinkedHashMap<String, List<String>>();
	/**
	 * Pairs already saved by the caller; initData hides them from the choices and validate rejects
	 * them.
	 */
	private List<DNSUpdateSetting> existList;
	
	public DNSUpateSettingWindow(List<AdapterForInstantVM> sourceAdapters, List<AdapterForInstantVM> adapters, List<DNSUpdateSetting> existList)
	{
		super(InstantVMUIContext.Constants.customizeDNSUpateSettings());
		
		setSize("540px", "180px");
		getHelpButton().setVisible(false);
		
		this.adapters = adapters;
		this.existList = existList;
		initData();
	}
	
	/**
	 * Relies on dnsIPComboBox already existing when the constructor calls this. Clearing both the
	 * map and the store first makes a repeat call start from scratch instead of appending.
	 */
	private void initData()
	{
		dnsMap.clear();
		dnsIPComboBox.getStore().clear();
		if (adapters == null || adapters.size() == 0)
		{
			return;
		}
		
		for (AdapterForInstantVM adapter : adapters)
		{
			// An adapter that gets DNS automatically has no fixed server to pair with, so it is
			// skipped, as are adapters with no DNS entries or no IPs.
			if (adapter.isAutodns())
			{
				continue;
			}
			
			if (adapter.getDnsList() == null || adapter.getDnsList().size() == 0)
			{
				continue;
			}
			
			String ipAddresses = InstantVMUtil.getIPAddresses(adapter);
			if(Utils.isEmptyOrNull(ipAddresses))
				continue;
			
			for (String dnsAddress : adapter.getDnsList())
			{
				List<String> ipList = new ArrayList<String>();
				if(dnsMap.containsKey(dnsAddress))
				{
					ipList = dnsMap.get(dnsAddress);
				}
				else
				{
					dnsMap.put(dnsAddress, ipList);
				}
				
				// The adapter's addresses arrive as one ';'-separated string and are split into
				// single entries; an IP shared by two adapters with the same DNS server is added
				// once per adapter.
				String[] array = ipAddresses.split(";");	
				ipList.addAll(Arrays.asList(array));
			}
		}
		if(existList != null && existList.size() > 0)
		{
			for(DNSUpdateSetting setting : existList)
			{
				if(!dnsMap.containsKey(setting.getDnsAddress()))
					continue;
				List<String> ipList = dnsMap.get(setting.getDnsAddress());
				if(ipList.contains(setting.getIpAddresses()))
					ipList.remove(setting.getIpAddresses());
				if(ipList.size() == 0)
					dnsMap.remove(setting.getDnsAddress());
			}
		}
		
		if(dnsMap.keySet().size() == 0)
		{
			return;
		}
		dnsIPComboBox.getStore().addAll(dnsMap.keySet());
		// Passing true fires the value-change event, which runs the handler in initInnerContainer
		// and fills the VM IP combo for the first DNS entry.
		dnsIPComboBox.setValue(dnsIPComboBox.getStore().get(0), true);
	}
	
	/**
	 * Null until OK is clicked, and null again after Cancel.
	 */
	public DNSUpdateSetting getDnsUpdateSetting()
	{
		return dnsUpdateSetting;
	}

	@Override
	protected VerticalLayoutContainer initInnerContainer() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		
		// Labels go in column 0 and combos in column 1, added in the order DNS label, DNS combo,
		// IP label, IP combo.
		FlexTableBuilder builder = new FlexTableBuilder(3,2);
		builder.setColWidth(0, String.valueOf(LabelWidth));
		builder.setColWidth(1, String.valueOf(FieldWidth));
		builder.getTable().setCellSpacing(CellSpacing);
		builder.setDefaultVerticalAlign(HasVerticalAlignment.ALIGN_TOP);
		
		builder.addWidget(new LabelToolItem(ComponentNode.getUIConsts().dnsPanelHeader()));
		
		dnsIPComboBox = new StringComboBox();
		Gxt3Factory.setUnEditable(dnsIPComboBox);
		
		dnsIPComboBox.addValueChangeHandler(new ValueChangeHandler<String>(){

			@Override
			public void onValueChange(ValueChangeEvent<String> event) {
				String dns = event.getValue();
				
				// Replaces rather than merges the IP choices each time the DNS choice changes,
				// then preselects the first IP.
				List<String> ipList = dnsMap.get(dns);
				vmIPComboBox.getStore().clear();
				
				vmIPComboBox.getStore().addAll(ipList);
				
				if(ipList.size() > 0)
					vmIPComboBox.setValue(vmIPComboBox.getStore().get(0));
			}
			
		});
		
		builder.addWidget(dnsIPComboBox);
		
		builder.addWidget(new LabelToolItem(InstantVMUIContext.Constants.vmIPAddresses()));
		
		vmIPComboBox = new StringComboBox();
		Gxt3Factory.setUnEditable(vmIPComboBox);
		builder.addWidget(vmIPComboBox);
		
		container.add(builder.getTable());
		
		return container;
	}

	@Override
	protected void onClickCancel() {
		dnsUpdateSetting = null;
		hide();
	}

	@Override
	protected void onClickOK() {
		// Reuses the existing object when OK runs more than once.
		if (dnsUpdateSetting == null)
		{
			dnsUpdateSetting = new DNSUpdateSetting();
		}
		
		dnsUpdateSetting.setDnsAddress(dnsIPComboBox.getValue());
		dnsUpdateSetting.setIpAddresses(vmIPComboBox.getValue());
		hide();
	}

	@Override
	protected boolean validate() {
		if(Utils.isEmptyOrNull(dnsIPComboBox.getValue()))
		{
			Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_selectDNSAddress());
			return false;
		}
		
		if(Utils.isEmptyOrNull(vmIPComboBox.getValue()))
		{
			Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_selectIPAddress());
			return false;
		}
		// Both fields must match exactly; the same IP with a different DNS server, or the reverse,
		// is accepted.
		if(existList != null && existList.size() > 0)
		{
			for(DNSUpdateSetting item : existList)
			{
				if(item.getDnsAddress().equals(dnsIPComboBox.getValue())
						&& item.getIpAddresses().equals(vmIPComboBox.getValue()))
				{
					Gxt3Factory.showErrorMessageBox(InstantVMUIContext.Constants.errorMsg_duplicateRecord());
					return false;
				}
			}
				
		}
		return true;
	}

    @Override
    protected String getHelpUrl()
    {
        // Returns an empty string when no external links are configured.
        if(LibraryContext.getCurrent().getExtenerLinks() != null)
        {
            return LibraryContext.getCurrent().getExtenerLinks().getDnsUpateSettingWindow();
        }
        return "";
    }

}
