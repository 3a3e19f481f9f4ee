/*
 * Maps the base retention panel to and from a BackupConfiguration. The constructor starts with all
 * three period fields disabled and empty, and updateRetetntionCount can re-enable them one at a
 * time. applyValue fills the fields from the configuration's period schedules and retention count,
 * and buildValue writes them back, treating an empty period field as a disabled schedule with
 * count 0. validate uses the base validateValue.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.merge.RetentionPolicy;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;

public class ScheduleRetentionSettingPanel extends ScheduleRetentionSettingBasePanel
	implements HasValidateValue<BackupConfiguration>
{

	public ScheduleRetentionSettingPanel() {
		super();
		// All three period rows start disabled and empty until updateRetetntionCount enables a
		// type.
		disableRetentionCount(1);
		disableRetentionCount(2);
		disableRetentionCount(3);
		
		// A re-enabled period field left empty fails validation instead of being read as 0.
		txDailyRetain.setAllowBlank(false);
		txWeeklyRetain.setAllowBlank(false);
		txMonthlyRetain.setAllowBlank(false);
	}

	/**
	 * Dereferences the retention policy, the advance schedule and the period schedule without null
	 * checks, so the configuration must already contain them. Example: weekly 4 with daily and
	 * monthly empty gives an enabled week schedule with count 4 and disabled day and month
	 * schedules with count 0.
	 */
	@Override
	public void buildValue(BackupConfiguration value) {
		//retentionPolicy
		RetentionPolicy retentionPolicy = value.getRetentionPolicy();
		retentionPolicy.setUseBackupSet(false);
		
		PeriodSchedule periodSchedule = value.getAdvanceSchedule().getPeriodSchedule(); 

		if(txDailyRetain.getValue() != null)
		{
			periodSchedule.getDaySchedule().setEnabled(true);
			periodSchedule.getDaySchedule().setRetentionCount(txDailyRetain.getValue());
		}
		else
		{
			periodSchedule.getDaySchedule().setEnabled(false);
			periodSchedule.getDaySchedule().setRetentionCount(0);
		}
		if(txWeeklyRetain.getValue() != null)
		{
			periodSchedule.getWeekSchedule().setEnabled(true);
			periodSchedule.getWeekSchedule().setRetentionCount(txWeeklyRetain.getValue());
		}
		else
		{
			periodSchedule.getWeekSchedule().setEnabled(false);
			periodSchedule.getWeekSchedule().setRetentionCount(0);
		}
		if(txMonthlyRetain.getValue() != null)
		{
			periodSchedule.getMonthSchedule().setEnabled(true);
			periodSchedule.getMonthSchedule().setRetentionCount(txMonthlyRetain.getValue());
		}
		else
		{
			periodSchedule.getMonthSchedule().setEnabled(false);
			periodSchedule.getMonthSchedule().setRetentionCount(0);
		}

		//Repeat
		value.setRetentionCount(txRepeatRetain.getValue());
		
		// Every call sets the backup data format to 1, whatever it was before.
		value.setBackupDataFormat(1);
	}

	/**
	 * A schedule that is missing or disabled clears its field to null. The fields' enabled state
	 * is left unchanged; only their values are set.
	 */
	@Override
	public void applyValue(BackupConfiguration value) {
		PeriodSchedule periodSchedule = value.getAdvanceSchedule().getPeriodSchedule();

		EveryDaySchedule daySchedule = periodSchedule.getDaySchedule(); 
		
		if(daySchedule != null && daySchedule.isEnabled())
			txDailyRetain.setValue(daySchedule.getRetentionCount());
		else
			txDailyRetain.setValue(null);
		
		EveryWeekSchedule weekSchedule = periodSchedule.getWeekSchedule();
		
		if(weekSchedule != null && weekSchedule.isEnabled())
			txWeeklyRetain.setValue(weekSchedule.getRetentionCount());
		else
			txWeeklyRetain.setValue(null);
		
		EveryMonthSchedule monthSchedule = periodSchedule.getMonthSchedule();

		if(monthSchedule != null && monthSchedule.isEnabled())
			txMonthlyRetain.setValue(monthSchedule.getRetentionCount());
		else
			txMonthlyRetain.setValue(null);
		
		 
		txRepeatRetain.setValue(value.getRetentionCount());
	}

	/**
	 * Runs the base checks: each field first, then the 1440 total.
	 */
	@Override
	public boolean validate() {
		return super.validateValue();
	}

	
	
	
}
