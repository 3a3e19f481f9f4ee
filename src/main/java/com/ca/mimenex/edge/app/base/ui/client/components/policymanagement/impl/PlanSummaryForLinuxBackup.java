/*
 * Builds the read-only summary widgets for a Linux backup plan by overriding the backup-summary
 * sections of the parent class. Each section reads the plan's policy backup model as a
 * LinuxPolicyBackupEventModel, fills a PropertyTable with bold labels and their values, and wraps
 * the rendered table in a VerticalLayoutContainer, usually followed by an empty line. Values that
 * are missing or unset are shown as the "none" text from the UI constants. Catalog settings add
 * nothing for Linux plans, and recovery-set rows go into a container passed in by the caller.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupSchedule;
import com.ca.arcflash.webservice.data.merge.RetentionPolicy;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EmptyLine;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyAlignTable;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyTable;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

public class PlanSummaryForLinuxBackup extends PlanSummaryForBackup
{
	public PlanSummaryForLinuxBackup(EventModel eventModel) {
		super(eventModel);
	}
	
	@Override
	protected Widget createWidgetForBackupSource()
	{
		// The cast needs the policy backup model to be a LinuxPolicyBackupEventModel; any other
		// type throws ClassCastException before any widget is built.
		LinuxPolicyBackupEventModel model = (LinuxPolicyBackupEventModel) eventModel.getPolicyBackupEventModel();

		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.ensureDebugId("c23a2b93-d8eb-4831-8afa-91e61e407fa9");
		PropertyTable propertyTable  = new PropertyTable();
		propertyTable.setPropertyNameBold(true);
		// The server name is read with no null check, so linuxD2DServer must be set before this
		// section is built.
		propertyTable.insertTextProperty(uiConstants.planSettingsLinuxD2DServer(), model.linuxD2DServer.getName());
		// Exclusions are only checked for null, so a null list shows "none" but an empty string
		// shows an empty value.
		propertyTable.insertTextProperty(uiConstants.planSettingsLinuxSourceExcludedVolume(), model.getExcludeVolumes()==null?uiConstants.planSettingAdvancedScriptNone():model.getExcludeVolumes());
		propertyTable.insertTextProperty(uiConstants.planSettingsLinuxSourceExcludedFiles(), model.getExcludeFiles()==null?uiConstants.planSettingAdvancedScriptNone():model.getExcludeFiles());
		container.add(propertyTable.render());
		container.add(EmptyLine.render());
		return container;
	}

	private Widget createWidgetForD2DServer(LinuxPolicyBackupEventModel model)
	{
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.ensureDebugId("51022b13-c7f2-44ad-b5b1-1ec857e0b139");
		PropertyTable propertyTable  = new PropertyTable();
		propertyTable.setPropertyNameBold(true);
		propertyTable.insertTextProperty(uiConstants.planSettingsLinuxD2DServer(), model.linuxD2DServer.getName());
		container.add(propertyTable.render());
		container.add(EmptyLine.render());
		return container;
	}

	/**
	 * This empty override leaves out the parent's catalog section, so a Linux plan summary has no
	 * catalog row.
	 */
	@Override
	protected void addCatalogSetting(VerticalLayoutContainer container, BackupConfiguration backupSettingsModel) {}

	@Override
	protected Widget createWidgetForBackupAdvance() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.ensureDebugId("fe6ea12a-fd3b-4bf0-9970-1b18fcce9d6d");
		LinuxPolicyBackupEventModel model = (LinuxPolicyBackupEventModel) eventModel.getPolicyBackupEventModel();
		PropertyTable propertyTable = new PropertyTable();
		propertyTable.setPropertyNameBold(true);
		// Only a positive throttling value is shown as a number: 500 displays "500", while 0 or a
		// negative value displays "none".
		propertyTable.insertTextProperty(
				UIContext.Constants.destinationThrottleDescription(),
				model.backupSettingsModel.getThrottling() > 0 ? String
						.valueOf(model.backupSettingsModel.getThrottling())
						: uiConstants.planSettingAdvancedScriptNone());

		// The six script rows always appear in this order: server before and after the job, then
		// target before and after the job, then target before and after the snapshot. Each value
		// goes through getPrepostScriptValue.
		propertyTable.insertTextProperty(
				uiConstants.policyDetailsPanel_Linux_summaryServerScriptBeforeJob(),
				getPrepostScriptValue(model.getServerScriptBeforeJob()));

		propertyTable.insertTextProperty(
				uiConstants.policyDetailsPanel_Linux_summaryServerScriptAfterJob(),
				getPrepostScriptValue(model.getServerScriptAfterJob()));

		propertyTable.insertTextProperty(
				uiConstants.policyDetailsPanel_Linux_summaryTargetScriptBeforeJob(),
				getPrepostScriptValue(model.getTargetScriptBeforeJob()));

		propertyTable.insertTextProperty(
				uiConstants.policyDetailsPanel_Linux_summaryTargetScriptAfterJob(),
				getPrepostScriptValue(model.getTargetScriptAfterJob()));

		propertyTable.insertTextProperty(
				uiConstants.policyDetailsPanel_Linux_summaryTargetScriptBeforeSnapshot(),
				getPrepostScriptValue(model.getTargetScriptBeforeSnapshot()));

		propertyTable.insertTextProperty(
				uiConstants.policyDetailsPanel_Linux_summaryTargetScriptAfterSnapshot(),
				getPrepostScriptValue(model.getTargetScriptAfterSnapshot()));
		
		container.add(propertyTable.render());
		container.add(EmptyLine.render());

		return container;
	}
	
	/**
	 * Returns the script unchanged when it is non-null and non-empty; null or "" gives the "none"
	 * label. A string of spaces, such as " ", counts as non-empty and is shown as it is.
	 */
	private String getPrepostScriptValue(String script){
		if (script != null && !script.equals("")) {
			 return script;
		}
		
		return uiConstants.planSettingAdvancedScriptNone();

	}
	/**
	 * Adds the recovery-set rows to the container the caller passes in and returns that same
	 * container rather than a new one.
	 */
	@Override
	protected Widget getRecoverySetsSetting(VerticalLayoutContainer container, BackupConfiguration backupSettingsModel) {

		// The retention policy is dereferenced later with no null check, so the configuration must
		// carry one, and it must also carry a start time.
		RetentionPolicy retentionPolicy = backupSettingsModel.getRetentionPolicy();
		
		PropertyAlignTable propertyTable = new PropertyAlignTable();
		propertyTable.setPropertyNameBold(true);
		
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsSchedule(), getBackupSetsSchedule(backupSettingsModel));
		
		// The month is passed as getMonth() + 1, so a stored month of 0 is formatted as month 1.
		// The date and time are joined by a single space.
		propertyTable.insertTextProperty(uiConstants.scheduleDetailRecoverySetStartDateAndTime(), 
										ScheduleUtils.formatDate(backupSettingsModel.getStartTime().getYear(), 
										backupSettingsModel.getStartTime().getMonth() + 1, backupSettingsModel.getStartTime().getDay()) 
										+ " " + ScheduleUtils.formatTime(backupSettingsModel.getStartTime().getHourOfday(), backupSettingsModel.getStartTime().getMinute()));

			BackupSchedule incBackupSchedule = backupSettingsModel.getIncrementalBackupSchedule();
			// A schedule row is added only when that schedule exists and is enabled; null or
			// disabled schedules leave no row.
			if(incBackupSchedule != null && incBackupSchedule.isEnabled()){
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_IncrementalBackup(), getBackupSetsScheduleInfo(incBackupSchedule));
			}
			
			BackupSchedule fullBackupSchedule =  backupSettingsModel.getFullBackupSchedule();
			if(fullBackupSchedule != null && fullBackupSchedule.isEnabled()){
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_FullBackup(), getBackupSetsScheduleInfo(fullBackupSchedule));
			}
			
			// The resync schedule is shown under the verify-backup label.
			BackupSchedule verifyBackupSchedule = backupSettingsModel.getResyncBackupSchedule();
			if(verifyBackupSchedule != null && verifyBackupSchedule.isEnabled()){
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_VerifyBackup(), getBackupSetsScheduleInfo(verifyBackupSchedule));
			}
		
		
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsSchedule(), getBackupSetsSchedule(backupSettingsModel));
		
		// The backup-set count row appears only for a positive count; a count of 0 adds no row.
		if (retentionPolicy.getBackupSetCount()>0)
		{
			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsCount(), String.valueOf(retentionPolicy.getBackupSetCount()));
		}
		
		container.add(propertyTable.render());
		
		return container;
	}
	
	
	
}
