/*
 * Edits a PolicyConversionModel through a remote-conversion source tab plus virtualization server,
 * virtual machine and advanced tabs. buildValue and applyValue pass the same model to all four
 * tabs in order. validate skips the source tab, runs the asynchronous server check first, and
 * checks the machine and advanced tabs only after it succeeds. The constructor always registers
 * the wizard, this panel, the server tab and the machine tab in the shared ConversionContext. It
 * sets the conversion source panel there to null and cleans the last host.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionAdvancedTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionVirtaulMachineTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionVirtualizationServerTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.RemoteConversionForRHASourceTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.rpc.AsyncCallback;

public class RemoteConversionForRHATaskPanel extends TabPanelWithValidation implements HasAsyncValidateValue<PolicyConversionModel> {

	private RemoteConversionForRHASourceTabItem sourceTabItem;
	private ConversionVirtualizationServerTabItem virtualizationServerItem;
	private ConversionVirtaulMachineTabItem virtualMachineItem;
	private ConversionAdvancedTabItem advanceItem;
	
	/**
	 * Assigned in applyValue and returned by getEventModel for the base class's tab-switch
	 * building; null before applyValue.
	 */
	private PolicyConversionModel pageModel;
	
	public RemoteConversionForRHATaskPanel(TaskType taskType, WizardComponent comp)
	{
		sourceTabItem = new RemoteConversionForRHASourceTabItem();
		tab.add(sourceTabItem, ComponentPolicyManagement.UISTRINGS.planSettingsSource());
		
		virtualizationServerItem = new ConversionVirtualizationServerTabItem(taskType, comp);
		tab.add(virtualizationServerItem, ComponentPolicyManagement.UISTRINGS.planSettingVSBTaskVirtualiztionServer());
		
		virtualMachineItem = new ConversionVirtaulMachineTabItem();
		tab.add(virtualMachineItem, ComponentPolicyManagement.UISTRINGS.planSettingVSBTaskVirtualMachine());
		
		advanceItem = new ConversionAdvancedTabItem(taskType, comp);		
		tab.add(advanceItem, ComponentPolicyManagement.UISTRINGS.planSettingsAdvanced());
		
		// Registration is unconditional here, so building this panel replaces whatever another
		// conversion panel stored in the context.
		ConversionContext context = ConversionContext.getConversionContext();
		context.setWizardComponent(comp);
		context.setConversionEventPanel(this);
		context.setVirtualizationServerTabItem(virtualizationServerItem);
		context.setVirtaulMachineTabItem(virtualMachineItem);
		// The context gets no source panel, because this panel's source tab is not a
		// ConversionSourceTabItem.
		context.setConversionSourcePanel(null);
		// Resets the last host kept by the context before this panel starts using it.
		context.getLastHost().clean();
	}

	@Override
	protected Object getEventModel() {
		return this.pageModel;
	}

	@Override
	public void buildValue(PolicyConversionModel value) {
		sourceTabItem.buildValue(value);
		virtualizationServerItem.buildValue(value);
		virtualMachineItem.buildValue(value);
		advanceItem.buildValue(value);
		
	}

	@Override
	public void applyValue(PolicyConversionModel value) {
		this.pageModel = value;
		
		sourceTabItem.applyValue(value);
		virtualizationServerItem.applyValue(value);
		virtualMachineItem.applyValue(value);
		advanceItem.applyValue(value);	
		
	}	
	
	@Override
	public void validate(final AsyncCallback<Void> callback)
	{			
		// The source tab takes no part in validation; the chain starts at the server tab.
		virtualizationServerItem.validate(new AsyncCallback<Void>() {
			
			@Override
			public void onFailure(Throwable caught) {
				// The failure cause from the server check is passed on unchanged, and then the
				// server tab is shown.
				callback.onFailure(caught); 
				showTabItem(virtualizationServerItem);
			}
			
			@Override
			public void onSuccess(Void result) {
				
				// A failing machine or advanced tab is shown, and the caller gets onFailure with a
				// null cause.
				if(!virtualMachineItem.validate())
				{					
					showTabItem(virtualMachineItem);	
					callback.onFailure(null); 					
				}else if(!advanceItem.validate())
				{					
					showTabItem(advanceItem);	
					callback.onFailure(null); 	
				}else
				{
					// Success is passed through only when the machine and advanced tabs have both
					// passed.
					callback.onSuccess(result);
				}
							
			}
		});
		
	}
	
}
