/*
 * Provides the schedule tab of a Linux backup plan wizard, holding two alternative pairs of
 * panels: a grid plus retention panel for an RPS destination, and a grid plus recovery-set panel
 * otherwise. A destination-change callback records the current choice in isToRps and makes only
 * the matching pair visible. buildValue, applyValue and validate all read that flag, so each works
 * only on the visible pair. A Linux-server-change callback compares the server's timezone with the
 * console's offset and toggles a warning on the non-RPS grid. The grid panels call back through
 * the UpdateControls methods, which forward retention-count changes to the retention panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.linux;

import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.backup.PlanBackupTaskContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleGridPanelBackup;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleGridPanelLinux;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleGridPanelLinuxRps;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleRecoverySetsPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleRetentionSettingPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Command;

public class LinuxBackupScheduleTabItem extends MyTabItem implements HasValidateValue<LinuxPolicyBackupEventModel>,
	ScheduleGridPanelBackup.UpdateControls
{

	/**
	 * Non-RPS grid; also the only panel that shows the timezone warning.
	 */
	private ScheduleGridPanelLinux scheduleSettings;
	private ScheduleGridPanelLinuxRps scheduleRpsSettings;

	private ScheduleRecoverySetsPanel scheduleRecoverySetsPanel;

	private ScheduleRetentionSettingPanel scheduleRetentionSettings;

	private PlanBackupTaskContext context;

	/**
	 * Stays false until the destination callback first runs, so until then the non-RPS pair is the
	 * one read, filled and validated.
	 */
	private boolean isToRps = false;

	public LinuxBackupScheduleTabItem(final PlanBackupTaskContext context)
	{
		this.context = context;

		// Refreshes the timezone warning each time the context reports a different Linux server.
		context.onLinuxD2DServerChange(new Command()
		{
			@Override
			public void execute()
			{
				changeTimezoneInformation();
			}
		});

		scheduleSettings = new ScheduleGridPanelLinux(this);
		scheduleSettings.ensureDebugId("abd96023-bdbb-43be-b601-cb7bbd339a65");
		scheduleRpsSettings = new ScheduleGridPanelLinuxRps(this);
		scheduleRetentionSettings = new ScheduleRetentionSettingPanel();
		scheduleRecoverySetsPanel = new ScheduleRecoverySetsPanel(true);
		
		if(context != null){
			// All four panels are hidden first and then exactly one pair is shown, so switching
			// destination never leaves panels from both pairs visible.
			context.onDestinationChange(new Command()
			{
				
				@Override
				public void execute()
				{
					isToRps = context.isToRps();
					
					scheduleSettings.hide();
					scheduleRpsSettings.hide();
					scheduleRetentionSettings.hide();
					scheduleRecoverySetsPanel.hide();
					
					if(isToRps){
						scheduleRpsSettings.show();
						scheduleRetentionSettings.show();
					}else{
						scheduleSettings.show();
						scheduleRecoverySetsPanel.show();
					}
				}
			});
		}
		

		// All four panels are always added; visibility alone decides which pair the user sees.
		init();
	}

	private void init()
	{
		MyVerticalLayoutContainer container = PlanGuiUtil.wrap3(this);
		// The order of these adds sets the top-to-bottom order of the panels.
		container.add(scheduleSettings, PlanGuiUtil.createLineLayoutData3());
		container.add(scheduleRpsSettings, PlanGuiUtil.createLineLayoutData3());
		container.add(scheduleRetentionSettings, PlanGuiUtil.createLineLayoutData3());
		container.add(scheduleRecoverySetsPanel, PlanGuiUtil.createLineLayoutData3());
	}

	@Override
	public void buildValue(LinuxPolicyBackupEventModel value)
	{
		// Copies the visible pair's input into the model; the hidden pair's state is never written
		// to the model.
		if(isToRps){
			scheduleRpsSettings.buildValue(value.backupSettingsModel.getAdvanceSchedule());
			scheduleRetentionSettings.buildValue(value.getBackupSettingsModel());
		}else{
			scheduleSettings.buildValue(value.backupSettingsModel.getAdvanceSchedule());
			scheduleRecoverySetsPanel.buildValue(value.getBackupSettingsModel());
			
			// Periodic schedules are turned off when not backing up to an RPS
			value.backupSettingsModel.getAdvanceSchedule().setPeriodEnabled(false);
			
			// Day, week and month schedules may be absent, so each one is disabled only when
			// present.
			if(value.backupSettingsModel.getAdvanceSchedule().getPeriodSchedule().getDaySchedule()!= null){
				value.backupSettingsModel.getAdvanceSchedule().getPeriodSchedule().getDaySchedule().setEnabled(false);
			}
			
			if(value.backupSettingsModel.getAdvanceSchedule().getPeriodSchedule().getWeekSchedule()!= null){
				value.backupSettingsModel.getAdvanceSchedule().getPeriodSchedule().getWeekSchedule().setEnabled(false);
			}
			
			if(value.backupSettingsModel.getAdvanceSchedule().getPeriodSchedule().getMonthSchedule()!= null){
				value.backupSettingsModel.getAdvanceSchedule().getPeriodSchedule().getMonthSchedule().setEnabled(false);
			}
		}
	}

	@Override
	public void applyValue(LinuxPolicyBackupEventModel value)
	{
		// Loads the model into the visible pair only, so the flag should already match the
		// destination before this is called.
		if(isToRps){
			scheduleRpsSettings.applyValue(value.backupSettingsModel.getAdvanceSchedule());
			scheduleRetentionSettings.applyValue(value.getBackupSettingsModel());
		}else{
			scheduleSettings.applyValue(value.backupSettingsModel.getAdvanceSchedule());
			scheduleRecoverySetsPanel.applyValue(value.getBackupSettingsModel());
			
		}
	}

	@Override
	public boolean validate()
	{
		// Short-circuit: the second panel is validated only if the first one passes.
		if(isToRps){
			return scheduleRpsSettings.validate() && scheduleRetentionSettings.validate();
		}else{
			return scheduleSettings.validate() && scheduleRecoverySetsPanel.validate();
		}
	}

	private void changeTimezoneInformation()
	{
		EdgeVersionInfo versionInfo = LibraryContext.getCurrent().getVersionInfo();
		// With no version info, the warning is left in whatever state it had.
		if (versionInfo != null)
		{
			LinuxD2DServerModel linuxD2DServer = context.getLinuxD2DServer();
			// Both values are offsets in milliseconds; any difference, even of minutes, shows the
			// warning.
			if (linuxD2DServer
					.getTimezone()
					.intValue() != versionInfo.getTimeZoneOffset())
			{
				// The message takes the server's offset first, then the console's, both formatted
				// by getGMTIDString.
				scheduleSettings.showTimezoneContainer(true,
						ComponentPolicyManagement.UIMESSAGES.timezoneDifferent(getGMTIDString(linuxD2DServer
								.getTimezone()), getGMTIDString(versionInfo.getTimeZoneOffset())));
			}
			else
			{
				scheduleSettings.showTimezoneContainer(false, "");
			}
		}
	}

	// Formats an offset in milliseconds as UTC, UTC+hh:mm or UTC-hh:mm
	private String getGMTIDString(int offset)
	{
		// Integer division truncates toward zero; for example 19800000 gives hour 5 and minute 30,
		// and -12600000 gives hour -3 and minute abs(-210) % 60 = 30.
		int hour = offset / (60 * 60 * 1000);
		int minute = Math.abs(offset / (60 * 1000)) % 60;

		NumberFormat nf = NumberFormat.getFormat("00");
		String timezone = LibraryContext.getCurrent().getConstants().utc();
		// A zero offset leaves the plain UTC label. For negative hours no "+" is added because the
		// formatted hour already carries the minus sign, giving UTC-03:30 for -12600000.
		if (hour != 0 || minute != 0)
		{
			timezone = LibraryContext.getCurrent().getConstants().utc() + (hour > 0 ? "+" : "") + nf.format(hour) + ":"
					+ nf.format(minute);
		}
		return timezone;
	}

	@Override
	public void updateRetetntionCount(int backupType, int count)
	{
		// Forwards a grid's retention count for a backup type to the retention panel.
		scheduleRetentionSettings.updateRetetntionCount(backupType, count);

	}

	@Override
	public void hideRetentionCount(int backupType)
	{
		// Despite the method name, this disables the retention count field for that backup type
		// rather than hiding it.
		scheduleRetentionSettings.disableRetentionCount(backupType);
	}

	/**
	 * No start-time control is affected on this tab, so the request is ignored.
	 */
	@Override
	public void enableStartTime(boolean enabled)
	{

	}
	@Override
	public int getRetentionCount(int backupType) {
		// Reads the current count back from the retention panel, even when the non-RPS pair is the
		// visible one.
		return scheduleRetentionSettings.getRetentionCount(backupType);
	}

}
