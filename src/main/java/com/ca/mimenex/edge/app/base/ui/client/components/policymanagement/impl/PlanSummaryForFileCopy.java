/*
 * Builds a read-only summary of a file copy or file archive plan as three titled panels: source,
 * destination and schedule. The constructor stores the event model and then passes each titled
 * widget to insertPanel, in that order. Each builder picks its ArchiveConfiguration by event type:
 * FileCopy reads the file copy configuration, and any other type reads the archive configuration.
 * Each builder fills a bold-named PropertyAlignTable, renders it into a vertical container and
 * adds an empty line after it. The eventModel field must be set before any builder runs, because
 * all of them read it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.DailyScheduleDetailItem;
import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.arcflash.webservice.data.ScheduleDetailItem;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.arcflash.webservice.data.archive.ArchiveSourceInfoConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyArchiveSourceInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopySourcePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EmptyLine;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyAlignTable;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.List;

public class PlanSummaryForFileCopy extends PlanSummaryBase {

	/**
	 * Holds the plan's event model. Every builder reads it to choose a configuration and to branch
	 * on FileCopy versus other task types.
	 */
	protected EventModel eventModel;

	protected UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	protected UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

	public PlanSummaryForFileCopy(EventModel eventModel, String titleSource) {
		// Must be assigned before the three insertPanel calls, because each create method
		// dereferences eventModel right away.
		this.eventModel = eventModel;
		insertPanel(uiConstants.planSettingsSource(), createWidgetForFileCopySource(titleSource));
		insertPanel(uiConstants.planSettingsDest(), createWidgetForFileCopyDest());
		insertPanel(uiConstants.planSettingsSchedule(), createWidgetForFileCopySchedule());
	}

	protected Widget createWidgetForFileCopySource(String titleSource) {

		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.ensureDebugId("4789bd42-12a9-4594-b6ef-b5016585b346");
		PropertyAlignTable propertyTable = new PropertyAlignTable();
		propertyTable.setPropertyNameBold(true);
		propertyTable.insertTextProperty(uiConstants.recoveryPointLocationLabel() + ":", titleSource);
		propertyTable.insertEmptyLine();

		// FileCopy selects the file copy configuration, and any other task type falls through to
		// the archive configuration. The destination and schedule builders repeat the same choice.
		ArchiveConfiguration configuration = (eventModel.getEventType() == TaskType.FileCopy) ? eventModel.getPlanFilecopyModle().getFileCopyConfiguration() : eventModel.getPlanFilecopyModle().getFileArchiveConfiguration();
		// The recovery-points row appears only for file copy plans. Archive plans go straight to
		// the per-source rows.
		if(eventModel.getEventType() == TaskType.FileCopy){
			String value = "";
			// In "Simple" mode the value is built from the backup count. For example,
			// getiArchiveAfterNBackups of 5 gives the first-of-every label, " 5 ", and the backups
			// label. Any other mode joins the enabled daily, weekly and monthly labels.
			if ("Simple".equals(configuration.getStrScheduleMode()))
				value = value + uiConstants.firstOfEveryLabel() + " " +  configuration.getiArchiveAfterNBackups()+  " "+UIContext.Constants.backupsLabelWithBraces();
			else
			{
					value = configuration.isbDailyBackup()?value+UIContext.Constants.fileCopydailyBackups():value;
					// Each later label is preceded by ", ", so daily plus monthly yields the daily
					// label, ", " and then the monthly label.
					value = configuration.isbWeeklyBackup()?value+", " + UIContext.Constants.fileCopyweeklyBackups():value;
					value = configuration.isbMonthlyBackup()?value+", " + UIContext.Constants.fileCopymonthlyBackups():value;
			}
			propertyTable.insertTextProperty(UIContext.Constants.recoveryPointsToCopyHeader() + ":", value);
			propertyTable.insertEmptyLine();
		}
		ArchiveSourceInfoConfiguration[] archiveSources = configuration.getArchiveSources();
		// The raw sources are converted to panel models so that GetSelectedPolicies can read the
		// selected policies from each one.
		FileCopyArchiveSourceInfoModel[] archiveSourcesModels = FileCopySourcePanel.ConvertArchiveSourcesToModel(archiveSources);

		for(FileCopyArchiveSourceInfoModel source : archiveSourcesModels)
		{
			// The archive-files flag chooses between the delete-style archive label and the plain
			// copy label.
			String policyType = source.getArchiveFiles() ? UIContext.Constants.ArchiveFilesLabelDelete() : UIContext.Constants.ArchiveFileCopyLabel();
			String archivePolicy = FileCopySourcePanel.GetSelectedPolicies(source);
			// A null policy text is shown as empty. Otherwise any "<br/>" markers are removed so
			// the value reads as one line.
			archivePolicy = archivePolicy==null ? "" : archivePolicy.replace("<br/>", "");
			// Each source adds three rows in order, path, policy type and policy, and each row is
			// followed by an empty line.
			propertyTable.insertTextProperty(UIContext.Constants.ArchiveSourceSelectionLabel() + ":", source.getSourcePath() );
			propertyTable.insertEmptyLine();
			propertyTable.insertTextProperty(UIContext.Constants.ArchivePolicyType() + ":", policyType );
			propertyTable.insertEmptyLine();
			propertyTable.insertTextProperty(UIContext.Constants.ArchivePolicy() + ":", archivePolicy );
			propertyTable.insertEmptyLine();
		}

		container.add(propertyTable.render());
		container.add(EmptyLine.render());

		return container;
	}

	protected Widget createWidgetForFileCopyDest() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.ensureDebugId("39f32d77-44d8-4c04-80ea-836282f8b8f3");
		PropertyAlignTable propertyTable = new PropertyAlignTable();
		propertyTable.setPropertyNameBold(true);
		ArchiveConfiguration archiveSettingsModel = (eventModel.getEventType() == TaskType.FileCopy) ? eventModel.getPlanFilecopyModle().getFileCopyConfiguration() : eventModel.getPlanFilecopyModle().getFileArchiveConfiguration();

		// The destination rows come first, followed by compression, encryption, retention time and
		// the file version count.
		buildDestination(propertyTable, archiveSettingsModel);
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Advanced_Compression() + ":", getCompressionValue(archiveSettingsModel));
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Advanced_Encryption() + ":",getEncryptionValue(archiveSettingsModel));
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Destination_RetentionTime() + ":", getRetentionTimeValue(archiveSettingsModel));
		// Concatenating with "" turns the numeric retention count into display text.
		String fileVersions = archiveSettingsModel.getFileVersionRetentionCount() + "";
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Destination_FileVersions() + ":", fileVersions);
		container.add(propertyTable.render());
		container.add(EmptyLine.render());

		return container;
	}


	/**
	 * A drive destination takes precedence over cloud. If neither flag is set, no destination row
	 * is added at all.
	 */
	private void buildDestination(PropertyAlignTable propertyTable,ArchiveConfiguration archiveSettingsModel) {

			if (archiveSettingsModel.isbArchiveToDrive()) {
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Destination_Destination() + ":", archiveSettingsModel.getStrArchiveToDrivePath());
			} else if (archiveSettingsModel.isbArchiveToCloud()) {
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Destination_Destination() + ":", UIContext.Constants.ArchiveToCloud());
				// The cloud detail rows are appended right after the "archive to cloud"
				// destination row.
				buildCloudDestination(propertyTable, archiveSettingsModel.getCloudConfig());
		   }
	}

	/**
	 * cloudConfigModel is dereferenced without a check, so a cloud destination must carry a cloud
	 * config.
	 */
	private void buildCloudDestination(PropertyAlignTable propertyTable,ArchiveCloudDestInfo cloudConfigModel) 	{
		propertyTable.insertEmptyLine();

		propertyTable.insertTextProperty(UIContext.Constants.CloudVendorURL() + ":", cloudConfigModel.getcloudVendorURL(),1,true);
		propertyTable.insertTextProperty(UIContext.Constants.CloudAccessKey() + ":", cloudConfigModel.getcloudVendorUserName(),1,true);
		propertyTable.insertTextProperty(UIContext.Constants.CloudBucketName() + ":", cloudConfigModel.getcloudBucketName(),1,true);
		// The region row is added only when a region name is present. URL, access key and bucket
		// are always listed.
		if (cloudConfigModel.getcloudBucketRegionName() != null)
		propertyTable.insertTextProperty(UIContext.Constants.cloudRegion() + ":", cloudConfigModel.getcloudBucketRegionName(),1);

		propertyTable.insertEmptyLine();
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Destination_Cloud_EnbleProxy() + ":", getBooleanValue(cloudConfigModel.iscloudUseProxy()),1);
		// Server and port rows appear only when a proxy is in use. The authentication question is
		// nested inside this block, and the username is shown only when authentication is
		// required.
		if (cloudConfigModel.iscloudUseProxy()) {
		   propertyTable.insertTextProperty(UIContext.Constants.ProxyServerLabel() + ":",cloudConfigModel.getcloudProxyServerName(),1);
		   propertyTable.insertTextProperty(UIContext.Constants.ProxyServerPortLabel() + ":", cloudConfigModel.getcloudProxyPort() + "",1);
		   propertyTable.insertEmptyLine();

		   propertyTable.insertTextProperty(UIContext.Constants.IsProxyRequiresAuthenticationLabel() + ":",getBooleanValue(cloudConfigModel.iscloudProxyRequireAuth()),1);
		   if (cloudConfigModel.iscloudProxyRequireAuth())
		   {
			   propertyTable.insertTextProperty(UIContext.Constants.ProxyUsernameLabel() + ":",cloudConfigModel.getcloudProxyUserName(),1);
		   }
		}
		propertyTable.insertEmptyLine();
	}

	/**
	 * Maps a flag to the localized yes or no text shared by the proxy and encryption rows.
	 */
	private String getBooleanValue(boolean bool) {
		return bool ? uiConstants.policyDetailsPanel_BackupSettings_Text_Yes() : uiConstants.policyDetailsPanel_BackupSettings_Text_No();
	}

	private String getCompressionValue(ArchiveConfiguration archiveSettingsModel) {

		// Level 1 shows as standard and 9 as maximum. Any other value, such as 0 or 5, shows as no
		// compression.
		if(archiveSettingsModel.getCompressionLevel() == 1 )
			return UIContext.Constants.settingsCompreesionStandard();
		else if(archiveSettingsModel.getCompressionLevel() == 9 )
			return UIContext.Constants.settingsCompressionMax();
		else
			return UIContext.Constants.settingsCompressionNone();


	}

	private String getEncryptionValue(ArchiveConfiguration archiveSettingsModel) {
		String valueString = "";

		// Produces the enable-encryption label, a space and yes or no. For example, an encrypted
		// plan reads as the label followed by the yes text.
		valueString += uiConstants.policyDetailsPanel_ArchivingSettings_Label_Advanced_EnableEncryption() + " " + getBooleanValue(archiveSettingsModel.isbEncryption());

		return valueString;

	}

	private String getRetentionTimeValue(ArchiveConfiguration archiveSettingsModel) {

		// FileCopy reads the files retention time, and other task types read the general retention
		// time. The chosen string must not be null, because split is called on it.
		String strRetentionTime = (eventModel.getEventType() == TaskType.FileCopy) ? archiveSettingsModel.getFilesRetentionTime() : archiveSettingsModel.getRetentiontime() ;

		// The regex "\\\\" matches a single backslash. The string is expected as
		// months\days\years, and the call below passes part 2 as years, part 0 as months and part
		// 1 as days. For example, "6\15\2" becomes 2 years, 6 months and 15 days.
		String[] strRetentionValues = strRetentionTime.split("\\\\");
		// Any other shape, such as "6\15" with only two parts, yields an empty retention value
		// instead of a formatted one.
		if (strRetentionValues.length != 3) {
			return "";
		}
		return uiMessages.formatRetentionTime(strRetentionValues[2],UIContext.Constants.years(), strRetentionValues[0], UIContext.Constants.months(),strRetentionValues[1], UIContext.Constants.days());
	}

	private Widget createWidgetForFileCopySchedule() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();
		container.ensureDebugId("df95722b-1eb6-4971-b47f-35d7b7d7a38d");
		PropertyAlignTable propertyTable = new PropertyAlignTable();
		propertyTable.setPropertyNameBold(true);
		propertyTable.insertEmptyLine();
		ArchiveConfiguration archiveSettingsModel = (eventModel.getEventType() == TaskType.FileCopy) ? eventModel.getPlanFilecopyModle().getFileCopyConfiguration() : eventModel.getPlanFilecopyModle().getFileArchiveConfiguration();
		AdvanceSchedule schedule = archiveSettingsModel.getAdvanceSchedule();
		// With no advance schedule, a single default-schedule label is shown with an empty value.
		if (schedule == null) {
			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_Default(),"");
		} else {
			// This instance is replaced in the period branch and left unused in the daily branch.
			PeriodSchedule periodSchedule = new PeriodSchedule();
			List<DailyScheduleDetailItem> dailyScheduleItems = schedule.getDailyScheduleDetailItems();
			// Daily detail items take precedence. When any exist, the period schedule is not read.
			if(dailyScheduleItems != null && dailyScheduleItems.size()>0){
				// Start and end times come from the first detail item of the first daily entry.
				// Both lists must be non-empty on this path.
				DailyScheduleDetailItem dailyScheduleDetailItem = dailyScheduleItems.get(0);
				ArrayList<ScheduleDetailItem> schedDetailItems = dailyScheduleDetailItem.getScheduleDetailItems();
				ScheduleDetailItem tempScheduleDetailItem = schedDetailItems.get(0);
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_StartTime(),ScheduleUtils.formatTime(tempScheduleDetailItem.getStartTime().getHour(),tempScheduleDetailItem.getStartTime().getMinute())+ "");
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_EndTime(),ScheduleUtils.formatTime(tempScheduleDetailItem.getEndTime().getHour(),tempScheduleDetailItem.getEndTime().getMinute())+ "");
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_Type(),uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_Daily());
				// Lists one day name per daily entry under a blank label, so the names line up
				// beneath the schedule-type row.
				for(DailyScheduleDetailItem dailySchedule:dailyScheduleItems){
					int dDay=dailySchedule.getDayofWeek();
					String nameOfDay = Utils.getDayofWeek(dDay);
					propertyTable.insertTextProperty("",nameOfDay);
					}
			}else{
				// The period path reads the day and month schedules independently, so both can add
				// rows. The period, day and month schedules are dereferenced without checks.
				periodSchedule = schedule.getPeriodSchedule();
				EveryDaySchedule everyDaySchedule = periodSchedule.getDaySchedule();
				if (everyDaySchedule.isEnabled()) {
					propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_StartTime(),ScheduleUtils.formatTime(everyDaySchedule.getDayTime().getHour(),everyDaySchedule.getDayTime().getMinute()) + "");
					propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_Type(),uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_Daily());
					if(everyDaySchedule.getDayEnabled() != null){
						// The flags list is zero-based, but the day numbers passed to
						// Utils.getDayofWeek start at 1. For example, a true second entry looks up
						// day 2.
						int dayofWeek = 0;
						for(Boolean day:everyDaySchedule.getDayEnabled()){
							if(day){
								String nameOfDay = Utils.getDayofWeek(dayofWeek+1);
								propertyTable.insertTextProperty("",nameOfDay);
							}
							dayofWeek++;
						}
					}
				}
				EveryMonthSchedule monthlySchedule = periodSchedule.getMonthSchedule();
				if (monthlySchedule.isEnabled()) {
					propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_StartTime(),ScheduleUtils.formatTime(monthlySchedule.getDayTime().getHour(),monthlySchedule.getDayTime().getMinute()) + "");
					// The end-time row is shown only for file copy plans. Archive plans show only
					// the start time.
					if(eventModel.getEventType() == TaskType.FileCopy)
						propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_EndTime(),ScheduleUtils.formatTime(monthlySchedule.getEndTime().getHour(),monthlySchedule.getEndTime().getMinute()) + "");
					propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_Type(),uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_Monthly());

					// Week number 0 shows as "the last" and 1 as "the first", each followed by the
					// weekday. Any other week number adds no row. The stored weekday is lowered by
					// one before lookup, so a stored 2 looks up index 1.
					if (monthlySchedule.isWeekOfMonthEnabled()) {
						int weekNumDay = monthlySchedule.getWeekNumOfMonth();
						if (weekNumDay == 0) {
							propertyTable.insertTextProperty("",uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_TheLast() + " "+ ScheduleUtils.getDayDisplayName(monthlySchedule.getWeekDayOfMonth()	- 1));
						} else if (weekNumDay == 1) {
							propertyTable.insertTextProperty("",uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_TheFirst() + " "+ ScheduleUtils.getDayDisplayName(monthlySchedule.getWeekDayOfMonth() - 1));

						}
					}else {
						// When week-of-month is off, the schedule shows the numeric day of the
						// month instead.
						propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_ArchivingSettings_Label_Schedule_MonthlyDate(),monthlySchedule.getDayOfMonth() + "");
					}
				}
			}
		}

		// The table is rendered only after every branch has added its rows, so all rows appear in
		// the order they were inserted.
		container.add(propertyTable.render());
		container.add(EmptyLine.render());

		return container;
	}



}
