/*
 * Edits a PolicyConversionModel through four tabs: source, virtualization server, virtual machine
 * and advanced. buildValue and applyValue pass the same model to each tab in that order. validate
 * checks the source tab synchronously and then starts the asynchronous server check; the machine
 * and advanced checks run only after that check succeeds. Unless the plan already has a VSB task,
 * the constructor records the wizard, this panel and three of its tabs in the shared
 * ConversionContext. The advanced tab reads the auto failover setting from that context each time
 * the tab is selected.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.PlanTaskComp;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionAdvancedTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionSourceTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionVirtaulMachineTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion.ConversionVirtualizationServerTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;

public class PolicyConversionEventPanel extends TabPanelWithValidation implements HasAsyncValidateValue<PolicyConversionModel>
{

	
	private ConversionSourceTabItem sourceItem;
	private ConversionVirtualizationServerTabItem virtualizationServerItem;
	private ConversionVirtaulMachineTabItem  virtualMachineItem;
	private ConversionAdvancedTabItem advanceItem;
	
	/**
	 * Set only by applyValue and returned by getEventModel, so the base class builds tabs into
	 * this model when the user switches tabs; it stays null until applyValue has run.
	 */
	private PolicyConversionModel pageModel;
	
	/**
	 * Created lazily in getSelectListener and kept, so repeated calls return one handler instance.
	 */
	private SelectionHandler<Widget> selectListener;
	
	public PolicyConversionEventPanel(TaskType taskType, WizardComponent comp)
	{
		sourceItem = new ConversionSourceTabItem(comp);
		tab.add(sourceItem, ComponentPolicyManagement.UISTRINGS.planSettingsSource());
		
		virtualizationServerItem = new ConversionVirtualizationServerTabItem(taskType, comp);
		tab.add(virtualizationServerItem, ComponentPolicyManagement.UISTRINGS.planSettingVSBTaskVirtualiztionServer());
		
		virtualMachineItem = new ConversionVirtaulMachineTabItem();
		tab.add(virtualMachineItem, ComponentPolicyManagement.UISTRINGS.planSettingVSBTaskVirtualMachine());
		
		advanceItem = new ConversionAdvancedTabItem(taskType, comp);
		// The handler is registered before the advanced tab is added, but it acts only when that
		// tab is the selected item.
		tab.addSelectionHandler(this.getSelectListener());
		tab.add(advanceItem, ComponentPolicyManagement.UISTRINGS.planSettingsAdvanced());
		
		// The cast requires comp to be a PlanTaskComp; any other WizardComponent makes the
		// constructor throw ClassCastException.
		PlanTaskComp comp2 = (PlanTaskComp)comp;		
		// When the plan already has a VSB task, nothing is written to the context here, so it
		// keeps whatever was registered earlier and its last host is not cleaned.
		if(!comp2.checkHasVSBTask())
		{
			ConversionContext context = ConversionContext.getConversionContext();
			context.setWizardComponent(comp);
			context.setConversionEventPanel(this);
			context.setVirtualizationServerTabItem(virtualizationServerItem);
			context.setVirtaulMachineTabItem(virtualMachineItem);
			context.setConversionSourcePanel(sourceItem);
			// Clears the last host held by the context, so state left by an earlier panel is not
			// carried into this one.
			context.getLastHost().clean();
		}
	}
	
	private SelectionHandler<Widget> getSelectListener()
	{
		if(selectListener == null)
		{
			selectListener = new SelectionHandler<Widget>() {

				@Override
				public void onSelection(SelectionEvent<Widget> event) {
					// Compares by identity, so selecting any other tab leaves the advanced tab
					// untouched.
					if(event.getSelectedItem() == advanceItem)
					{
						 ConversionContext context= ConversionContext.getConversionContext();
						 // The value is reread from the context on every selection rather than
						 // fixed at construction.
						 advanceItem.setAutoFailover(context.isAutoFailoverEnabled());
					}					
				}
			};
		}
		
		return selectListener;
	}
	
	
	@Override
	public void buildValue(PolicyConversionModel value)
	{
		sourceItem.buildValue(value);
		virtualizationServerItem.buildValue(value);
		virtualMachineItem.buildValue(value);
		advanceItem.buildValue(value);
	}
	
	
	@Override
	public void applyValue(PolicyConversionModel value)
	{
		// The model is stored before the tabs are filled, so a tab switch made afterwards builds
		// into this same object.
		this.pageModel = value;
		
		sourceItem.applyValue(value);
		virtualizationServerItem.applyValue(value);
		virtualMachineItem.applyValue(value);
		advanceItem.applyValue(value);		
	}
	
	
	@Override
	public void validate(final AsyncCallback<Void> callback)
	{			
		// A failing source tab is shown, and the caller gets onFailure with a null cause; the
		// return keeps the server check from starting.
		if(!sourceItem.validate())
		{
			showTabItem(sourceItem);
			callback.onFailure(null);
			return;
		}
		// The virtualization server check is asynchronous, so the synchronous tab checks run only
		// from its success callback, giving a strict source, server, machine, advanced order.
		virtualizationServerItem.validate(new AsyncCallback<Void>() {
			
			@Override
			public void onFailure(Throwable caught) {
				// The caller is told of the failure before the server tab is brought forward; the
				// tab's own validation is then rerun by showTabItem.
				callback.onFailure(caught); 
				showTabItem(virtualizationServerItem);
			}
			
			@Override
			public void onSuccess(Void result) {
				
				// Only the first failing tab is shown; the advanced check is skipped when the
				// machine tab fails.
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
					// Success is reported only after all four tabs have passed.
					callback.onSuccess(result);
				}
							
			}
		});
		
	}

	@Override
	protected Object getEventModel() {
		return pageModel;
	}

	public ConversionSourceTabItem getSourceItem() {
		return sourceItem;
	}

	public ConversionVirtualizationServerTabItem getVirtualizationServerItem() {
		return virtualizationServerItem;
	}

	public ConversionVirtaulMachineTabItem getVirtualMachineItem() {
		return virtualMachineItem;
	}

}
