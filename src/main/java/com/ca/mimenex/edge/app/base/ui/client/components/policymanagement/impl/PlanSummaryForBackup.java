/*
 * Builds a read-only summary of a backup plan as four stacked panels: source, destination,
 * schedule and advanced settings. Each panel is built from the backup configuration and
 * preferences held in the plan's event model, turning stored codes and flags into localized text
 * or escaped HTML rows in property tables. The schedule panel follows one of two paths. If the
 * retention policy uses backup sets, it shows the recovery-set layout. Otherwise it shows detailed
 * per-weekday items, then the daily/weekly/monthly period schedules, then start time, retention
 * and catalog rows. Protected builders are meant to be overridden.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.backup.BackupSettings;
import com.ca.arcflash.ui.client.backup.EmailSettingsWindow;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.MailServiceInfo;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.DailyScheduleDetailItem;
import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.MergeDetailItem;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.arcflash.webservice.data.ScheduleDetailItem;
import com.ca.arcflash.webservice.data.ThrottleItem;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupEmail;
import com.ca.arcflash.webservice.data.backup.BackupSchedule;
import com.ca.arcflash.webservice.data.backup.BackupVolumes;
import com.ca.arcflash.webservice.data.merge.RetentionPolicy;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EmptyLine;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyAlignTable;
import com.extjs.gxt.ui.client.store.ListStore;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Summary panel for backup plans; the four sections are built once, in the constructor, from the
 * model passed in, so later changes to that model are not reflected.
 */
public class PlanSummaryForBackup extends PlanSummaryBase 
{
    /**
     * Source of every value shown; all builders reach the configuration through
     * getPolicyBackupEventModel(), so it must be non-null and carry a backup configuration.
     */
    protected EventModel eventModel;
    /**
     * Initialized at field-init time, before the constructor body runs, which is what lets the
     * constructor's builder calls use these string bundles.
     */
    protected UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    protected UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;
    
    public PlanSummaryForBackup(EventModel eventModel)
    {
        // Must be assigned before the insertPanel calls below, because every createWidget method
        // reads eventModel while the constructor is still running.
        this.eventModel = eventModel;
        // The call order here fixes the order of the sections on screen: source, destination,
        // schedule, advanced.
        insertPanel(uiConstants.planSettingsSource(), createWidgetForBackupSource());
        insertPanel(uiConstants.planSettingsDest(), createWidgetForBackupDest());
        insertPanel(uiConstants.planSettingsSchedule(), createWidgetForBackupSchedule());
        insertPanel(uiConstants.planSettingsAdvanced(), createWidgetForBackupAdvance());
    }
    
    /**
     * Renders one bold-labelled row with the backup source text, followed by a blank spacer line.
     */
    protected Widget createWidgetForBackupSource()
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("73cf3ac3-ccc4-40c8-95f6-c300f402c611");
        
        PropertyAlignTable propertyTable = new PropertyAlignTable();
        propertyTable.setPropertyNameBold(true);
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSource(), 
                getBackupSourceValue(eventModel.getPolicyBackupEventModel().getBackupSettingsModel()));
        container.add(propertyTable.render());
        container.add(EmptyLine.render());
        return container;
    }
    
    /**
     * Returns the entire-machine text when the whole machine is selected; otherwise it joins the
     * selected volume names in list order with the localized separator. Two marker names are
     * replaced by localized labels. For example, volumes ["C:", "SYSTEM_VOLUME"] become "C:", then
     * the separator, then the system-volume label. An empty volume list yields an empty string.
     */
    protected String getBackupSourceValue(BackupConfiguration backupSettingsModel)
    {
        BackupVolumes volumeModel = backupSettingsModel.getBackupVolumes();
        if (volumeModel.isFullMachine())
        {
            return uiConstants.policyDetailsPanel_BackupSettings_Text_EntireMachine();
        }
        else
        {
            // Built by plain concatenation; the separator is only added before the second and
            // later entries, so there is never a leading or trailing separator.
            String value = "";
            for (int i = 0; i < volumeModel.getVolumes().size(); i++)
            {
                String volume = volumeModel.getVolumes().get(i);
                // Exact, case-sensitive match; any other volume string is shown unchanged.
                if (volume.equals("SYSTEM_VOLUME")) {
                    volume = UIContext.Constants.systemVolume();
                }
                else if (volume.equals("BOOT_VOLUME")) {
                    volume = UIContext.Constants.bootVolume();
                }
                value += i > 0 ? uiConstants.policyDetailsPanel_BackupSettings_Text_VolumeSeparator() : ""; 
                value += volume;
            }
            return value;
        }
    }
    
    
    /**
     * Chooses between two row sets. An RPS destination shows a title plus node host and data store
     * name. A local or shared destination shows the path plus encryption and compression rows.
     */
    protected Widget createWidgetForBackupDest()
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("0e85066d-a08b-4f5a-acf6-265a3b04151f");

        PropertyAlignTable propertyTable = new PropertyAlignTable();
        propertyTable.setPropertyNameBold(true);
        
        PolicyBackupEventModel policyModel = eventModel.getPolicyBackupEventModel();
        BackupConfiguration backupSettingsModel = policyModel.getBackupSettingsModel();
        
        /*process for rps destination*/  
        if (!backupSettingsModel.isD2dOrRPSDestType())
        {
            // Reached when isD2dOrRPSDestType() returns false, so false means the RPS destination
            // here; the host and data store rows assume the RPS destination setting and its host
            // are present.
            container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_UseRps()));
            /* host name of the rps destination*/
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_ProtectionNode(), 
                    backupSettingsModel.getBackupRpsDestSetting().getRpsHost().getRhostname());
            
            /* data store name*/
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_DataStore(), 
                    backupSettingsModel.getBackupRpsDestSetting().getRPSDataStoreDisplayName());
        }
        /*process for local/shared destination*/  
        else 
        {
            // Linux plans keep their destination in the model's backupLocationInfo session
            // location rather than in the configuration's destination string.
            if (policyModel instanceof LinuxPolicyBackupEventModel)
            {
                LinuxPolicyBackupEventModel model = (LinuxPolicyBackupEventModel)policyModel;
                propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_BackupDestination(), 
                        model.backupLocationInfo.getSessionLocation());
                
                propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Encryption(), 
                        getEncryptionValue(backupSettingsModel));
            }
            else
            {
                propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_BackupDestination(), 
                        backupSettingsModel.getDestination());
            }
            /* encryption type */
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Encryption(), 
                    getEncryptionValue(backupSettingsModel));
            /* compression type*/
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Compression(), 
                    getCompressionValue(backupSettingsModel));
        }
        // The table is rendered only after all rows are inserted, so the rows appear in insertion
        // order under any title added above.
        container.add(propertyTable.render());
        container.add(EmptyLine.render());
        return container;
    }
    
    /**
     * A null configuration gives an empty string rather than an algorithm name.
     */
    protected String getEncryptionValue(BackupConfiguration backupSettingsModel)
    {
        if (backupSettingsModel == null)
        {
            return "";
        }
        long algorithm = backupSettingsModel.getEncryptionAlgorithm();
        // Only the low 16 bits of the stored value are used for the name lookup; for example,
        // 0x10003 & 0xffff gives 3, so any higher bits have no effect on the text shown.
        return Utils.jobMonitorEncrytionAlgorithm2String(algorithm & 0xffff);
    }
    
    /**
     * A null configuration, level 0 and any level other than 1 or 9 all map to the no-compression
     * text; level 1 is standard and 9 is maximum.
     */
    protected String getCompressionValue(BackupConfiguration backupSettingsModel)
    {
        if (backupSettingsModel == null)
        {    
            return uiConstants.policyDetailsPanel_BackupSettings_Text_NoCompression();
        }
        
        switch (backupSettingsModel.getCompressionLevel())
        {
            case 1: 
                return uiConstants.policyDetailsPanel_BackupSettings_Text_StandardCompression();
            case 9: 
                return uiConstants.policyDetailsPanel_BackupSettings_Text_MaximumCompression();
            case 0:
            default:
                return uiConstants.policyDetailsPanel_BackupSettings_Text_NoCompression();
        }
    }
    
    //backupSet schedule string
    protected String getBackupSetsSchedule(BackupConfiguration setting)
    {
        // Describes when a new backup set starts. Weekly mode names a weekday. Monthly mode names
        // a day number, or the last day when the value is 32. A space and the first-or-last backup
        // suffix are then appended. For example, monthly day 15 with isStartWithFirst false gives
        // the every-month text for "15", a space, then the last label.
        String valueString = ""; 
        if (setting.getRetentionPolicy().isUseWeekly())
        {
            String strDay = "";
            // Days are numbered 1 (Sunday) to 7 (Saturday); any value outside that range falls
            // back to Sunday instead of failing.
            switch (setting.getRetentionPolicy().getDayOfWeek())
            {
                case 1:
                    strDay = uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeSunday();
                    break;
                case 2:
                    strDay = uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeMonday();
                    break;
                case 3:
                    strDay = uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeTuesday();
                    break;
                case 4:
                    strDay = uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeWednesday();
                    break;
                case 5:
                    strDay = uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeThursday();
                    break;
                case 6:
                    strDay = uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeFriday();
                    break;
                case 7:
                    strDay = uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeSaturday();
                    break;
                default:
                    strDay = uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeSunday();
                    break;
            };
            valueString = uiMessages.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeWeek(strDay);     
        }
        else
        {
            // 32 is kept apart from the real day numbers 1 to 31 and is shown as the last-day
            // label.
            if (setting.getRetentionPolicy().getDayOfMonth() == 32)
            {
                valueString = uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeLastDay();
            }
            else
            {
                valueString = uiMessages.policyDetailsPanel_BackupSettings_Label_BackupSetsTimeEveryMonth(String.valueOf(setting.getRetentionPolicy().getDayOfMonth()));
            }
        }
        
        // Always appends exactly one suffix, so the result is never just the day text.
        if (setting.getRetentionPolicy().isStartWithFirst())
        {
            valueString += " " + uiConstants.policyDetailsPanel_BackupSettings_Label_SpecifiedBackupSetsTimeFirst();
        }
        else
        {
            valueString += " " + uiConstants.policyDetailsPanel_BackupSettings_Label_SpecifiedBackupSetsTimeLast();;
        }
        
        return valueString;
    }
    
    //Repeat info of a backup sets schedule
    protected String getBackupSetsScheduleInfo(BackupSchedule schedule ) 
    {
        // Formats an interval and unit pair into the localized repeat-every message; for example,
        // interval 2 with unit 1 passes 2 and the hours label to the message.
        String valueString = "";
        String unitString = "";
        // Units 0, 1 and 2 are minutes, hours and days; any other unit leaves unitString empty, so
        // the message carries only the number.
        switch (schedule.getIntervalUnit())
        {            
            case 0:  //minutes
                unitString = UIContext.Constants.scheduleLabelMinutes();
                break;
            case 1:  //hours
                unitString = UIContext.Constants.scheduleLabelHours();
                break;
            case 2:  //days
                unitString = UIContext.Constants.scheduleLabelDays();
                break;
        }
        valueString = uiMessages.policyDetailsPanel_BackupSettings_Text_RepeatEvery(schedule.getInterval(), unitString);
        return valueString;
    }
    
    /**
     * Builds the schedule panel. Backup-set plans return early through getRecoverySetsSetting. All
     * other plans get detailed weekday items, if any exist, and then the period schedules, start
     * time, retention and catalog sections, in that order. Both the detailed and period sections
     * can appear together.
     */
    private Widget createWidgetForBackupSchedule()
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("a8f8bdeb-4d30-4f4c-9158-bfd70535824c");
        
        // The configuration, its retention policy, its advance schedule and that schedule's period
        // schedule are all dereferenced without null checks.
        BackupConfiguration backupSettingsModel = eventModel.getPolicyBackupEventModel().getBackupSettingsModel();
        RetentionPolicy retentionPolicy = backupSettingsModel.getRetentionPolicy();
        
        /*process for backup sets*/
        if (retentionPolicy.isUseBackupSet())
        {
            // The same container is passed in and returned, so the backup-set rows end up in this
            // panel's debug-id container.
            return getRecoverySetsSetting(container, backupSettingsModel);
        }
        
        AdvanceSchedule advanceSchedule = backupSettingsModel.getAdvanceSchedule();
        // A null or empty list skips the detailed section entirely, leaving only the period-based
        // sections.
        List<DailyScheduleDetailItem> detailSchedule = advanceSchedule.getDailyScheduleDetailItems();
        
        /*process for daily-detailed schedule*/
        if (detailSchedule != null && !detailSchedule.isEmpty())
        {   
            // Items are sorted into five buckets, one per section rendered below; each bucket
            // keeps weekday order from the outer loop.
            ArrayList<DailyBackupScheduleDetailItem> fullScheduleItems = new ArrayList<DailyBackupScheduleDetailItem>();
            ArrayList<DailyBackupScheduleDetailItem> incrementalScheduleItems = new ArrayList<DailyBackupScheduleDetailItem>();
            ArrayList<DailyBackupScheduleDetailItem> verifyScheduleItems = new ArrayList<DailyBackupScheduleDetailItem>();
            ArrayList<DailyThrottleDetailItem> throttelDetailItems = new ArrayList<DailyThrottleDetailItem>();
            ArrayList<DailyMergeDetailItem> mergeDetailItems = new ArrayList<DailyMergeDetailItem>();
            // The outer loop runs days 1 to 7 and rescans the whole list each time, so output is
            // ordered Sunday to Saturday whatever the input order, at the cost of 7 passes over
            // the list.
            for (int i=0; i<7; i++)
            {
                for (DailyScheduleDetailItem detailItemValue : detailSchedule)
                {
                    int nDay = detailItemValue.getDayofWeek();
                    String strDay = Utils.getDayofWeek(nDay);
                    // Only the item whose day matches the current pass is expanded; strDay was
                    // computed for every item but is only used here.
                    if (detailItemValue.getDayofWeek() == i + 1)
                    {
                        // These flags reset for each matching detail item, so within each job type
                        // only the first row of that item carries the day label. Two items with
                        // the same day would each get a labelled first row.
                        boolean firstFull = true;
                        boolean firstInc = true;
                        boolean firstVerify = true;
                        // Items whose job type is not full, incremental or verify are skipped and
                        // appear in no section.
                        for (ScheduleDetailItem scheduleItem : detailItemValue.getScheduleDetailItems())
                        {
                            if (ScheduleUtils.FULL_BACKUP == scheduleItem.getJobType())
                            {
                                DailyBackupScheduleDetailItem dailyBackupFullItem = new DailyBackupScheduleDetailItem(strDay, scheduleItem);
                                dailyBackupFullItem.setFirst(firstFull);
                                fullScheduleItems.add(dailyBackupFullItem);
                                if (firstFull)
                                {
                                    firstFull = false;
                                }
                            }
                            else if (ScheduleUtils.INC_BACKUP == scheduleItem.getJobType())
                            {
                                DailyBackupScheduleDetailItem dailyBackupIncItem = new DailyBackupScheduleDetailItem(strDay, scheduleItem);
                                dailyBackupIncItem.setFirst(firstInc);
                                incrementalScheduleItems.add(dailyBackupIncItem);
                                if (firstInc)
                                {
                                    firstInc = false;
                                }
                            }
                            else if (ScheduleUtils.VERIFY_BACKUP == scheduleItem.getJobType())
                            {
                                DailyBackupScheduleDetailItem dailyBackupVerifyItem = new DailyBackupScheduleDetailItem(strDay, scheduleItem);
                                dailyBackupVerifyItem.setFirst(firstVerify);
                                verifyScheduleItems.add(dailyBackupVerifyItem);
                                if (firstVerify)
                                {
                                    firstVerify = false;
                                }
                            }
                        }
                        
                        //set throttle schedule
                        boolean first = true;
                        // Throttle and merge rows follow the same first-row labelling rule, with
                        // one flag reused and reset between the two loops.
                        for (ThrottleItem throttleItem : detailItemValue.getThrottleItems())
                        {
                           DailyThrottleDetailItem throttleDetailItem = new DailyThrottleDetailItem(strDay, throttleItem);
                           throttleDetailItem.setFirst(first);
                           throttelDetailItems.add(throttleDetailItem);
                           if (first)
                           {
                               first = false;
                           }
                        }
                        
                      //set Merge schedule
                        first = true;
                        for (MergeDetailItem mergItem : detailItemValue.getMergeDetailItems())
                        {
                           DailyMergeDetailItem mergDetailItem = new DailyMergeDetailItem(strDay, mergItem);
                           mergDetailItem.setFirst(first);
                           mergeDetailItems.add(mergDetailItem);
                           if (first)
                           {
                               first = false;
                           }
                        }
                    }
                }
            }
            
            //Full backup schedule
            if (!fullScheduleItems.isEmpty())
            {
                // Each non-empty bucket gets its own title and table; empty buckets produce no
                // title at all.
                container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_FullBackup()));
                PropertyAlignTable propertyTable = new PropertyAlignTable();
                propertyTable.setPropertyNameBold(true);
                for (DailyBackupScheduleDetailItem backupFullItem : fullScheduleItems)
                {
                    String strDetail = getSchedulDetailString(backupFullItem.getDetailItem());
                    // The name column holds "Day:" only on each day's first row and is blank on
                    // the rest, so a day's rows read as one group.
                    propertyTable.insertTextProperty(getDayOfWeek(backupFullItem), strDetail, 1);
                }
                container.add(propertyTable.render());
            }
            
            //Incremental backup schedule
            if (!incrementalScheduleItems.isEmpty())
            {
                container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_IncrementalBackup()));
                PropertyAlignTable propertyTable = new PropertyAlignTable();
                propertyTable.setPropertyNameBold(true);
                for (DailyBackupScheduleDetailItem backupIncItem : incrementalScheduleItems)
                {
                    String strDetail = getSchedulDetailString(backupIncItem.getDetailItem());
                    propertyTable.insertTextProperty(getDayOfWeek(backupIncItem), strDetail, 1);
                }
                container.add(propertyTable.render());
            }
            
            //Verify backup schedule
            if (!verifyScheduleItems.isEmpty())
            {
                container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_VerifyBackup()));
                PropertyAlignTable propertyTable = new PropertyAlignTable();
                propertyTable.setPropertyNameBold(true);
                for (DailyBackupScheduleDetailItem verifyItem : verifyScheduleItems)
                {
                    String strDetail = getSchedulDetailString(verifyItem.getDetailItem());
                    propertyTable.insertTextProperty(getDayOfWeek(verifyItem), strDetail, 1);
                }
                container.add(propertyTable.render());
            }
            
            //Throttle schedule
            if (!throttelDetailItems.isEmpty())
            {
                container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_ScheduleThrottle()));
                PropertyAlignTable propertyTable = new PropertyAlignTable();
                propertyTable.setPropertyNameBold(true);
                for (DailyThrottleDetailItem throttleItem : throttelDetailItems)
                {
                    String strDetail = getThrottleSchedulDetailString(throttleItem.getThrottleItem());
                    propertyTable.insertTextProperty(getDayOfWeek(throttleItem), strDetail, 1);
                }
                container.add(propertyTable.render());
            }
            
            //Merge schedule
            if (!mergeDetailItems.isEmpty())
            {
                container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_ScheduleMerge()));
                PropertyAlignTable propertyTable = new PropertyAlignTable();
                propertyTable.setPropertyNameBold(true);
                for (DailyMergeDetailItem mergItem : mergeDetailItems)
                {
                    String strDetail = getMergeSchedulDetailString(mergItem.getMergeDetailItem());
                    propertyTable.insertTextProperty(getDayOfWeek(mergItem), strDetail, 1);
                }
                container.add(propertyTable.render());
            }
            
            // One spacer follows the whole detailed section, not each sub-table.
            container.add(EmptyLine.render());
        }
        
        /*process for period-detailed schedule*/
        PeriodSchedule periodSchedule = advanceSchedule.getPeriodSchedule();
        
        //daily schedule
        EveryDaySchedule dailySchedule = periodSchedule.getDaySchedule();
        // Each period schedule is shown only when enabled. Its rows are backup type and start
        // time, followed by the extra day information.
        if (dailySchedule.isEnabled())
        {
            container.add(setTitleField(UIContext.Constants.periodDailyBackup()));
            PropertyAlignTable propertyTable = new PropertyAlignTable();
            propertyTable.setPropertyNameBold(true);
            propertyTable.insertTextProperty(UIContext.Constants.periodBackupType() + ":", ScheduleUtils.getJobTypeStr(dailySchedule.getBkpType()), 1);
            propertyTable.insertTextProperty(UIContext.Constants.scheduleStartAt() + ":", ScheduleUtils.formatTime(
                    dailySchedule.getDayTime().getHour(), dailySchedule.getDayTime().getMinute()), 1);
            // Index i in the enabled-day array maps to weekday number i + 1, so index 0 is the
            // first day; the array must have at least 7 entries.
            for (int i = 0; i< 7 ; i++)
            {
                if(dailySchedule.getDayEnabled()[i])
                {
                    // Every enabled day gets its own row with an empty name, listed under the
                    // start-time row.
                    propertyTable.insertTextProperty("", Utils.getDayofWeek(Integer.valueOf(i+1)), 1);
                }
            }
            container.add(propertyTable.render());
            container.add(EmptyLine.render());
        }
        
      //weekly schedule
        EveryWeekSchedule weeklySchedule = periodSchedule.getWeekSchedule();
        if (weeklySchedule.isEnabled())
        {
            container.add(setTitleField(UIContext.Constants.periodWeeklyBackup()));
            PropertyAlignTable propertyTable = new PropertyAlignTable();
            propertyTable.setPropertyNameBold(true);
            propertyTable.insertTextProperty(UIContext.Constants.periodBackupType() + ":", ScheduleUtils.getJobTypeStr(weeklySchedule.getBkpType()), 1);
            // Weekly start is shown as the formatted time, a comma and space, then the weekday
            // name.
            String weekStr = ScheduleUtils.getDayOfWeekString(weeklySchedule.getDayOfWeek());
            propertyTable.insertTextProperty(UIContext.Constants.scheduleStartAt() + ":", 
                    ScheduleUtils.formatTime(weeklySchedule.getDayTime().getHour(), weeklySchedule.getDayTime().getMinute()) + ", " + weekStr, 1);
            container.add(propertyTable.render());
            container.add(EmptyLine.render());
        }
        
        //monthly schedule
        EveryMonthSchedule monthlySchedule = periodSchedule.getMonthSchedule();
        if (monthlySchedule.isEnabled())
        {
            container.add(setTitleField(UIContext.Constants.periodMonthlyBackup()));
            PropertyAlignTable propertyTable = new PropertyAlignTable();
            propertyTable.setPropertyNameBold(true);
            propertyTable.insertTextProperty(UIContext.Constants.periodBackupType() + ":", ScheduleUtils.getJobTypeStr(monthlySchedule.getBkpType()), 1);
            StringBuilder startAt = new StringBuilder(ScheduleUtils.formatTime(monthlySchedule.getDayTime().getHour(), monthlySchedule.getDayTime().getMinute()));
            startAt.append(", ");
            
            // Day-of-month takes precedence over week-of-month. If neither is enabled, the start
            // text ends with just the trailing ", ".
            if(monthlySchedule.isDayOfMonthEnabled())
            {
                startAt.append(ScheduleUtils.getDayOfMonthString(new Integer(monthlySchedule.getDayOfMonth())));
            }
            else if(monthlySchedule.isWeekOfMonthEnabled())
            {
                startAt.append(ScheduleUtils.getWeekNumofMonthString(monthlySchedule.getWeekNumOfMonth(), monthlySchedule.getWeekDayOfMonth()));
            }
            
            propertyTable.insertTextProperty(UIContext.Constants.scheduleStartAt() + ":", startAt.toString(), 1);
            
            container.add(propertyTable.render());
            container.add(EmptyLine.render());
        }
        
        // Start time, retention and catalog rows are added after every schedule section, so they
        // always close the panel for non-backup-set plans.
        addStartTimeSetting(container, backupSettingsModel);
        addRetentionSetting(container, backupSettingsModel);
        
        addCatalogSetting(container, backupSettingsModel);
        addRecoveryPointCheckSetting(container, backupSettingsModel);
        
        return container;
    }
    
    /**
     * Shows the recovery-set start date and time, then repeat rows for each enabled incremental,
     * full and verify schedule. The backup-set schedule and optional set count follow, then the
     * catalog rows. The container passed in is returned to the caller.
     */
    protected Widget getRecoverySetsSetting(VerticalLayoutContainer container, BackupConfiguration backupSettingsModel)
    {
        RetentionPolicy retentionPolicy = backupSettingsModel.getRetentionPolicy();
        
        PropertyAlignTable propertyTable = new PropertyAlignTable();
        propertyTable.setPropertyNameBold(true);
        
        // The stored month is shifted by one before formatting, so a stored 0 is shown as month 1;
        // hour and minute come from the hour-of-day fields.
        propertyTable.insertTextProperty(uiConstants.scheduleDetailRecoverySetStartDateAndTime(), 
                ScheduleUtils.formatDate(backupSettingsModel.getStartTime().getYear(), backupSettingsModel.getStartTime().getMonth() + 1, backupSettingsModel.getStartTime().getDay())
                + " " + ScheduleUtils.formatTime(backupSettingsModel.getStartTime().getHourOfday(), backupSettingsModel.getStartTime().getMinute()));
        
        // A missing or disabled schedule simply adds no row; incremental is listed before full and
        // verify.
        BackupSchedule incBackupSchedule = backupSettingsModel.getIncrementalBackupSchedule();
        if (incBackupSchedule != null && incBackupSchedule.isEnabled())
        {
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_IncrementalBackup(), getBackupSetsScheduleInfo(incBackupSchedule));
        }
        
        BackupSchedule fullBackupSchedule = backupSettingsModel.getFullBackupSchedule();
        if (fullBackupSchedule != null && fullBackupSchedule.isEnabled())
        {
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_FullBackup(), getBackupSetsScheduleInfo(fullBackupSchedule));
        }
        
        BackupSchedule verifyBackupSchedule =  backupSettingsModel.getResyncBackupSchedule();
        if (verifyBackupSchedule != null && verifyBackupSchedule.isEnabled())
        {
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_VerifyBackup(), getBackupSetsScheduleInfo(verifyBackupSchedule));
        }
        
        
        // The backup-set schedule row is always shown in this path.
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsSchedule(), 
                getBackupSetsSchedule(backupSettingsModel));
        // A count of zero or less is treated as unset and gets no row.
        if (retentionPolicy.getBackupSetCount() > 0)
        {   
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_BackupSetsCount(), 
                    String.valueOf(retentionPolicy.getBackupSetCount()));
        }
        container.add(propertyTable.render());
        // Catalog rows come after the recovery-set table, matching the end of the non-backup-set
        // path.
        addCatalogSetting(container, backupSettingsModel);
        addRecoveryPointCheckSetting(container, backupSettingsModel);
        return container;
    }
    
    /**
     * Catalog values are HTML with line breaks, so they go in through insertHtmlProperty rather
     * than as plain text.
     */
    protected void addCatalogSetting(VerticalLayoutContainer container, BackupConfiguration backupSettingsModel)
    {
        PropertyAlignTable propertyTable = new PropertyAlignTable();
        propertyTable.setPropertyNameBold(true);
        propertyTable.insertHtmlProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Catalogs(), getCatalogValue(backupSettingsModel));
        container.add(propertyTable.render());
        container.add(EmptyLine.render());
    }
    
    protected void addRecoveryPointCheckSetting(VerticalLayoutContainer container, BackupConfiguration backupSettingsModel)
    {
        
    }
    
    /**
     * Adds a start-time row only when the advance schedule carries a positive start time; zero or
     * negative values show nothing.
     */
    protected void addStartTimeSetting(VerticalLayoutContainer container, BackupConfiguration backupSettingsModel)
    {
        AdvanceSchedule advanceSchedule = backupSettingsModel.getAdvanceSchedule();
        if (advanceSchedule.getScheduleStartTime() > 0)
        {
            // The stored value is passed to Date(long), so it is read as milliseconds since the
            // epoch, and then formatted in server time.
            Date startTimeDate = new Date(advanceSchedule.getScheduleStartTime());
            PropertyAlignTable propertyTable = new PropertyAlignTable();
            propertyTable.setPropertyNameBold(true);
            propertyTable.insertTextProperty(uiConstants.scheduleStartTime(), Utils.formatDateToServerTime(startTimeDate));
            container.add(propertyTable.render());
            container.add(EmptyLine.render());
        }
    }
    
    /**
     * Lists retained recovery-point counts; each period count appears only when that period is
     * enabled.
     */
    protected void addRetentionSetting(VerticalLayoutContainer container, BackupConfiguration backupSettingsModel)
    {
        /* recovery points */
        PeriodSchedule periodSchedule = backupSettingsModel.getAdvanceSchedule().getPeriodSchedule();
        EveryDaySchedule dailySchedule = periodSchedule.getDaySchedule();
        EveryWeekSchedule weeklySchedule = periodSchedule.getWeekSchedule();
        EveryMonthSchedule monthlySchedule = periodSchedule.getMonthSchedule();
        
        PropertyAlignTable propertyTable = new PropertyAlignTable();
        propertyTable.setPropertyNameBold(true);
        
        // The title is added before the table, so it shows even when only the regular-backups row
        // follows.
        container.add(setTitleField(uiConstants.policyDetailsPanel_BackupSettings_Label_RecoveryPoints()));
        if (dailySchedule.isEnabled())
        {
            propertyTable.insertTextProperty(uiConstants.recoveryPointDailyBackup(), String.valueOf(dailySchedule.getRetentionCount()), 1);
        }
        if (weeklySchedule.isEnabled())
        {
            propertyTable.insertTextProperty(uiConstants.recoveryPointWeeklyBackup(), String.valueOf(weeklySchedule.getRetentionCount()), 1);
        }
        if (monthlySchedule.isEnabled())
        {
            propertyTable.insertTextProperty(uiConstants.recoveryPointMonthlyBackup(), String.valueOf(monthlySchedule.getRetentionCount()), 1);
        }
        // The regular-backups count is always listed, taken from the configuration itself rather
        // than a period schedule.
        propertyTable.insertTextProperty(uiConstants.recoveryPointRegularBackups(), String.valueOf(backupSettingsModel.getRetentionCount()), 1);
        container.add(propertyTable.render());
        container.add(EmptyLine.render());
    }
    
    /**
     * Shared by all three detail-item kinds through their common base type.
     */
    private String getDayOfWeek(BaseDailyScheduleDetailItem  backupFullItem)
    {
        // Adds the colon here so continuation rows get a truly empty name cell rather than a stray
        // ":".
        return backupFullItem.isFirst() ? backupFullItem.getDayOfWeek() + ":" : "";
    }
    
    /**
     * Repeating items show the repeat interval plus start and end times. Others show only the
     * start time, and the end time is ignored.
     */
    private String getSchedulDetailString(ScheduleDetailItem scheduleItem)
    {
        String strDetail = "";
        if (scheduleItem.isRepeatEnabled())
        {
            strDetail = uiMessages.PolicyDetailsPanel_ScheduleDetailInfo(
                    ScheduleUtils.getScheduleRepeatStr(scheduleItem.getInterval(), scheduleItem.getIntervalUnit()),
                    ScheduleUtils.formatTime(scheduleItem.getStartTime().getHour(), scheduleItem.getStartTime().getMinute()),
                    ScheduleUtils.formatTime(scheduleItem.getEndTime().getHour(), scheduleItem.getEndTime().getMinute()));
        }
        else
        {
            strDetail = uiMessages.PolicyDetailsPanel_ScheduleDetailStartAtInfo(
                    ScheduleUtils.formatTime(scheduleItem.getStartTime().getHour(), scheduleItem.getStartTime().getMinute()));
        }
        return strDetail;
    }
    
    /**
     * Throttle rows show the throttle value with its start and end times; no unit is added here.
     */
    private String getThrottleSchedulDetailString(ThrottleItem throttleItem)
    {
        return uiMessages.PolicyDetailsPanel_ThrottleDetailInfo(
                String.valueOf(throttleItem.getThrottleValue()),
                ScheduleUtils.formatTime(throttleItem.getStartTime().getHour(), throttleItem.getStartTime().getMinute()),
                ScheduleUtils.formatTime(throttleItem.getEndTime().getHour(), throttleItem.getEndTime().getMinute()));
    }
    
    /**
     * Merge rows carry only a start and end time window.
     */
    private String getMergeSchedulDetailString(MergeDetailItem mergeItem)
    {
        return uiMessages.PolicyDetailsPanel_MergeDetailInfo(
                ScheduleUtils.formatTime(mergeItem.getStartTime().getHour(), mergeItem.getStartTime().getMinute()),
                ScheduleUtils.formatTime(mergeItem.getEndTime().getHour(), mergeItem.getEndTime().getMinute()));
    }
    
    /**
     * Builds the advanced panel with snapshot type, log truncation and optional pre/post actions.
     * Email alerts come last, expanded in a second table when enabled.
     */
    protected Widget createWidgetForBackupAdvance()
    {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("ddb47dfd-e91a-48af-b922-af56917bc444");
        BackupConfiguration backupSettingsModel = eventModel.getPolicyBackupEventModel().getBackupSettingsModel();
        // Reads email alerts through the preference configuration, which must be present, though
        // the alerts object itself may be null.
        BackupEmail emailAlertModel = eventModel.getPolicyBackupEventModel().getPreferenceConfiguration().getEmailAlerts();

        PropertyAlignTable propertyTable = new PropertyAlignTable();
        propertyTable.setPropertyNameBold(true);
        propertyTable.insertHtmlProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_SnapshotType(), getSnapshotTypeValue(backupSettingsModel));        
        
        propertyTable.insertHtmlProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_TruncateLog(), getTruncateLogValue(backupSettingsModel));
        // getActionValue yields an empty HTML value when nothing is configured, and the row is
        // then left out.
        SafeHtml actionSafeHtml = getActionValue(backupSettingsModel);
        if (!actionSafeHtml.asString().isEmpty())
        {
            propertyTable.insertHtmlProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_PrePostActions(), actionSafeHtml);
        }
        
        // With alerts enabled, the main table ends with an email-alerts label and an empty value.
        // The detail follows in a separate table with non-bold names.
        if(emailAlertModel != null && emailAlertModel.isEnableSettings())
        {
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_EmailAlerts(), "");
            // Rendered before the detail table is added, so the label sits directly above the
            // notification details.
            container.add(propertyTable.render());
            PropertyAlignTable emailAlertPropertyAlignTable = new PropertyAlignTable();
            emailAlertPropertyAlignTable.setPropertyNameBold(false);
            emailAlertPropertyAlignTable.insertHtmlProperty("", getNotificationValue(eventModel.getPolicyBackupEventModel()));
            container.add(emailAlertPropertyAlignTable.render());
        }else
        {
            // Disabled or missing alerts collapse to a single row with the disabled text.
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_EmailAlerts(), uiConstants.policyDetailsPanel_BackupSettings_Label_EmailAlerts_disable());
            container.add(propertyTable.render());
        }
        
        container.add(EmptyLine.render());
        return container;
    }
    
    /**
     * Builds an HTML list of the events that trigger email, then any PKI thresholds and the mail
     * server settings. When no event is enabled, it returns only the escaped don't-send text.
     */
    protected SafeHtml getNotificationValue(PolicyBackupEventModel backupEventModel)
    {
        BackupEmail emailAlertModel = eventModel.getPolicyBackupEventModel().getPreferenceConfiguration().getEmailAlerts();
        RpsEmailAlertSettings rpsEmailAlertModel = eventModel.getPolicyBackupEventModel().getRpsEmailAlertSettings();
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        // Set by every enabled event, including the PKI alert, and decides between the full result
        // and the don't-send text.
        boolean willSendNotification = false;
        
        // All localized text goes through appendEscaped; only fixed tags are added as HTML
        // constants.
        builder.appendHtmlConstant("<b>").appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_SendNotificationOn());
        builder.appendHtmlConstant("</b><br>");
        builder.appendHtmlConstant("<ul>");

        if (emailAlertModel.isEnableEmailOnMissedJob())
        {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_MissedJobs()).appendHtmlConstant("</li>");
        }

        if (emailAlertModel.isEnableEmail())
        {
            String msgString = "";

            // When RPS email is enabled, the failed-job line uses the RPS wording; the success
            // line below uses the same rule.
            if(rpsEmailAlertModel != null && rpsEmailAlertModel.isEnableEmail())
            {
                msgString = uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_FailedBackupRpsJobs();
            }
            else 
            {
                msgString = uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_FailedJobs();
            }

            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(msgString).appendHtmlConstant("</li>");
        }

        if (emailAlertModel.isEnableEmailOnSuccess())
        {
            String msg = "";
            
            if (rpsEmailAlertModel != null && rpsEmailAlertModel.isEnableEmail())
            {
                msg = uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_SuccessfulBackupRpsJobs();
            }
            else
            {
                msg = uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_SuccessfulJobs();
            }
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(msg).appendHtmlConstant("</li>");
        }

        if (emailAlertModel.isEnableEmailOnMergeFailure())
        {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_MergeFailure()).appendHtmlConstant("</li>");
        }

        if (emailAlertModel.isEnableEmailOnMergeSuccess())
        {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_MergeSuccess()).appendHtmlConstant("</li>");
        }

        if (emailAlertModel.isEnableSpaceNotification())
        {
            willSendNotification = true;
            // Number and unit are joined with no separator between them.
            String threshold = emailAlertModel.getSpaceMeasureNum() + emailAlertModel.getSpaceMeasureUnit();
            builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_InsufficientDestSpace(threshold)).appendHtmlConstant("</li>");
        }
        
        // Data store space is the only event read from the RPS settings, and it is shown only when
        // those settings exist.
        if (rpsEmailAlertModel != null && rpsEmailAlertModel.isEnableDataStoreSpaceNotification())
        {
            willSendNotification = true;
            String threshold = rpsEmailAlertModel.getDataStoreSpaceMeasureNum() + rpsEmailAlertModel.getDataStoreSpaceMeasureUnit();
            builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_InsufficientDataStoreSpace(threshold)).appendHtmlConstant("</li>");
        }

        if (emailAlertModel.isNotifyOnNewUpdates())
        {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_NewUpdatesAvailable()).appendHtmlConstant("</li>");
        }
        
        if (emailAlertModel.isEnableSrmPkiAlert())
        {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>").appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_NotifyOn_SrmPkiAlert()).appendHtmlConstant("</li>");
        }
        
        // The list is closed before any threshold or email-settings block, so those render below
        // it rather than as list items.
        builder.appendHtmlConstant("</ul>");
        
        // Append SRM PKI alert settings
        if (emailAlertModel.isEnableSrmPkiAlert())
        {
            // The PKI thresholds block sits between the event list and the mail settings.
            builder.appendHtmlConstant("<br>");
            buildSrmPkiAlertSettings(builder, emailAlertModel);
        }

        // When no event was enabled, everything built so far, including the header and empty list,
        // is discarded.
        if (willSendNotification)
        {
            builder.appendHtmlConstant("<br>");
            buildEmailSettingsValue(builder, emailAlertModel);
            return builder.toSafeHtml();
        }
        else
        {
            // fromString escapes the text, so the fallback is plain text without markup.
            return SafeHtmlUtils.fromString(uiConstants.policyDetailsPanel_BackupSettings_Text_DontSendNotification());
        }
    }
    
    /**
     * Appends a bold header and then a table of mail settings. Account, proxy and proxy-user rows
     * appear only when their auth or proxy flags are set.
     */
    protected void buildEmailSettingsValue(SafeHtmlBuilder builder, BackupEmail emailAlertModel)
    {
        // Resolves the display name of the mail service, falling back to the other-service entry
        // when no name matches.
        MailServiceInfo mailServiceInfo = getMailServiceInfo(emailAlertModel);
        
        builder.appendHtmlConstant("<b>").appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_EmailSettings()).appendHtmlConstant("</b><br>");
        
        PropertyAlignTable propertyTable = new PropertyAlignTable();
        propertyTable.setPropertyNameBold(false);
        
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Text_EmailSettings(), "");
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_Service(), mailServiceInfo.getName());
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServer(), emailAlertModel.getSmtp());
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerPort(), String.valueOf(emailAlertModel.getSmtpPort()));
        propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerRequiresAuth(), PlanSummaryUtil.getBooleanValue(emailAlertModel.isMailAuth()));
        // Null strings from the model are shown as empty values, not as the text "null".
        if (emailAlertModel.isMailAuth())
        {
            String tempString = emailAlertModel.getMailUser();
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_MailServerAccount(), tempString != null ? tempString : "");
        }
        
        // Blank lines split the table into server, message and proxy groups.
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
        // Proxy address, port and auth rows are only listed when the proxy is enabled.
        if (emailAlertModel.isEnableProxy())
        {
            tempString = emailAlertModel.getProxyAddress();
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServer(), tempString != null ? tempString : "");
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerPort(), String.valueOf(emailAlertModel.getProxyPort()));
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerRequiresAuth(), PlanSummaryUtil.getBooleanValue(emailAlertModel.isProxyAuth()));
            if (emailAlertModel.isProxyAuth())
            {
                tempString = emailAlertModel.getProxyUsername();
                propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_BackupSettings_Label_Email_ProxyServerUsername(), tempString != null ? tempString : "");
            }
        }
        
        // The table's generated HTML is appended as-is, without escaping.
        builder.appendHtmlConstant(propertyTable.getHtml());
    }
    
    /**
     * Repeats the PKI-alert check itself, so calling it with the alert off adds nothing.
     */
    private void buildSrmPkiAlertSettings(SafeHtmlBuilder builder, BackupEmail emailAlertModel)
    {
        // Set SRM PKI alert thresholds
        if (emailAlertModel.isEnableSrmPkiAlert())
        {
            builder.appendHtmlConstant("<b>")
            .appendEscaped(uiConstants.policyDetailsPanel_PreferencesSettings_Text_PkiAlertThresholds())
            .appendHtmlConstant("</b>");
            builder.appendHtmlConstant("<br>");
            
            // Four thresholds are listed: CPU, memory and network as percentages, and disk
            // throughput in MB/s.
            PropertyAlignTable propertyTable = new PropertyAlignTable();
            propertyTable.setPropertyNameBold(false);
            
            
            // CPU Usage
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_PreferencesSettings_Label_CpuUsage(), String.valueOf(emailAlertModel.getCpuThreshold()) + " %");
            
            // Memory Usage
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_PreferencesSettings_Label_MemoryUsage(), String.valueOf(emailAlertModel.getMemoryThreshold()) + " %");
            
            // Disk I/O Throughput
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_PreferencesSettings_Label_DiskThroughput(), String.valueOf(emailAlertModel.getDiskThreshold()) + " MB/s");
            
            // Network I/O
            propertyTable.insertTextProperty(uiConstants.policyDetailsPanel_PreferencesSettings_Label_NetworkIO(), String.valueOf(emailAlertModel.getNetworkThreshold()) + " %");
            
            builder.appendHtmlConstant(propertyTable.getHtml());
        }
    }
    
    /**
     * Builds an email settings window only to read its list of known mail services and its
     * other-service entry.
     */
    private MailServiceInfo getMailServiceInfo(BackupEmail emailAlertModel)
    {
        EmailSettingsWindow emailSettingsWindow = new EmailSettingsWindow(false);
        emailSettingsWindow.ensureDebugId("4bb91e62-a4c8-4ed4-8a81-3413a1e584f5");
        emailSettingsWindow.ensureDebugId("92022024-7ce8-4a8e-88b8-6640dbaa4f90");
        
        ListStore<MailServiceInfo> mailInfoListStore = emailSettingsWindow.CreateMailServiceInfo();
        MailServiceInfo otherServiceInfo = emailSettingsWindow.getOtherMailServiceInfo();
        
        // A null alert model yields the other-service entry without searching the list.
        if (emailAlertModel == null)
        {
            return otherServiceInfo;
        }
        
        // The stored name is converted before matching. The list is searched in order with an
        // exact equals, and the first match wins.
        String serviceName = PlanSummaryUtil.getMailServiceName(emailAlertModel.getMailServiceName());
        for (int i = 0; i < mailInfoListStore.getCount(); i++) 
        {
            MailServiceInfo serviceInfo = mailInfoListStore.getAt(i);
            if (serviceInfo.getName().equals(serviceName)) 
            {
                return serviceInfo;
            }   
        }
        
        // Any name not in the list is shown as the other service.
        return otherServiceInfo;
    }
    
    /**
     * Shows two lines, one for the SQL log setting and one for the Exchange log setting, each with
     * its purge frequency; a null configuration gives empty HTML.
     */
    private SafeHtml getTruncateLogValue(BackupConfiguration backupSettingsModel)
    {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        
        if (backupSettingsModel == null)
        {
            return builder.toSafeHtml();
        }
        
        // The same message is used for both lines; only the checkbox label and interval change.
        long interval = backupSettingsModel.getPurgeSQLLogDays();
        builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_TruncateLog(
                UIContext.Constants.settingsCheckBoxPurgeSQL(), PurgeIntervalToFrequency(interval)));
        builder.appendHtmlConstant("<br>");
        
        interval = backupSettingsModel.getPurgeExchangeLogDays();
        builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_TruncateLog(
                    UIContext.Constants.settingsCheckBoxPurgeExchange(), PurgeIntervalToFrequency(interval)));
        
        return builder.toSafeHtml();
    }
    
    /**
     * Shows the software text when isSoftwareOrHardwareSnapshotType() is true. Otherwise it shows
     * the hardware text, then optional failover and transportable lines.
     */
    protected SafeHtml getSnapshotTypeValue(BackupConfiguration setting)
    {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        
        if (setting == null)
        {
            return builder.toSafeHtml();
        }
        
        if (setting.isSoftwareOrHardwareSnapshotType())
        {
            builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_SnapshotType_Software());
        }
        else
        {
            // Two breaks leave a blank line between the hardware label and the optional lines.
            builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_SnapshotType_Hardware());
            builder.appendHtmlConstant("<br>");
            builder.appendHtmlConstant("<br>");

            if (setting.isFailoverToSoftwareSnapshot())
            {
                builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_FailoverToSoftwareSnapshot());
                builder.appendHtmlConstant("<br>");
            }
            
            if (setting.isUseTrasportableSnapshot())
            {
                builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_UseTransportableSnapshot());
                builder.appendHtmlConstant("<br>");
            }
        }
        
        return builder.toSafeHtml();
    }
    
    
    /**
     * Maps a purge interval in days to frequency text: 0 never, 1 daily, 7 weekly, and any other
     * value monthly.
     */
    private String PurgeIntervalToFrequency(long interval)
    {
        // The long is cast to int before the switch, since Java switch cannot take a long.
        switch ((int)interval)
        {
            case 0: return uiConstants.policyDetailsPanel_BackupSettings_Text_Never();
            case 1: return uiConstants.policyDetailsPanel_BackupSettings_Text_Daily();
            case 7: return uiConstants.policyDetailsPanel_BackupSettings_Text_Weekly();
            default: return uiConstants.policyDetailsPanel_BackupSettings_Text_Monthly();
        }
    }
    
    /**
     * Lists per-schedule catalog yes/no lines as HTML. Unlike the other value helpers it has no
     * null check, so setting must be non-null.
     */
    protected SafeHtml getCatalogValue(BackupConfiguration setting)
    {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        
        // Both values start with ": " so they can be appended straight after each catalog label.
        String yesString = ": " + uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_Yes();
        String noString = ": " + uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_No();
        //catalog for backup sets
        RetentionPolicy retentionPolicy = setting.getRetentionPolicy();
        // Backup-set plans show a single file-system catalog line driven by the configuration's
        // own flag.
        if (retentionPolicy.isUseBackupSet())
        {
            builder.appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_FS());
            if (setting.isGenerateCatalog())
            {
                builder.appendEscaped(yesString);
            }
            else
            {
                builder.appendEscaped(noString);
            }
            
            builder.appendHtmlConstant("<br/>");
            
            // The Exchange line appears only when the library context enables that feature, in
            // both branches.
            if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled())
            {
                builder.appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_EX());
                // Only the enable-after-backup value counts as yes; every other setting shows no.
                if (setting.getExchangeGRTSetting() == BackupSettings.EXCHANGE_GRT_ENABLE_AFTER_BACKUP.longValue() )
                {
                    builder.appendEscaped(yesString);
                }
                else
                {
                    builder.appendEscaped(noString);
                }
            }
        }
        else
        {
            // Non-backup-set plans get one line per enabled period schedule, each with its own
            // catalog flag.
            AdvanceSchedule advanceSchedule = setting.getAdvanceSchedule();
            PeriodSchedule periodSchedule = advanceSchedule.getPeriodSchedule();
            
            // daily schedule
            EveryDaySchedule dailySchedule = periodSchedule.getDaySchedule();
            if (dailySchedule.isEnabled())
            {
                builder.appendEscaped(uiConstants.scheduleGenerateCatalogDaily());
                if (dailySchedule.isGenerateCatalog())
                {
                    builder.appendEscaped(yesString);
                }
                else
                {
                    builder.appendEscaped(noString);
                }
                builder.appendHtmlConstant("<br/>");
            }
            
          //weekly schedule
            EveryWeekSchedule weeklySchedule = periodSchedule.getWeekSchedule();
            if (weeklySchedule.isEnabled())
            {
                builder.appendEscaped(uiConstants.scheduleGenerateCatalogWeekly());
                if (weeklySchedule.isGenerateCatalog())
                {
                    builder.appendEscaped(yesString);
                }
                else
                {
                    builder.appendEscaped(noString);
                }
                builder.appendHtmlConstant("<br/>");
            }
            
            //monthly schedule
            EveryMonthSchedule monthlySchedule = periodSchedule.getMonthSchedule();
            if (monthlySchedule.isEnabled())
            {
                builder.appendEscaped(uiConstants.scheduleGenerateCatalogMonthly());
                if (monthlySchedule.isGenerateCatalog())
                {
                    builder.appendEscaped(yesString);
                }
                else
                {
                    builder.appendEscaped(noString);
                }
                builder.appendHtmlConstant("<br/>");
            }
            
            //custom schedule
            builder.appendEscaped(uiConstants.scheduleGenerateCatalogCustom());
            // The custom line is always shown here and uses the configuration-level catalog flag,
            // the same one used for backup sets.
            if (setting.isGenerateCatalog())
            {
                builder.appendEscaped(yesString);
            }
            else
            {
                builder.appendEscaped(noString);
            }
            builder.appendHtmlConstant("<br/>");
            
            if (LibraryContext.getCurrent().isExchangeGRTFuncEnabled())
            {
                builder.appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_Catalog_EX());
                if (setting.getExchangeGRTSetting() == BackupSettings.EXCHANGE_GRT_ENABLE_AFTER_BACKUP.longValue() )
                {
                    builder.appendEscaped(yesString);
                }
                else
                {
                    builder.appendEscaped(noString);
                }
            }
        }
        
        return builder.toSafeHtml();
    }
    
    /**
     * Lists the pre/post run-as user and commands as escaped HTML. Each command block has a bold
     * heading, and the result is empty when nothing is set.
     */
    private SafeHtml getActionValue(BackupConfiguration backupSettingsModel)
    {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        
        // A null configuration gives empty HTML, which the caller treats as no actions.
        if (backupSettingsModel == null)
        {
            return builder.toSafeHtml();
        }
        
        String username = backupSettingsModel.getPrePostUserName();
        // A null or empty user name adds no line.
        if (username != null && !username.isEmpty())
        {
            builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_Actions_Username(username)).appendHtmlConstant("<br>");
        }
        
        String command = backupSettingsModel.getCommandBeforeBackup();
        // Commands made only of whitespace count as unset, because the check is on the trimmed
        // length.
        if (command != null && command.trim().length() > 0)
        {
            builder.appendHtmlConstant("<br><b>");
            builder.appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_RunCommandBeforeJob());
            builder.appendHtmlConstant("</b><br>");
            builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_Actions_Command(command)).appendHtmlConstant("<br>");
            
            // Exit-code handling is shown only for the before-backup command. The stored skip flag
            // picks the fail-the-job or run-the-job wording.
            if (backupSettingsModel.isEnablePreExitCode())
            {
                int exitCode = backupSettingsModel.getPreExitCode();
                String action = backupSettingsModel.isSkipJob() ?
                            uiConstants.policyDetailsPanel_BackupSettings_Text_FailTheJob() : 
                            uiConstants.policyDetailsPanel_BackupSettings_Text_RunTheJob();
                builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_Actions_OnExitCode(exitCode, action)).appendHtmlConstant("<br>");
            }
        }
        
        // The same command variable is reused for the after-snapshot and after-backup commands,
        // and each is checked on its own.
        command = backupSettingsModel.getCommandAfterSnapshot();
        if (command != null && command.trim().length() > 0)
        {
            builder.appendHtmlConstant("<br><b>");
            builder.appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_RunCommandAfterSnapshot());
            builder.appendHtmlConstant("</b><br>");
            builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_Actions_Command(command)).appendHtmlConstant("<br>");
        }
        
        command = backupSettingsModel.getCommandAfterBackup();
        if (command != null && command.trim().length() > 0)
        {
            builder.appendHtmlConstant("<br><b>");
            builder.appendEscaped(uiConstants.policyDetailsPanel_BackupSettings_Text_RunCommandAfterBackup());
            builder.appendHtmlConstant("</b><br>");
            builder.appendEscaped(uiMessages.policyDetailsPanel_BackupSettings_Text_Actions_Command(command)).appendHtmlConstant("<br>");
            // The run-even-on-failure note is attached only to the after-backup command.
            if (backupSettingsModel.isRunCommandEvenFailed())
            {
                builder.appendEscaped(uiConstants.planAdvanceRunCommandAfterBackupfailed());
                builder.appendHtmlConstant("<br>");
            }
        }
        
        // Starts with a break whenever a command block is present, so there is a gap after the
        // user line.
        return builder.toSafeHtml();
    }
}
