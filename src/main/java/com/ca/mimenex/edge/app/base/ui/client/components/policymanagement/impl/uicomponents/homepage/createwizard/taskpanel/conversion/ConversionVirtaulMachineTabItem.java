/*
 * A conversion wizard tab for the virtual machine settings, made of four sub-panels for basic
 * settings, datastore, path and network, each under a titled wrapper. The virtualization type in
 * ConversionContext decides which storage panel is in use: Hyper-V uses the path panel and hides
 * the resource pool, while other types use the datastore panel. initData, buildValue, applyValue
 * and validate each read that type and dispatch to the basic panel, then the path or datastore
 * panel, then the network panel, reading or writing the conversion task's JobScriptCombo.
 * ReLayOutPanel only switches visibility to match a given type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.arcflash.ha.model.JobScriptCombo;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

/**
 * the virtual machine specific settings panel
 */
public class ConversionVirtaulMachineTabItem extends MyTabItem implements HasValidateValue<PolicyConversionModel>
{
	/**
	 * Each panel is created by its create method in the constructor. Its wrapper container from
	 * wrapFieldSet becomes its parent, and ReLayOutPanel shows or hides it through getParent.
	 */
	private VMBasicSettingPanel vmBasicSettingPanel;
	private VMDatastorePanel vmDatastorePanel;
	private VMPathPanel vmPathPanel;
	private VMNetworkPanel vmNetworkPanel;
	/**
	 * The path panel's wrapper is kept directly so it can be hidden right after construction and
	 * toggled by ReLayOutPanel.
	 */
	private Widget vmPathContainer;
	
	public ConversionVirtaulMachineTabItem()
	{
		add(createVMBasicSetting());
		add(new HTML("<HR>"));
		add(createVMDataStore());
		// createVMPath must run before the next line, because it is what assigns vmPathContainer.
		add(createVMPath());
		// Starts hidden, matching the layout for types other than Hyper-V (datastore shown, path
		// hidden) until ReLayOutPanel is called.
		vmPathContainer.setVisible(false);
		add(new HTML("<HR>"));
		add(createVMNetWork());
	}
	
	/**
	 * Changes visibility only. Which panels build, apply and validate is decided separately from
	 * ConversionContext, so the type passed here should match the context's type.
	 */
	public void ReLayOutPanel(VirtualizationType vType)
	{
		if(vType == VirtualizationType.HyperV)
		{
			// Making the parent visible shows the panel together with its title label from
			// wrapFieldSet.
			vmBasicSettingPanel.getParent().setVisible(true);
			// Hyper-V has no resource pool. The else branch shows it again.
			vmBasicSettingPanel.hideResourcePool();
			
			// For Hyper-V, the datastore wrapper is hidden and the path wrapper shown in its
			// place.
			vmDatastorePanel.getParent().setVisible(false);	
			vmPathContainer.setVisible(true);			
			vmNetworkPanel.getParent().setVisible(true);
		}
		else
		{
			vmBasicSettingPanel.getParent().setVisible(true);			
			vmBasicSettingPanel.showResourcePool();
			vmDatastorePanel.getParent().setVisible(true);	
			vmPathContainer.setVisible(false);			
			vmNetworkPanel.getParent().setVisible(true);
		}
	}
	
	/**
	 * Activates only the storage panel that matches the context's type; the other one is not
	 * activated.
	 */
	public void initData()
	{
		VirtualizationType virtualizationType = ConversionContext.getConversionContext().getVirtualizationType();
			
		vmBasicSettingPanel.activate();
		if(virtualizationType == VirtualizationType.HyperV)
		{
			vmPathPanel.activate();
		}
		else
		{
			vmDatastorePanel.activate();
		}
		vmNetworkPanel.activate();
	}
	
	/**
	 * Places a styled title label above the given widget in a vertical container, and returns that
	 * container for adding to the tab.
	 */
	private Widget wrapFieldSet(Widget c, String n)
	{
		MyVerticalLayoutContainer destSettingsPanel = new MyVerticalLayoutContainer();
		destSettingsPanel.ensureDebugId("ec2a6388-8de3-4fc1-99d4-1b460ec14dfe");
		Label label = Gxt3Factory.createText(n);
		label.ensureDebugId("ca28d1fe-c7be-4788-a77d-6076f598cd18");
		label.addStyleName("scheduleSubItemTitleMidle");
		destSettingsPanel.add(label);
		
		destSettingsPanel.add(c);
		return destSettingsPanel;
	}
	
	private Widget createVMBasicSetting() 	
	{
		vmBasicSettingPanel = new VMBasicSettingPanel();
		vmBasicSettingPanel.ensureDebugId("ca2e1a4c-5705-49c7-bedf-a31abab24f6d");
		return wrapFieldSet(vmBasicSettingPanel, ComponentPolicyManagement.UISTRINGS.planSettingVSBTaskVMBasic());
	}

	private Widget createVMDataStore() 	
	{
		vmDatastorePanel = new VMDatastorePanel();
		vmDatastorePanel.ensureDebugId("dd48de5e-117e-4734-aac4-84c1f9a35ef5");
		return wrapFieldSet(vmDatastorePanel, ComponentPolicyManagement.UISTRINGS.planSettingVSBTaskVMDataStore());
	}
	
	private Widget createVMPath() 	
	{
		vmPathPanel = new VMPathPanel();
		vmPathPanel.ensureDebugId("7f438aca-32bd-438d-9975-954f41f8c844");
		vmPathContainer = wrapFieldSet(vmPathPanel, ComponentPolicyManagement.UISTRINGS.planSettingVSBTaskVMDataPath());
		return vmPathContainer;
	}

	private Widget createVMNetWork() 	
	{
		vmNetworkPanel = new VMNetworkPanel();
		vmNetworkPanel.ensureDebugId("b1b71521-547a-454d-b9b4-1b86f316d74c");
		return wrapFieldSet(vmNetworkPanel, ComponentPolicyManagement.UISTRINGS.planSettingVSBTaskVMNetWork());
	}
	
	public VMDatastorePanel getVmDatastorePanel()
	{
		return vmDatastorePanel;
	}

	public VMNetworkPanel getVmNetworkPanel()
	{
		return vmNetworkPanel;
	}

	public VMBasicSettingPanel getVmBasicSettingPanel()
	{
		return vmBasicSettingPanel;
	}

	public VMPathPanel getVmPathPanel()
	{
		return vmPathPanel;
	}

	@Override
	public void buildValue(PolicyConversionModel value)
	{
		// Each sub-panel writes its own part into this same JobScriptCombo.
		JobScriptCombo jobScript = value.getConversionModel().getConversionJobScript();
		
		vmBasicSettingPanel.buildValue(jobScript);
		
		// Only the storage panel for the current type writes values, so the inactive panel's
		// fields are not written.
		if(ConversionContext.getConversionContext().getVirtualizationType() == VirtualizationType.HyperV)
		{
			vmPathPanel.buildValue(jobScript);
		}
		else
		{
			vmDatastorePanel.buildValue(jobScript);
		}
		vmNetworkPanel.buildValue(jobScript);
	
	}

	@Override
	public void applyValue(PolicyConversionModel value)
	{
		// Mirrors buildValue: each panel reads its part from the same job script, with the storage
		// panel chosen by type.
		JobScriptCombo jobScript = value.getConversionModel().getConversionJobScript();
		
		vmBasicSettingPanel.applyValue(jobScript);
		if(ConversionContext.getConversionContext().getVirtualizationType() == VirtualizationType.HyperV)
		{
			vmPathPanel.applyValue(jobScript);
		}
		else
		{
			vmDatastorePanel.applyValue(jobScript);
		}
		vmNetworkPanel.applyValue(jobScript);
	}

	@Override
	public boolean validate()
	{
		// The && chain stops at the first failing panel, so panels after it are not validated in
		// that call.
		if(ConversionContext.getConversionContext().getVirtualizationType() == VirtualizationType.HyperV)
		{
			return vmBasicSettingPanel.validate() && vmPathPanel.validate() &&  vmNetworkPanel.validate();
		}
		else
		{
			return vmBasicSettingPanel.validate() && vmDatastorePanel.validate() &&  vmNetworkPanel.validate();
		}
		
	}
	
	
}
