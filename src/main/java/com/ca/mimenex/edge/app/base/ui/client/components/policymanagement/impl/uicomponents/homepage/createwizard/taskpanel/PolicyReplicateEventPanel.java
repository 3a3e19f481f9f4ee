/*
 * Edits a PlanReplicationTaskModel through four tabs: source, destination, schedule and advanced.
 * buildValue, applyValue and validate use only the destination, schedule and advanced tabs, in
 * that order. The advanced tab works on the model's rpsPolicy field instead of the whole model.
 * getTabItemModel routes that same field to the advanced tab when the base class builds tab values
 * during a tab switch.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.ReplicateAdvanceTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.ReplicateDestinationTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.ReplicateScheduleTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.ReplicateSourceTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.google.gwt.user.client.ui.Widget;

public class PolicyReplicateEventPanel extends TabPanelWithValidation implements HasValidateValue<PlanReplicationTaskModel> 
{
	private ReplicateSourceTabitem sourceItem;
	private ReplicateDestinationTabitem destinationItem;	
	private ReplicateScheduleTabitem scheduleItem;
	private ReplicateAdvanceTabitem advanceItem;
	
	/**
	 * Set by applyValue; getEventModel and getTabItemModel both read it, so applyValue must run
	 * before any tab switch builds values.
	 */
	private PlanReplicationTaskModel pageModel;
	
	public PolicyReplicateEventPanel(WizardComponent comp)
	{
		sourceItem = new ReplicateSourceTabitem(comp);
		this.add(sourceItem, ComponentPolicyManagement.UISTRINGS.planSettingsSource());
		
		destinationItem = new ReplicateDestinationTabitem(comp, true);
		this.add(destinationItem, ComponentPolicyManagement.UISTRINGS.planSettingsDest());
		
		scheduleItem = new ReplicateScheduleTabitem(comp);
		this.add(scheduleItem, ComponentPolicyManagement.UISTRINGS.planSettingsSchedule());
		
		advanceItem = new ReplicateAdvanceTabitem();
		this.add(advanceItem, ComponentPolicyManagement.UISTRINGS.planSettingsAdvanced());
		
	}
		
	
	@Override
	public void buildValue(PlanReplicationTaskModel value)
	{
		// The source tab is not passed the model here or in applyValue.
		destinationItem.buildValue(value);
		scheduleItem.buildValue(value);
		// The advanced tab receives the nested rpsPolicy rather than the replication model.
		advanceItem.buildValue(value.rpsPolicy);
	}
		
	
	@Override
	public void applyValue(PlanReplicationTaskModel value)
	{
		this.pageModel = value;
		
		destinationItem.applyValue(value);
		scheduleItem.applyValue(value);
		advanceItem.applyValue(value.rpsPolicy);
	}
	

	@Override
	public boolean validate() {
		
		// Checks run in tab order, and the first failure shows its tab and stops the rest; for
		// example, a failing schedule tab skips the advanced check.
		if(!destinationItem.validate())
		{
			showTabItem(destinationItem);	
			return false;
		}else if(!scheduleItem.validate())
		{
			showTabItem(scheduleItem);
			return false;
		}else if(!advanceItem.validate())
		{
			showTabItem(advanceItem);
			return false;
		}
		
		return true;
	}


	@Override
	protected Object getEventModel() {
		return pageModel;
	}
	
	
	@Override
	protected Object getTabItemModel(Widget item)
	{
		// Keeps tab-switch building consistent with buildValue, which gives the advanced tab
		// rpsPolicy and the other tabs the whole model.
		if(item == advanceItem)
		{
			return this.pageModel.rpsPolicy;
		}
		
		return this.pageModel;
		
	}
}
