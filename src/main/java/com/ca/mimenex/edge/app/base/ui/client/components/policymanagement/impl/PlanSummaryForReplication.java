/*
 * Builds the read-only plan summary for one replication task, as four titled panels: source,
 * destination, schedule and advanced settings. The constructor stores the task's event model, its
 * position and the plan's full task list, then calls one widget builder per panel. The source
 * panel reads the task list to find the task this one replicates from. The other panels read the
 * task's replication model and write label/value rows into PropertyTable instances, which are
 * rendered and stacked in vertical containers. The protected build methods can be overridden to
 * change the destination and retention rows.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.backup.EmailSettingsWindow;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.MailServiceInfo;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.DailyScheduleDetailItem;
import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.MergeDetailItem;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.arcflash.webservice.data.ScheduleDetailItem;
import com.ca.arcflash.webservice.data.ThrottleItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.TaskTypeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EmptyLine;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyTable;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.extjs.gxt.ui.client.store.ListStore;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.List;

public class PlanSummaryForReplication extends PlanSummaryBase{	
	/**
	 * Event whose replication task model feeds every panel except the source; subclasses can read
	 * it in overridden build methods.
	 */
	protected EventModel	eventModel;
	
	private UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	
	private UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;
	
	/**
	 * Zero-based position of this task within lstEvent; getSourceContent scans only the entries
	 * before it.
	 */
	private int currentIndex;
	
	/**
	 * All tasks of the plan, in plan order, so that the source lookup can see the tasks ahead of
	 * this one.
	 */
	private List<EventModel> lstEvent;

	/**
	 * The three fields must be assigned before the insertPanel calls, because each widget builder
	 * reads them while the panel is created. The panels are inserted in the order source,
	 * destination, schedule, advanced.
	 */
	public PlanSummaryForReplication(EventModel eventModel, int index, List<EventModel> lstEvents) {
		this.eventModel = eventModel;
		this.currentIndex = index;
		this.lstEvent = lstEvents;
		
		insertPanel(uiConstants.planSettingsSource(), createWidgetForReplicationSource());
		insertPanel(uiConstants.planSettingsDest(), createWidgetForReplicationDest());
		insertPanel(uiConstants.planSettingsSchedule(), createWidgetForReplicationSchedule());
		insertPanel(uiConstants.planSettingsAdvanced(), createWidgetForReplicationAdvance());
	}

	/**
	 * Source panel: a single bold row whose label is the text from getSourceContent and whose
	 * value is empty, followed by a blank line.
	 */
	private Widget createWidgetForReplicationSource() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();

		container.ensureDebugId("4a138ef8-da19-4229-aa81-36c71a4acad5");
		
		PropertyTable propertyTable = new PropertyTable();			
		propertyTable.setPropertyNameBold(true);
		
		propertyTable.insertTextProperty(getSourceContent(),"");
			
		container.add(propertyTable.render());
		
		container.add(EmptyLine.render());
		
		return container;
	}

	
	/**
	 * Walks backwards from the task just before this one to the first task in the plan, and stops
	 * at the nearest task that is a backup (BackUP, LinuxBackUP, VSphereBackUP) or a replication
	 * (Replication, MspServerReplication). The result is the "replicate from" prefix followed by a
	 * message built from that task's one-based position and its display name. For example, with
	 * lstEvent = [BackUP, Replication, this task] and currentIndex 2, the loop starts at i = 1,
	 * matches the Replication task and passes position 2. If currentIndex is 0, or no earlier task
	 * matches, the loop adds nothing and the empty string is returned.
	 */
	public String getSourceContent(){
		String value = ""; 
		for(int i=currentIndex-1;i>=0;i--){
			EventModel em = lstEvent.get(i);
			 if(em.getEventType() == TaskType.BackUP
					  || em.getEventType() == TaskType.LinuxBackUP
					  || em.getEventType() == TaskType.VSphereBackUP
					  || em.getEventType() == TaskType.Replication
					  || em.getEventType() == TaskType.MspServerReplication){
				 String taskName = TaskTypeUtils.getTaskName(em.getEventType());
				// i + 1 turns the zero-based list index into the one-based task number shown to
				// the user.
				value += uiConstants.planTaskReplicateSourceFrom() + uiMessages.PolicyDetailsPanel_ReplicationSourceInfo((i+1), taskName);
				// Only the nearest qualifying task is reported; any earlier backup or replication
				// tasks are ignored.
				break;
			  }
		 }
		 return value;
	}
	
	/**
	 * Destination panel: the rows come from buildReplicationDestination, which subclasses may
	 * override, followed by a blank line.
	 */
	private Widget createWidgetForReplicationDest() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();

		container.ensureDebugId("144fdced-e786-4e3f-9886-01d06a1eaaae");
		
		PropertyTable propertyTable = new PropertyTable();			
		propertyTable.setPropertyNameBold(true);
		
		buildReplicationDestination(propertyTable);

		container.add(propertyTable.render());
		
		container.add(EmptyLine.render());
		
		return container;
	}
	
	/**
	 * The destination rows come first and the makeup retry rows after them, so the retry settings
	 * appear under the destination.
	 */
	protected void buildReplicationDestination(PropertyTable propertyTable){
		buildDestination(propertyTable);
		buildMakeup(propertyTable);
	}

	/**
	 * Writes a "Destination:" heading with an empty value, then indents the RPS host name and the
	 * data store display name one level beneath it (the trailing 1). The rps destination setting
	 * and its host are read without null checks, so the task model must carry them.
	 */
	protected void buildDestination(PropertyTable propertyTable){
		String hostName = eventModel.getPlanReplicationTaskModel().rpsDestSetting.getRpsHost().getRhostname();
		String dataStoreName = eventModel.getPlanReplicationTaskModel().rpsDestSetting.getRPSDataStoreDisplayName();
		propertyTable.insertTextProperty(uiConstants.planTaskReplicateDestination()+":", "");
		
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_ProtectionNode(), hostName,1);
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_DataStore(), dataStoreName,1);
		
		// Add Proxy info
		ProxySettingsModel proxySetting = eventModel.getPlanReplicationTaskModel().proxySettingModel;
		
		// Proxy rows appear only when a proxy model exists and is switched on. The port is
		// converted with String.valueOf, and the username row is added only when the proxy needs
		// authentication.
		if(proxySetting!=null&&proxySetting.getUseProxy()){
			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServer(), proxySetting.getProxyServerName(),1);
			
			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerPort(), String.valueOf(proxySetting.getProxyPort()),1);
			
			if(proxySetting.getProxyRequiresAuth())
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerUsername(), proxySetting.getProxyUserName(),1);
		}
	}
	
	/**
	 * Adds a recovery-point heading, then the retention count for regular replicated backups,
	 * indented one level. The schedule panel calls this first so that its daily, weekly and
	 * monthly counts follow in the same table.
	 */
	protected void buildRetention(PropertyTable propertyTable){
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_RecoveryPoints(), "");
		int retentionCount = eventModel.getPlanReplicationTaskModel().rpsPolicy.getRpsSettings().getRpsRetentionSettings().getRetentionCount();
		propertyTable.insertTextProperty(uiConstants.recoveryPointRegularBackups(), String.valueOf(retentionCount),1);	
	}
	
	/**
	 * Shows the makeup settings as two rows. The first row's value is the start text, the retry
	 * start number and the "later" text, separated by single spaces. The second row has an empty
	 * label so that it reads as a continuation and gives the retry count the same way. Both
	 * numbers are passed through String.valueOf, so a start of 10 shows as "10".
	 */
	protected void buildMakeup(PropertyTable propertyTable){
		String makeupRetryStartString = String.valueOf(eventModel.getPlanReplicationTaskModel().getMakeupRetryStart());
		String makeupRetryTimesString = String.valueOf(eventModel.getPlanReplicationTaskModel().getMakeupRetryTimes());
		
		propertyTable.insertTextProperty(UIContext.Constants.rpsRepMakeupSettingWhen(), UIContext.Constants.rpsRepMakeupSettingStart() + " " + makeupRetryStartString
				+ " " + UIContext.Constants.rpsRepMakeupSettingLaterPlanDetail());
		propertyTable.insertTextProperty("", UIContext.Constants.rpsRepMakeupSettingRetry() + " " + makeupRetryTimesString
				+ " " + UIContext.Constants.rpsRepMakeupSettingTimesPlanDetail());
	}
	
	/**
	 * Schedule panel: up to three per-weekday tables (replication windows, throttle windows, merge
	 * windows), a blank line, and then a retention table. The rps schedule, its period schedule
	 * and the daily, weekly and monthly schedules are read without null checks. Only the daily
	 * detail list may be null or empty, and in that case all three per-weekday tables are left
	 * out.
	 */
	private Widget createWidgetForReplicationSchedule() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();

		container.ensureDebugId("d1e8bc14-a62c-4d1e-b6c8-2b13ee09afd6");
		
		AdvanceSchedule advanceSchedule = eventModel.getPlanReplicationTaskModel().rpsSchedule;
		
		// detail repication schedule
		List<DailyScheduleDetailItem> detailSchedule = advanceSchedule.getDailyScheduleDetailItems();

        if(detailSchedule!=null&&!detailSchedule.isEmpty()){
        	List<DailyReplicationDetailItem> replicationDetailItems = new ArrayList<DailyReplicationDetailItem>();
        	
            List<DailyThrottleDetailItem> throttelDetailItems = new ArrayList<DailyThrottleDetailItem>();

            List<DailyMergeDetailItem> mergeDetailItems = new ArrayList<DailyMergeDetailItem>();

            // The outer loop sorts the output by weekday: on pass i it keeps only the entries
            // whose day number is i + 1, so days 1 to 7 come out in order whatever order the list
            // holds. An entry with a day number outside 1 to 7 never matches and is not shown. Two
            // entries for the same day are both shown, one after the other.
            for (int i = 0; i < 7; i++) {
                for (DailyScheduleDetailItem daylyItem : detailSchedule) {
                    int nDay = daylyItem.getDayofWeek();
                    // The day label is looked up for every entry but used only for the entry that
                    // matches the current pass.
                    String strDay = Utils.getDayofWeek(nDay);
                    
                    if (nDay == i + 1) {
                        ArrayList<ScheduleDetailItem> scheduleDetailItems = daylyItem.getScheduleDetailItems();
                        if (scheduleDetailItems != null && !scheduleDetailItems.isEmpty()) {
                            // Within one day, every item after the first has its first flag
                            // cleared. getDayOfWeek prints the day label only for flagged items,
                            // so a day with three windows shows its name once, next to the first
                            // row.
                            boolean first = true;
                            for (ScheduleDetailItem replicationItem : scheduleDetailItems) {
                                DailyReplicationDetailItem detailItem = new DailyReplicationDetailItem(strDay, replicationItem);
                                if (first) {
                                    first = false;
                                }
                                else {
                                   detailItem.setFirst(false);
                                }
                                replicationDetailItems.add(detailItem);
                            }
                        }
                        
                        // Throttle windows are grouped with the same first-of-day rule, in a
                        // separate list, so they can go in their own table.
                        ArrayList<ThrottleItem> throttleDetailItemList = daylyItem.getThrottleItems();

                        if (throttleDetailItemList != null && !throttleDetailItemList.isEmpty()) {
                            boolean first = true;
                            for (ThrottleItem throttleItem : throttleDetailItemList) {
                                DailyThrottleDetailItem throttleDetailItem = new DailyThrottleDetailItem(strDay, throttleItem);
                                
                                if (first) {
                                    first = false;
                                }
                                else {
                                   throttleDetailItem.setFirst(false);
                                }
                                throttelDetailItems.add(throttleDetailItem);
                            }
                        }
                        
                        // Merge windows follow the same rule and are collected into a third list.
                        ArrayList<MergeDetailItem> mergeDetailItemList = daylyItem.getMergeDetailItems();

                        if (mergeDetailItemList != null && !mergeDetailItemList.isEmpty()) {
                            boolean first = true;
                            for (MergeDetailItem mergItem : mergeDetailItemList) {
                                DailyMergeDetailItem mergDetailItem = new DailyMergeDetailItem(strDay, mergItem);
                                
                                if (first) {
                                    first = false;
                                }
                                else {
                                   mergDetailItem.setFirst(false);
                                }
                                mergeDetailItems.add(mergDetailItem);
                            }
                        }
                    }
                }
            }
            
            // Each table, with its title, is added only if its list has at least one item. An
            // empty category therefore leaves no heading behind.
            if (!replicationDetailItems.isEmpty()) {
                container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_ScheduleReplication()));
                
                PropertyTable propertyTable = new PropertyTable();          
                propertyTable.setPropertyNameBold(true);
                
                for (DailyReplicationDetailItem mergItem : replicationDetailItems) {
                    // Each row's label is the day name, or an empty string on follow-up rows, and
                    // its value is the start–end time text, indented one level.
                    String strDetail = getReplicationSchedulDetailString(mergItem.getMergeDetailItem());
                    
                    propertyTable.insertTextProperty(getDayOfWeek(mergItem), strDetail, 1);
                }
                container.add(propertyTable.render());
            }
            
            if (!throttelDetailItems.isEmpty()) {
                container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_ScheduleRepicationThrottle()));
                
                PropertyTable propertyTable = new PropertyTable();          
                propertyTable.setPropertyNameBold(true);
                
                for (DailyThrottleDetailItem throttleItem : throttelDetailItems) {
                    String strDetail = getThrottleSchedulDetailString(throttleItem.getThrottleItem());
                    
                    propertyTable.insertTextProperty(getDayOfWeek(throttleItem), strDetail, 1);
                }
                container.add(propertyTable.render());
            }
            
            if (!mergeDetailItems.isEmpty()) {
                container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_ScheduleMerge()));
                
                PropertyTable propertyTable = new PropertyTable();          
                propertyTable.setPropertyNameBold(true);
                
                for (DailyMergeDetailItem mergItem : mergeDetailItems) {
                    String strDetail = getMergeSchedulDetailString(mergItem.getMergeDetailItem());
                    
                    propertyTable.insertTextProperty(getDayOfWeek(mergItem), strDetail, 1);
                }
                container.add(propertyTable.render());
            }
		}

        // The blank line separates the schedule tables from the retention table and is added even
        // when no per-weekday table was shown.
        container.add(EmptyLine.render());

		PeriodSchedule periodSchedule = advanceSchedule.getPeriodSchedule();

		EveryDaySchedule dailySchedule = periodSchedule.getDaySchedule();

		EveryWeekSchedule weeklySchedule = periodSchedule.getWeekSchedule();

		EveryMonthSchedule monthlySchedule = periodSchedule.getMonthSchedule();
		
		PropertyTable propertyTable = new PropertyTable();
		
		propertyTable.setPropertyNameBold(true);
		
		
		// The retention table starts with the regular recovery-point count. A daily, weekly or
		// monthly count is added only when that period is enabled, so with only weekly enabled the
		// table holds the heading, the regular count and the weekly count.
		buildRetention(propertyTable);

		if (dailySchedule.isEnabled()) {
			propertyTable.insertTextProperty(uiConstants.recoveryPointDailyBackup(), String.valueOf(dailySchedule.getRetentionCount()),1);
		}
		
		if (weeklySchedule.isEnabled()) {
			propertyTable.insertTextProperty(uiConstants.recoveryPointWeeklyBackup(), String.valueOf(weeklySchedule.getRetentionCount()),1);
		}
		
		if (monthlySchedule.isEnabled()) {
			propertyTable.insertTextProperty(uiConstants.recoveryPointMonthlyBackup(), String.valueOf(monthlySchedule.getRetentionCount()),1);
		}
		
		container.add(propertyTable.render());
				
		return container;
	}	
    
    /**
     * Returns the day name followed by a colon for the first item of a day, and an empty string
     * otherwise, which leaves the label cell blank on that day's later rows.
     */
    private String getDayOfWeek(BaseDailyScheduleDetailItem backupFullItem) {
        return backupFullItem.isFirst() ? backupFullItem.getDayOfWeek() + ":" : "";
    }
    
    /**
     * Formats a replication window as its start and end times, each built by
     * ScheduleUtils.formatTime from hour and minute, and inserted into the same localized message
     * that merge windows use.
     */
    private String getReplicationSchedulDetailString(ScheduleDetailItem mergeDetailItem) {
        return uiMessages.PolicyDetailsPanel_MergeDetailInfo(
                ScheduleUtils.formatTime(mergeDetailItem.getStartTime().getHour(), mergeDetailItem.getStartTime().getMinute()),
                ScheduleUtils.formatTime(mergeDetailItem.getEndTime().getHour(), mergeDetailItem.getEndTime().getMinute()));
    }
    
    /**
     * Picks the message by unit: when the unit equals ScheduleUtils.Kbps_Unit the Kbps wording is
     * used, otherwise the default throttle wording. Both messages receive the throttle value as a
     * string plus the formatted start and end times.
     */
    private String getThrottleSchedulDetailString(ThrottleItem throttleItem) {
        String strDetail;
        
        if (throttleItem.getUnit() == ScheduleUtils.Kbps_Unit) {
            strDetail = uiMessages.PolicyDetailsPanel_ReplicationThrottleDetailInfoKbps(
                    String.valueOf(throttleItem.getThrottleValue()),
                    ScheduleUtils.formatTime(throttleItem.getStartTime().getHour(), throttleItem.getStartTime().getMinute()),
                    ScheduleUtils.formatTime(throttleItem.getEndTime().getHour(), throttleItem.getEndTime().getMinute()));
        }
        else {
            strDetail = uiMessages.PolicyDetailsPanel_ReplicationThrottleDetailInfo(
                    String.valueOf(throttleItem.getThrottleValue()),
                    ScheduleUtils.formatTime(throttleItem.getStartTime().getHour(), throttleItem.getStartTime().getMinute()),
                    ScheduleUtils.formatTime(throttleItem.getEndTime().getHour(), throttleItem.getEndTime().getMinute()));
        }
        
        return strDetail;
    }
    
    /**
     * Formats a merge window as its formatted start and end times in the localized merge message.
     */
    private String getMergeSchedulDetailString(MergeDetailItem mergeItem) {
        return uiMessages.PolicyDetailsPanel_MergeDetailInfo(
                ScheduleUtils.formatTime(mergeItem.getStartTime().getHour(), mergeItem.getStartTime().getMinute()),
                ScheduleUtils.formatTime(mergeItem.getEndTime().getHour(), mergeItem.getEndTime().getMinute()));
    }
	
	/**
	 * Advanced panel. When email alert settings exist and are enabled, it shows a bold "Email
	 * Alerts" heading with an empty value, then a second, non-bold table holding the HTML from
	 * getNotificationValue. Otherwise a single row pairs the heading with the "disabled" text.
	 * Both branches end with a blank line.
	 */
	private Widget createWidgetForReplicationAdvance() {
		VerticalLayoutContainer container = new VerticalLayoutContainer();

		container.ensureDebugId("0e0d4575-c323-418e-a179-2a67e0bdb7c2");
		
		// The rps policy and its settings are read without null checks; only the alert settings
		// object itself is tested below.
		RpsEmailAlertSettings rpsEmailAlertSettings = eventModel.getPlanReplicationTaskModel().rpsPolicy.getRpsSettings().getRpsEmailAlertSettings();
		
		PropertyTable propertyTable = new PropertyTable();			
		propertyTable.setPropertyNameBold(true);

		if(rpsEmailAlertSettings!=null && rpsEmailAlertSettings.isEnableSettings()){
			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_EmailAlerts(), "");
			container.add(propertyTable.render());
			
			
			PropertyTable emailAlertPropertyTable = new PropertyTable();			
			emailAlertPropertyTable.setPropertyNameBold(false);
			
			emailAlertPropertyTable.insertHtmlProperty("", getNotificationValue(rpsEmailAlertSettings));
			container.add(emailAlertPropertyTable.render());
		}
		else{
			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_EmailAlerts(), uiConstants.policyDetailsPanel_BackupSettings_Label_EmailAlerts_disable());
			container.add(propertyTable.render());
		}

		container.add(EmptyLine.render());
		
		return container;
	}
	
	
	/**
	 * Builds an HTML block: a bold "send notification on" caption and a bulleted list with one
	 * item for each enabled trigger. The possible triggers are missed jobs, failed jobs,
	 * successful jobs, merge failure, merge success, destination space and data store space. Every
	 * localized text goes through appendEscaped, and only the fixed tags go through
	 * appendHtmlConstant. If no trigger is enabled, the built HTML is discarded and the escaped
	 * "don't send notification" text is returned in its place.
	 */
	private SafeHtml getNotificationValue(RpsEmailAlertSettings emailAlertModel) {

		SafeHtmlBuilder builder = new SafeHtmlBuilder();
		
		// Set to true by any enabled trigger; it decides whether the mail server details are added
		// or the list is replaced.
		boolean willSendNotification = false;
		
		builder.appendHtmlConstant("<b>").appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_SendNotificationOn()).appendHtmlConstant("</b><br>");
		
		builder.appendHtmlConstant("<ul>");
		// 1. missed jobs
		if (emailAlertModel.isEnableEmailOnMissedJob()) {
			willSendNotification = true;
			
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_MissedJobs()).appendHtmlConstant("</li>");
		}

		// 2. failed tasks
		if (emailAlertModel.isEnableEmail()) {
			willSendNotification = true;
			
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_FailedRpsJobs()).appendHtmlConstant("</li>");
		}

		// 3. successful tasks
		if (emailAlertModel.isEnableEmailOnSuccess()) {
			willSendNotification = true;
			
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_SuccessfulRpsJobs()).appendHtmlConstant("</li>");
		}

		if (emailAlertModel.isEnableEmailOnMergeFailure()) {
		    willSendNotification = true;
            
            builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_MergeFailure()).appendHtmlConstant("</li>");
        }

        if (emailAlertModel.isEnableEmailOnMergeSuccess()) {
            willSendNotification = true;
            
            builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_MergeSuccess()).appendHtmlConstant("</li>");
        }

        // 4. space alerts
		if (emailAlertModel.isEnableSpaceNotification()) {
			willSendNotification = true;
			
			// The threshold is the measure number and the unit joined with no separator, and the
			// result is passed into the message as a single string.
			String threshold = emailAlertModel.getSpaceMeasureNum() + emailAlertModel.getSpaceMeasureUnit();
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_InsufficientDestSpace(threshold)).appendHtmlConstant("</li>");
		}

		if (emailAlertModel.isEnableDataStoreSpaceNotification()) {
			willSendNotification = true;
			
			// The data store threshold is built the same way, from its own number and unit.
			String threshold =  emailAlertModel.getDataStoreSpaceMeasureNum() + emailAlertModel.getDataStoreSpaceMeasureUnit();
			builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_InsufficientDataStoreSpace(threshold)).appendHtmlConstant("</li>");
		}
		
		builder.appendHtmlConstant("</ul>");

		if (willSendNotification) {
			// The line break and the mail settings are added only when at least one trigger is
			// listed, so the server details never appear without a reason to send mail.
			builder.appendHtmlConstant("<br>");
			
			buildEmailSettingsValue(builder, emailAlertModel);
		
			return builder.toSafeHtml();
		}

		return SafeHtmlUtils.fromString(uiConstants.policyDetailsPanel_BackupSettings_Text_DontSendNotification());
	}
	
	/**
	 * Adds a bold "Email Settings" caption and then renders a PropertyTable to an HTML string
	 * appended as a constant. The table lists the mail service, server and port, authentication,
	 * subject, sender, recipients, SSL, STARTTLS, HTML format and proxy settings. Strings that may
	 * be null are replaced with "" before they are inserted. Booleans and the recipient list are
	 * formatted by PlanSummaryUtil.
	 */
	private void buildEmailSettingsValue(SafeHtmlBuilder builder, RpsEmailAlertSettings emailAlertModel){

		// The service entry is resolved first because its display name is the value of the first
		// row in the table.
		MailServiceInfo mailServiceInfo = getMailServiceInfo(emailAlertModel);
		
		builder.appendHtmlConstant("<b>").appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_EmailSettings()).appendHtmlConstant("</b><br>");

		// Add email settings info

		PropertyTable propertyTable = new PropertyTable();
		
		propertyTable.setPropertyNameBold(false);
		
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Text_EmailSettings(), "");

		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Service(), mailServiceInfo.getName());
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServer(), emailAlertModel.getSmtp());

		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerPort(), String.valueOf(emailAlertModel.getSmtpPort()));
		
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerRequiresAuth(),
				PlanSummaryUtil.getBooleanValue(emailAlertModel.isMailAuth()));
		// The account row appears only when the mail server needs authentication.
		if (emailAlertModel.isMailAuth()) {
			String tempString = emailAlertModel.getMailUser();
			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerAccount(), tempString != null ? tempString : "");
		}

		// Empty lines split the table into three groups: server settings, message fields, and
		// proxy settings.
		propertyTable.insertEmptyLine();

		
		String tempString = emailAlertModel.getSubject();
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Subject(), tempString != null ? tempString : "");

		tempString = emailAlertModel.getFromAddress();
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_From(), tempString != null ? tempString : "");

		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Recipients(), PlanSummaryUtil.getMailRecipientsValue(emailAlertModel.getRecipients()));

		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_UseSsl(), PlanSummaryUtil.getBooleanValue(emailAlertModel.isEnableSsl()));

		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_SendStartTls(), PlanSummaryUtil.getBooleanValue(emailAlertModel.isEnableTls()));

		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_UseHtmlFormat(), PlanSummaryUtil.getBooleanValue(emailAlertModel.isEnableHTMLFormat()));

		propertyTable.insertEmptyLine();
		
		propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_UseProxy(), PlanSummaryUtil.getBooleanValue(emailAlertModel.isEnableProxy()));

		// Proxy address, port and authentication rows appear only when the proxy is enabled. The
		// proxy username row appears only when proxy authentication is also on.
		if (emailAlertModel.isEnableProxy()) {
			tempString = emailAlertModel.getProxyAddress();
			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServer(), tempString != null ? tempString : "");

			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerPort(), String.valueOf(emailAlertModel.getProxyPort()));

			propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerRequiresAuth(),
					PlanSummaryUtil.getBooleanValue(emailAlertModel.isProxyAuth()));
			if (emailAlertModel.isProxyAuth()) {
				tempString = emailAlertModel.getProxyUsername();
				propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerUsername(), tempString != null ? tempString : "");
			}
		}

		// The table's HTML goes in through appendHtmlConstant and is not escaped by the builder,
		// so the values above reach the page in whatever form PropertyTable produces.
		builder.appendHtmlConstant(propertyTable.getHtml());

		}

	/**
	 * Creates an email settings window only to get its list of known mail services and its
	 * fallback "other" entry. The stored service name is mapped through
	 * PlanSummaryUtil.getMailServiceName and compared by exact string equality with each entry's
	 * name. The first match is returned. When the model is null, or no name matches, the "other"
	 * entry is returned.
	 */
	private MailServiceInfo getMailServiceInfo(RpsEmailAlertSettings emailAlertModel) {

		EmailSettingsWindow emailSettingsWindow = new EmailSettingsWindow(false);
		emailSettingsWindow.ensureDebugId("92022024-7ce8-4a8e-88b8-6640dbaa4f90");
		
		ListStore<MailServiceInfo> mailInfoListStore = emailSettingsWindow.CreateMailServiceInfo();
		MailServiceInfo otherServiceInfo = emailSettingsWindow.getOtherMailServiceInfo();

		// This null check comes after the window is built, so the fallback entry is already there
		// to return.
		if (emailAlertModel == null) {
			return otherServiceInfo;
		}

		String serviceName = PlanSummaryUtil.getMailServiceName(emailAlertModel.getMailServiceName());

		// The entries are scanned in store order by index, so if two entries share a name the
		// earlier one wins.
		for (int i = 0; i < mailInfoListStore.getCount(); i++) {
			MailServiceInfo serviceInfo = mailInfoListStore.getAt(i);

			if (serviceInfo.getName().equals(serviceName)) {
				return serviceInfo;
			}
		}

		return otherServiceInfo;
	}
}
