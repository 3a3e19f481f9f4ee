package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.webservice.data.D2DTime;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;

import java.util.Calendar;

/**
 * Fills the plan from the wizard's Linux backup event: the base backup fields first, then the
 * Linux settings.
 */
public class LinuxBackupsettingBuilder extends BackupConfigurationBuilder {

	/**
	 * Sets what a backup event sets (the protected nodes, the backup configuration and, for a
	 * recovery point server destination, its policy), then the Linux backup settings.
	 */
	@Override
	UnifiedPolicy build(UnifiedPolicyModel policyModel, UnifiedPolicy policy, EventModel eventModel) {
		LinuxPolicyBackupEventModel model = eventModel.getLinuxPolicyBackupEventModel();
		BackupConfiguration bc = model.getBackupSettingsModel();
		// The Linux schedule keeps its start in the advance schedule (0 when it has no backup
		// schedule, which the schedule tab reads as now); the plan summary of recovery sets reads it
		// as the start time.
		Calendar start = Calendar.getInstance();
		if (bc.getAdvanceSchedule().getScheduleStartTime() > 0)
			start.setTimeInMillis(bc.getAdvanceSchedule().getScheduleStartTime());
		D2DTime startTime = new D2DTime();
		startTime.setYear(start.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so January is 0. The value is passed to D2DTime unchanged.
		startTime.setMonth(start.get(Calendar.MONTH));
		startTime.setDay(start.get(Calendar.DAY_OF_MONTH));
		startTime.setHourOfday(start.get(Calendar.HOUR_OF_DAY));
		startTime.setMinute(start.get(Calendar.MINUTE));
		bc.setStartTime(startTime);
		// The start time is set first so that it is already in the configuration when the base
		// builder takes it.
		super.build(policyModel, policy, eventModel);
		// The Linux settings are converted from the same event model after the base fields are
		// set.
		policy.setLinuxBackupsetting(PlanHelper.convertToLinuxBackupSetting(model));
		return policy;
	}
}
