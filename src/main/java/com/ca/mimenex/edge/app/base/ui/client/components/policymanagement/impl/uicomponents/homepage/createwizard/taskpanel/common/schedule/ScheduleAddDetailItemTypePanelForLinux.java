/*
 * Linux job-type panel: whenever the job type changes, the parent's repeat field is enabled for
 * every value except 0 and 2.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

public class ScheduleAddDetailItemTypePanelForLinux extends ScheduleAddDetailItemTypePanel
{

	public ScheduleAddDetailItemTypePanelForLinux(
			ScheduleAddItemRegularBackupPanel parent)
	{
		super(parent);
		
	}
	
	@Override
	protected void onJobTypeChanged(FlashFieldSetModel selected)
	{
		// repeat is disabled for job types 0 and 2
		int selectedValue = selected.getValue();
		// For example, selecting value 1 enables the repeat field, while selecting 2 disables it.
		if(selectedValue != 0 && selectedValue != 2) {
			getParentPanel().setRepeatFieldEnable(true);
		}
		else {
				getParentPanel().setRepeatFieldEnable(false);
		}
	}

}
