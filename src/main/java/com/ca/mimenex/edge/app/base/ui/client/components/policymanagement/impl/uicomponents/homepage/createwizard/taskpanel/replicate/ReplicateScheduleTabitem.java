/*
 * Wizard tab that edits the replication schedule and its retention counts, and keeps them in line
 * with the schedule of the plan's first task. It stacks a schedule grid above a retention panel.
 * applyValue stores the task model and loads it into both panels, buildValue writes the panels
 * back, and validate checks both. Before each of these, the day, week and month tiers of the first
 * task's period schedule decide which retention tiers are on and supply default counts of 7, 5 and
 * 12. That schedule is read only once the wizard is past its first step.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleGridPanelRps;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleRetentionSettingRpsPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.WizardComponent;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.sencha.gxt.widget.core.client.Component;

public class ReplicateScheduleTabitem extends MyTabItem implements HasValidateValue<PlanReplicationTaskModel> {

	
	ScheduleGridPanelRps scheduleSettings;
	ScheduleRetentionSettingRpsPanel	scheduleRetentionSettings;
	WizardComponent comp;
	/**
	 * Task model last passed to applyValue. While it is null, both sync methods do nothing.
	 */
	PlanReplicationTaskModel currentModel;
	
	/**
	 * Both panel fields are assigned here, and every later method relies on them being non-null.
	 */
	public ReplicateScheduleTabitem(WizardComponent comp) {
		this.comp = comp;
		MyVerticalLayoutContainer m = PlanGuiUtil.wrap3(this);
		this.add(m, PlanGuiUtil.createButtonMainTabLayoutData3());
		m.add(createRpsRepScheduleContainer(), PlanGuiUtil.createLineLayoutData3());
		m.add(createRpsRetentionSettingContainer(comp), PlanGuiUtil.createLineLayoutData3());
	}
	
	private Component createRpsRepScheduleContainer() {

		
		scheduleSettings = new ScheduleGridPanelRps();
		scheduleSettings.ensureDebugId("74d789fb-4e7c-4461-b95f-907882db1ce9");
		return scheduleSettings;
	}

	private Component createRpsRetentionSettingContainer(WizardComponent comp) {
		scheduleRetentionSettings = new ScheduleRetentionSettingRpsPanel(comp);
		scheduleRetentionSettings.ensureDebugId("c8b868ce-11b9-4b05-b0c1-b723432f6ccb");
		return scheduleRetentionSettings;
	}

	/**
	 * Returns the period schedule of event 0, whatever the current step. Backups of the three
	 * listed kinds take it from their advance schedule, and MspServerReplication takes it from its
	 * own rpsSchedule. It returns null on the first wizard step or for any other event type, which
	 * turns both sync methods into no-ops.
	 */
	private PeriodSchedule getBackupSchedule()
	{
		UnifiedPolicyModel model =	(UnifiedPolicyModel)this.comp.getWizardFrame().getWizardModel();
		int index = this.comp.getCurrentIndex();
		PeriodSchedule sourceSchedule = null;
		if(index > 0)
		{
			EventModel em = model.getEvents().get(0);
			if(em.getEventType() == TaskType.BackUP || em.getEventType() == TaskType.VSphereBackUP || em.getEventType() == TaskType.LinuxBackUP)
			{
				AdvanceSchedule as = em.getPolicyBackupEventModel().getBackupSettingsModel().getAdvanceSchedule();
				sourceSchedule = as.getPeriodSchedule();
			}
			else if(em.getEventType() == TaskType.MspServerReplication)
			{
				sourceSchedule = em.getPlanReplicationTaskModel().rpsSchedule.getPeriodSchedule();
			}
		}
		return sourceSchedule;
	}
	
	/**
	 * Copies the source's day, week and month enabled flags onto currentModel's replication
	 * schedule, then fixes the counts. An enabled tier with count 0 gets its default, an enabled
	 * tier with a count keeps it, and a disabled tier is zeroed. Example: source week on and
	 * replication week 0 gives 5, while source month off gives 0 even if month was 12.
	 */
	private void updateRetationStatusToModel()
	{
		PeriodSchedule sourceSchedule = getBackupSchedule();
		if(sourceSchedule != null && currentModel != null)
		{
			PeriodSchedule replicationSchedule = currentModel.rpsSchedule.getPeriodSchedule();
			replicationSchedule.getDaySchedule().setEnabled(sourceSchedule.getDaySchedule().isEnabled());
			replicationSchedule.getWeekSchedule().setEnabled(sourceSchedule.getWeekSchedule().isEnabled());									
			replicationSchedule.getMonthSchedule().setEnabled(sourceSchedule.getMonthSchedule().isEnabled());
									
			
			if(sourceSchedule.getDaySchedule().isEnabled())
			{						
				int count = replicationSchedule.getDaySchedule().getRetentionCount();
				if(count == 0)
				{
					replicationSchedule.getDaySchedule().setRetentionCount(7);
				}				
			}
			else
			{
				replicationSchedule.getDaySchedule().setRetentionCount(0);
			}
					
			if(sourceSchedule.getWeekSchedule().isEnabled())
			{						
				int count = replicationSchedule.getWeekSchedule().getRetentionCount();
				if(count == 0)
				{
					replicationSchedule.getWeekSchedule().setRetentionCount(5);
				}		
			}
			else
			{
				replicationSchedule.getWeekSchedule().setRetentionCount(0);
			}
					
			if(sourceSchedule.getMonthSchedule().isEnabled())
			{						
				int count = replicationSchedule.getMonthSchedule().getRetentionCount();
				if(count == 0)
				{
					replicationSchedule.getMonthSchedule().setRetentionCount(12);
				}		
			}
			else
			{
				replicationSchedule.getMonthSchedule().setRetentionCount(0);
			}
		}
	}
	
	/**
	 * Applies the same rule to the retention panel, with tiers 1, 2 and 3 for day, week and month.
	 * An enabled tier showing 0 takes the model's count, or the default if that is also 0.
	 * Example: day on, panel 0 and model 10 gives 10, and with model 0 it gives 7. Disabled tiers
	 * are disabled on the panel rather than zeroed.
	 */
	private void updateRetaitionSettingPanel()
	{
		PeriodSchedule sourceSchedule = getBackupSchedule();
		if(sourceSchedule != null && scheduleRetentionSettings != null && currentModel != null)
		{
			PeriodSchedule replicationSchedule = currentModel.rpsSchedule.getPeriodSchedule();
			if(sourceSchedule.getDaySchedule().isEnabled())
			{						
				int count = scheduleRetentionSettings.getRetentionCount(1);
				if(count == 0)
				{			
					count = replicationSchedule.getDaySchedule().getRetentionCount();
					if(count == 0)
						count = 7;
					scheduleRetentionSettings.updateRetetntionCount(1, count);					
				}				
			}
			else
			{
				scheduleRetentionSettings.disableRetentionCount(1);
			}
					
			if(sourceSchedule.getWeekSchedule().isEnabled())
			{						
				int count = scheduleRetentionSettings.getRetentionCount(2);
				if(count == 0)
				{
					count = replicationSchedule.getWeekSchedule().getRetentionCount();
					if(count == 0)
						count = 5;
					scheduleRetentionSettings.updateRetetntionCount(2, count);	
				}		
			}
			else
			{
				scheduleRetentionSettings.disableRetentionCount(2);
			}
					
			if(sourceSchedule.getMonthSchedule().isEnabled())
			{						
				int count = scheduleRetentionSettings.getRetentionCount(3);
				if(count == 0)
				{				
					count = replicationSchedule.getMonthSchedule().getRetentionCount();
					if(count == 0)
						count = 12;
					scheduleRetentionSettings.updateRetetntionCount(3, count);	
				}		
			}
			else
			{
				scheduleRetentionSettings.disableRetentionCount(3);
			}
		}
	}
	
	@Override
	protected void onAttach() {
		super.onAttach();
	}
	
	@Override
	public void buildValue(PlanReplicationTaskModel value) {
		scheduleSettings.buildValue(value.rpsSchedule);
		updateRetationStatusToModel();
		scheduleRetentionSettings.buildValue(value);		
	}

	@Override
	public void applyValue(PlanReplicationTaskModel value) {
		// Stored first so the sync below and later validate calls act on this model.
		currentModel = value;
		// Syncing before loading means the panels display the adjusted flags and counts.
		updateRetationStatusToModel();
		scheduleSettings.applyValue(value.rpsSchedule);
		scheduleRetentionSettings.applyValue(value);
	}

	@Override
	public boolean validate() {
		// The panel is refreshed so its tiers match the source before checking. With &&, the
		// retention panel is skipped when the grid fails.
		updateRetaitionSettingPanel();
		return scheduleSettings.validate() && scheduleRetentionSettings.validate();
	}

}
