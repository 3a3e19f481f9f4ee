/*
 * Shows the server side of an MSP replication task as four tabs: a source tab that holds only a
 * static text label, then destination, schedule and advanced. The destination and schedule tabs
 * exchange the whole PlanReplicationTaskModel, while the advanced tab gets only its rpsPolicy.
 * Validation here is synchronous through HasValidateValue. It checks destination, schedule and
 * advanced in order, returns false at the first failure and brings that tab forward.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.MspScheduleTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.ReplicateDestinationTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp.MspAdvanceTabitem;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;

public class MspServerReplicationTaskPanel extends TabPanelWithValidation implements HasValidateValue<PlanReplicationTaskModel>
{

	/**
	 * Set by applyValue and returned by getEventModel; null until applyValue runs.
	 */
	private PlanReplicationTaskModel dataModel;
	private ReplicateDestinationTabitem destinationItem;
	private MspScheduleTabItem scheduleItem;
	private MspAdvanceTabitem advanceItem;

	public MspServerReplicationTaskPanel(WizardComponent component)
	{
		add(Gxt3Factory.createText(ComponentPolicyManagement.UISTRINGS.planTaskMspServerReplicateSourceFromCustomer()),ComponentPolicyManagement.UISTRINGS.planSettingsSource());

		destinationItem = new ReplicateDestinationTabitem(component, false);
		// This panel hides the makeup panel on the destination tab.
		destinationItem.setMakeupPanelVisible(false);
		add(destinationItem,ComponentPolicyManagement.UISTRINGS.planSettingsDest());
		
		// Built with true, while the client-side replication panel passes false to the same tab
		// type.
		scheduleItem = new MspScheduleTabItem(true, component);
		add(scheduleItem,ComponentPolicyManagement.UISTRINGS.planSettingsSchedule());
		
		advanceItem = new MspAdvanceTabitem();
		add(advanceItem,ComponentPolicyManagement.UISTRINGS.planSettingsAdvanced());

	}

	@Override
	public void buildValue(PlanReplicationTaskModel value)
	{
		destinationItem.buildValue(value);
		scheduleItem.buildValue(value);
		// Only the rpsPolicy part goes to the advanced tab, and reading it means value must not be
		// null.
		advanceItem.buildValue(value.rpsPolicy);
	}

	@Override
	public void applyValue(PlanReplicationTaskModel value)
	{
		this.dataModel = value;
		destinationItem.applyValue(value);
		scheduleItem.applyValue(value);
		// This mirrors buildValue, so the advanced tab is filled from the same rpsPolicy it later
		// writes back to.
		advanceItem.applyValue(value.rpsPolicy);
	}

	@Override
	public boolean validate()
	{
		// The order of the checks decides which tab is shown when several are invalid: destination
		// first, then schedule, then advanced.
		if(!destinationItem.validate())
		{
			showTabItem(destinationItem);
			return false;
		}
		
		if(!scheduleItem.validate())
		{
			showTabItem(scheduleItem);
			return false;
		}
		if(!advanceItem.validate())
		{
			showTabItem(advanceItem);
			return false;
		}
		return true;
	
	}

	@Override
	protected Object getEventModel()
	{
		return dataModel;
	}
}
