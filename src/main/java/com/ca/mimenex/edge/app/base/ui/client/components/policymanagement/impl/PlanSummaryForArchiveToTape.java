/*
 * Builds the read-only summary of an archive-to-tape plan. It has four titled panels, for source,
 * destination, schedule and advanced settings, and all of them are filled from the EventModel
 * given to the constructor. Each panel is a VerticalLayoutContainer. Its add*Setting methods read
 * one sub-model of the ArchivePolicyEventModel, wrap label/value pairs in PropertyAlignTable rows
 * and append EmptyLine spacers. Multi-line values are assembled as SafeHtml: text is escaped, and
 * line breaks, bold tags and list tags are added as literal markup. Every panel is built eagerly
 * inside the constructor, so the event model and its sub-models must already be populated when the
 * object is created.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.backup.EmailSettingsWindow;
import com.ca.arcflash.ui.client.common.Utils;
import com.ca.arcflash.ui.client.model.MailServiceInfo;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.DailyScheduleDetailItem;
import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.arcflash.webservice.data.ScheduleDetailItem;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchiveJobAdvanceModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchiveJobDestinationModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchiveJobScheduleModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchiveJobSourceModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleItemModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule.ScheduleUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.EmptyLine;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.policydetails.common.PropertyAlignTable;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.BeforeAfterJobOption;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.EjectMediaOption;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.JobLogOption;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.JobVerifiicationOption;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Each section is handed to insertPanel from PlanSummaryBase. The eventModel field is where every
 * shown value comes from.
 */
public class PlanSummaryForArchiveToTape extends PlanSummaryBase {

    protected ListStore<ScheduleItemModel> scheduleStore;
    /**
     * Assigned first in the constructor and then read by every add* method through
     * getArchivePolicyEventModel(). Replacing it later does not change widgets that were already
     * built.
     */
    protected EventModel eventModel;
    /**
     * Instance references to the module's shared string bundles. Many sections below read
     * PlanManager.uiConstants instead, so a label may come from either bundle.
     */
    protected UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
    protected UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

    /**
     * tem is shown escaped as the archive source description, and null or an empty string omits
     * that row. The four insertPanel calls run in the order source, destination, schedule,
     * advanced, and that order is the display order.
     */
    public PlanSummaryForArchiveToTape(EventModel eventModel, String tem) {
        // This must come before the insertPanel calls, because each create* method dereferences
        // eventModel while its argument is being evaluated.
        this.eventModel = eventModel;
        this.insertPanel(uiConstants.planSettingsSource(),
                this.createWidgetForArchiveToTapeSource(tem));
        this.insertPanel(uiConstants.planSettingsDest(),
                this.createWidgetForArchiveToTapeDest());
        this.insertPanel(uiConstants.planSettingsSchedule(),
                this.createWidgetForArchiveToTapeSchedule());
        this.insertPanel(uiConstants.planSettingsAdvanced(),
                this.createWidgetForArchiveToTapeAdvance());
    }

    /**
     * Source panel: an optional description row, then the recovery-point types, then a spacer.
     */
    protected Widget createWidgetForArchiveToTapeSource(String tem) {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("73cf3ac3-ccc4-40c8-95f6-c300f402c611");
        addSourceOfArchiveseeting(container, tem);
        addRecoveryPointsSetting(container, null);
        container.add(EmptyLine.render());
        return container;

    }

    protected void addSourceOfArchiveseeting(VerticalLayoutContainer container,
            String tem) {
        // For null or empty text no table is added at all, so the panel then starts directly with
        // the recovery-point row.
        if (tem != null && !tem.equals("")) {
            PropertyAlignTable propertyAlignTable = new PropertyAlignTable();
            propertyAlignTable.setPropertyNameBold(true);
            propertyAlignTable.insertHtmlProperty(
                    uiConstants.archiveSourceDescription(),
                    getSourceOfArchiveValue(tem));
            container.add(propertyAlignTable.render());
        }
    }

    /**
     * The free text is escaped before the break is appended, so markup typed into tem is displayed
     * as literal characters and does not alter the page.
     */
    protected SafeHtml getSourceOfArchiveValue(String tem) {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        builder.appendEscaped(tem);
        builder.appendHtmlConstant("<br/>");
        return builder.toSafeHtml();
    }

    /**
     * Adds a single row with a bold name. Its value lists the recovery-point types selected in the
     * archive source model.
     */
    protected void addRecoveryPointsSetting(VerticalLayoutContainer container,
            ArchiveConfiguration archive) {
        ArchiveJobSourceModel archiveSourceModel = eventModel
                .getArchivePolicyEventModel().getArchiveSourceModel();
        PropertyAlignTable propertyAlignTable = new PropertyAlignTable();
        propertyAlignTable.setPropertyNameBold(true);
        propertyAlignTable.insertHtmlProperty(
                uiConstants.recoveryPointTypeLabel(),
                getRecoveryPointsValue(archiveSourceModel));
        container.add(propertyAlignTable.render());
    }

    /**
     * Adds one escaped label plus a break for each selected type, always in the order daily,
     * weekly, monthly. For example, with daily and monthly selected the value is the daily label,
     * a break, the monthly label and a break. With none selected the value is empty and only the
     * row name shows.
     */
    protected SafeHtml getRecoveryPointsValue(
            ArchiveJobSourceModel backupSettingsModel) {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        if (backupSettingsModel.isDailySelected()) {
            builder.appendEscaped(uiConstants.archiveSourceDaily());
            builder.appendHtmlConstant("<br/>");
        }
        if (backupSettingsModel.isWeeklySelected()) {
            builder.appendEscaped(uiConstants.archiveSourceWeekly());
            builder.appendHtmlConstant("<br/>");
        }
        if (backupSettingsModel.isMonthlySelected()) {
            builder.appendEscaped(uiConstants.archiveSourceMonthly());
            builder.appendHtmlConstant("<br/>");
        }
        return builder.toSafeHtml();
    }

    /**
     * Destination panel: an optional multiplexing row, then the server and media group rows, then
     * a spacer.
     */
    protected Widget createWidgetForArchiveToTapeDest() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        ArchiveJobDestinationModel destinationModel = eventModel
                .getArchivePolicyEventModel().getArchiveDestinationModel();
        // Any positive flag counts as enabled, and zero or a negative value omits the row. The
        // text joins the enable label, the stream count and the streams label with single spaces,
        // so a max stream count of 4 gives the enable label, a space, "4", a space and the streams
        // label.
        if (destinationModel.getEnableMultiplexing() > 0) {
            container
                    .add(addPropertyAlignTable(
                            uiConstants.archiveMultiplexing(),
                            uiConstants.archiveEnableMultiplexing()
                                    + " "
                                    + destinationModel.getMaxStreamNum()
                                    + " "
                                    + PlanManager.uiConstants
                                            .archiveEnableStreams()).render());
        }
        // The server and media group rows are always added, and their values go straight into text
        // properties.
        container.add(addPropertyAlignTable(uiConstants.archiveASBUServer(),
                destinationModel.getDestServerName()).render());
        container.add(addPropertyAlignTable(uiConstants.archiveMediaGroup(),
                destinationModel.getGrpName()).render());
        container.add(EmptyLine.render());
        return container;
    }

    /**
     * Schedule panel: the daily start/stop windows, then the media pool and retention counts, then
     * the append or overwrite mode.
     */
    private Widget createWidgetForArchiveToTapeSchedule() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("a8f8bdeb-4d30-4f4c-9158-bfd70535824c");
        addStartUtilTimeSetting(container, null);
        addRecoverySetting(container, null);
        addModelSetting(container, null);
        container.add(EmptyLine.render());
        return container;
    }

    /**
     * Only the daily schedule's enabled flag gates this block. When it is off nothing is added
     * here, not even the spacer.
     */
    protected void addStartUtilTimeSetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        ArchiveJobScheduleModel archiveScheduleModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobScheduleModel();
        AdvanceSchedule advanceSchedule = archiveScheduleModel
                .getArchiveAdvanceSchedule();
        List<DailyScheduleDetailItem> detailDaily = advanceSchedule
                .getDailyScheduleDetailItems();
        DailyScheduleDetailItem daily = null;
        ArrayList<ScheduleDetailItem> scheduleDetailItems = null;
        int dayOfWeek;
        // The weekly and monthly schedules are not read here; the daily schedule decides whether
        // any window is shown.
        PeriodSchedule periodSchedule = advanceSchedule.getPeriodSchedule();
        detailDaily = advanceSchedule.getDailyScheduleDetailItems();
        EveryDaySchedule dailySchedule = periodSchedule.getDaySchedule();
        if (dailySchedule.isEnabled()) {
            container.add(setTitleField(uiConstants.archiveJobSchedule()));
            // The header row has an empty name and the start and stop labels joined by a hyphen,
            // matching the "start-end" values below. It and the day rows are skipped when the
            // detail list is null or empty, which leaves only the title and the spacer.
            if (detailDaily != null && detailDaily.size() > 0) {
                container
                        .add(addPropertyAlignTable(
                                "",
                                UIContext.Constants.scheduleStartAt()
                                        + "-"
                                        + UIContext.Constants.scheduleStopAt())
                                .render());
                // One row per detail item, in list order. Utils.getDayofWeek turns the stored day
                // number into the row name, and that day's windows become a multi-line value
                // indented one level.
                for (int m = 0; m < detailDaily.size(); m++) {
                    daily = detailDaily.get(m);
                    dayOfWeek = daily.getDayofWeek();
                    scheduleDetailItems = daily.getScheduleDetailItems();
                    PropertyAlignTable propertyAlignTable = new PropertyAlignTable();
                    propertyAlignTable.setPropertyNameBold(true);
                    propertyAlignTable.insertHtmlProperty(
                            Utils.getDayofWeek(Integer.valueOf(dayOfWeek)),
                            getaddStartUtilTimeValue(scheduleDetailItems), 1);
                    container.add(propertyAlignTable.render());
                }
            }
            container.add(EmptyLine.render());
        }
    }

    /**
     * Turns each window into "start-end" by applying ScheduleUtils.formatTime to hour and minute,
     * one window per line. For example, 8:00 to 18:30 becomes formatTime(8,0) + "-" +
     * formatTime(18,30). An empty list gives an empty value. Start and end times must be non-null
     * because their fields are read directly.
     */
    protected SafeHtml getaddStartUtilTimeValue(
            ArrayList<ScheduleDetailItem> scheduleDetailItems) {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        for (int n = 0; n < scheduleDetailItems.size(); n++) {
            ScheduleDetailItem scheduleDetail = scheduleDetailItems.get(n);
            String startTime = ScheduleUtils.formatTime(scheduleDetail
                    .getStartTime().getHour(), scheduleDetail.getStartTime()
                    .getMinute());
            String endTime = ScheduleUtils.formatTime(scheduleDetail
                    .getEndTime().getHour(), scheduleDetail.getEndTime()
                    .getMinute());
            builder.appendEscaped(startTime + "-" + endTime);
            builder.appendHtmlConstant("<br/>");
        }
        return builder.toSafeHtml();
    }

    /**
     * Media pool section followed by the retention counts. The retention title and table are added
     * even when no period is enabled, and the table then has no rows.
     */
    protected void addRecoverySetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        /* display the content of Archive to Tape */
        ArchiveJobScheduleModel archiveScheduleModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobScheduleModel();
        container.add(setTitleField(uiConstants.recoveryPointNumbersArchive()));
        // getMediaPoolSet() must return a non-null object here, because its name is read directly.
        // The row is indented one level under the title above.
        container.add(addPropertyAlignTableIndent(
                uiConstants.archiveMediaPoolLabel(),
                archiveScheduleModel.getMediaPoolSet().getName(), 1).render());
        container.add(EmptyLine.render());
        AdvanceSchedule advanceSchedule = archiveScheduleModel
                .getArchiveAdvanceSchedule();
        // All three period schedules come from the same PeriodSchedule, which must be non-null
        // along with each of its parts.
        PeriodSchedule periodSchedule = advanceSchedule.getPeriodSchedule();
        EveryDaySchedule dailySchedule = periodSchedule.getDaySchedule();
        EveryWeekSchedule weeklySchedule = periodSchedule.getWeekSchedule();
        EveryMonthSchedule monthlySchedule = periodSchedule.getMonthSchedule();
        container.add(setTitleField(uiConstants
                .scheduleRecoveryPointRetention()));
        PropertyAlignTable propertyAlignTable = new PropertyAlignTable();
        propertyAlignTable.setPropertyNameBold(true);

        // Each enabled period adds a row named with its label plus a colon, holding its retention
        // count as decimal text, in daily, weekly, monthly order. For example, weekly enabled with
        // count 5 shows the weekly label, a colon and "5".
        if (dailySchedule.isEnabled()) {
            propertyAlignTable.insertTextProperty(
                    uiConstants.recoveryPointDailyArchive() + ":",
                    String.valueOf(dailySchedule.getRetentionCount()), 1);
        }
        if (weeklySchedule.isEnabled()) {
            propertyAlignTable.insertTextProperty(
                    uiConstants.recoveryPointWeeklyArchive() + ":",
                    String.valueOf(weeklySchedule.getRetentionCount()), 1);
        }
        if (monthlySchedule.isEnabled()) {
            propertyAlignTable.insertTextProperty(
                    uiConstants.recoveryPointMonthlyArchive() + ":",
                    String.valueOf(monthlySchedule.getRetentionCount()), 1);
        }
        container.add(propertyAlignTable.render());
        container.add(EmptyLine.render());

    }

    /**
     * Always adds one row. Which of the append or overwrite labels it shows depends only on the
     * media usage mode code.
     */
    protected void addModelSetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        ArchiveJobScheduleModel archiveScheduleModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobScheduleModel();
        // 0 means the media is appended to; anything else overwrites it
        if (archiveScheduleModel.getArchiveMediaUsageMode() == 0) {
            container.add(addPropertyAlignTable(uiConstants.archiveMode(),
                    uiConstants.archiveAppend()).render());
        } else {
            container.add(addPropertyAlignTable(uiConstants.archiveMode(),
                    uiConstants.archiveOverwrite()).render());
        }
    }

    /**
     * Advanced panel sections in display order: compression/encryption, eject option, run
     * commands, email alerts, verification. Verification adds no spacer, so it closes the panel.
     */
    protected Widget createWidgetForArchiveToTapeAdvance() {
        VerticalLayoutContainer container = new VerticalLayoutContainer();
        container.ensureDebugId("ddb47dfd-e91a-48af-b922-af56917bc444");
        addCompressionSetting(container, null);
        addOperationSetting(container, null);
        addRunCommandSetting(container, null);
        addEmailAlertSetting(container, null);
        addVerificationSetting(container, null);
        return container;
    }

    /**
     * The title appears only if compression or encryption is on, and each enabled feature then
     * adds its own indented row. With both off the section is left out, spacer included.
     */
    protected void addCompressionSetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        ArchiveJobAdvanceModel archivebAdvanceModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobAdvance();
        boolean compress = archivebAdvanceModel.isEnableCompression();
        boolean encrypt = archivebAdvanceModel.isEnableEncryption();
        if (compress || encrypt) {
            container.add(setTitleField(PlanManager.uiConstants
                    .encryptionAndCompression()));
            if (compress)
                container.add(addPropertyAlignTableIndent(
                        PlanManager.uiConstants.compression(),
                        PlanManager.uiConstants.enableCompression(), 1)
                        .render());
            if (encrypt) {
                container.add(addPropertyAlignTableIndent(
                        PlanManager.uiConstants.encryption(),
                        PlanManager.uiConstants.enableEncryption(), 1)
                        .render());
            }

            container.add(EmptyLine.render());
        }
    }

    /**
     * Always shown. The local named compress holds the eject-media option code.
     */
    protected void addOperationSetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        ArchiveJobAdvanceModel archivebAdvanceModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobAdvance();
        int compress = archivebAdvanceModel.getEjectMediaOption();
        container.add(setTitleField(PlanManager.uiConstants.operation()));

        // The code is compared with the two EjectMediaOption values, and any other code falls
        // through to the default-device label.
        if (compress == EjectMediaOption.EJECT_MEDIA.getValue()) {
            container.add(addPropertyAlignTableIndent(
                    PlanManager.uiConstants.ejectMediaUponCompletion(),
                    PlanManager.uiConstants.ejectMedia(), 1).render());
        } else if (compress == EjectMediaOption.NOT_EJECT_MEDIA.getValue()) {
            container.add(addPropertyAlignTableIndent(
                    PlanManager.uiConstants.ejectMediaUponCompletion(),
                    PlanManager.uiConstants.nonEjectMedia(), 1).render());
        } else {
            container.add(addPropertyAlignTableIndent(
                    PlanManager.uiConstants.ejectMediaUponCompletion(),
                    PlanManager.uiConstants.defaultDeviceSetting(), 1).render());
        }

        container.add(EmptyLine.render());
    }

    protected void addRunCommandSetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        ArchiveJobAdvanceModel archivebAdvanceModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobAdvance();
        // The section appears if a before-job command is enabled, an exit-code rule is on, an
        // after-job command is enabled, or a non-empty username is set. Each of those conditions
        // then adds its own row in the same order.
        if (archivebAdvanceModel.isEnableBeforeJob()
                || archivebAdvanceModel.isOnExitCode()
                || archivebAdvanceModel.isEnableAfterJob()
                || (archivebAdvanceModel.getUsername() != null && !archivebAdvanceModel
                        .getUsername().equals(""))) {
            container.add(setTitleField(PlanManager.uiConstants.runCommands()));
            PropertyAlignTable propertyAlignTable = new PropertyAlignTable();
            propertyAlignTable.setPropertyNameBold(true);
            if (archivebAdvanceModel.isEnableBeforeJob()) {
                String beforeCommand = archivebAdvanceModel.getBeforeJobCommand();
                // A null before-job command is shown as an empty value.
                if (archivebAdvanceModel.getBeforeJobCommand() == null) {
                    beforeCommand = "";
                }
                propertyAlignTable.insertTextProperty(
                        PlanManager.uiConstants.beforeJob(),
                        beforeCommand, 1);
            }
            if (archivebAdvanceModel.isOnExitCode()) {
                propertyAlignTable.insertHtmlProperty(
                        PlanManager.uiConstants.onExitCode(),
                        getExitCodeValue(archivebAdvanceModel), 1);
            }

            if (archivebAdvanceModel.isEnableAfterJob()) {
                propertyAlignTable.insertHtmlProperty(
                        PlanManager.uiConstants.afterJob(),
                        getAfterJobValue(archivebAdvanceModel), 1);
            }
            // The username row uses the same non-null, non-empty test as the section condition
            // above, so a blank username neither opens the section nor adds a row.
            if (archivebAdvanceModel.getUsername() != null
                    && !archivebAdvanceModel.getUsername().equals("")) {
                propertyAlignTable
                        .insertTextProperty(
                                PlanManager.uiConstants.usernameCommands(),
                                archivebAdvanceModel.getUsername(), 1);
            }
            container.add(propertyAlignTable.render());
            container.add(EmptyLine.render());
        }
    }

    /**
     * The value shows the exit code on its first line. After it comes an action label chosen from
     * getBeforeJobOption() by identity comparison.
     */
    protected SafeHtml getExitCodeValue(ArchiveJobAdvanceModel archivebAdvanceModel) {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        builder.appendEscaped(String.valueOf(archivebAdvanceModel
                .getExitCode()));
        builder.appendHtmlConstant("<br/>");
        // RUN_JOB gives the run label and SKIP_JOB_ON_PRECMD_EXIT gives the fail label. Any other
        // option, null included, gives the run-post-commands label.
        if (archivebAdvanceModel.getBeforeJobOption() == BeforeAfterJobOption.RUN_JOB) {
            builder.appendEscaped(PlanManager.uiConstants.runJob());
        } else if (archivebAdvanceModel.getBeforeJobOption() == BeforeAfterJobOption.SKIP_JOB_ON_PRECMD_EXIT) {
            builder.appendEscaped(PlanManager.uiConstants.failJob());
        } else {
            builder.appendEscaped(PlanManager.uiConstants.runPostCommands());
        }
        return builder.toSafeHtml();
    }

    /**
     * The first line is the after-job command, or empty if it is null, followed by the do-not-run
     * heading. After that comes one line for each matching option, in the iteration order of the
     * returned set.
     */
    protected SafeHtml getAfterJobValue(ArchiveJobAdvanceModel archivebAdvanceModel) {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        builder.appendEscaped(archivebAdvanceModel.getAfterJobCommand() == null ? ""
                : archivebAdvanceModel.getAfterJobCommand());
        builder.appendHtmlConstant("<br/>");
        builder.appendEscaped(PlanManager.uiConstants.doNotRunCommands());
        builder.appendHtmlConstant("<br/>");
        String temp = "";
        Set<BeforeAfterJobOption> jobs = archivebAdvanceModel
                .getAfterJobOption();
        // Options are matched by comparing each one's toString() with a constant's name(), so the
        // mapping depends on those two strings agreeing. An option that matches none of the three
        // disable constants adds nothing.
        Iterator<BeforeAfterJobOption> job = jobs.iterator();
        while (job.hasNext()) {
            temp = job.next().toString();
            if (temp == null || temp.equals(""))
                continue;
            if (temp.equals(BeforeAfterJobOption.DISABLE_POSTCMD_ON_JOB_FAIL
                    .name())) {
                builder.appendEscaped(PlanManager.uiConstants.runJobFailed());
                builder.appendHtmlConstant("<br/>");
            }
            if (temp.equals(BeforeAfterJobOption.DISABLE_POSTCMD_ON_JOB_INCOMPLETE
                    .name())) {
                builder.appendEscaped(PlanManager.uiConstants.runJobIncompleted());
                builder.appendHtmlConstant("<br/>");
            }
            if (temp.equals(BeforeAfterJobOption.DISABLE_POSTCMD_ON_JOB_COMPLETE
                    .name())) {
                builder.appendEscaped(PlanManager.uiConstants.runJobCompleted());
                builder.appendHtmlConstant("<br/>");
            }
        }
        return builder.toSafeHtml();
    }

    /**
     * Adds one row whose label depends on the log option code. LOG_ALL_ACTIVITY and LOG_DISABLED
     * have their own labels, every other code shows the summary label, and a spacer follows.
     */
    protected void addJobLogOptionsSetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        ArchiveJobAdvanceModel archivebAdvanceModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobAdvance();
        if (archivebAdvanceModel.getJogLogOption() == JobLogOption.LOG_ALL_ACTIVITY
                .getValue())
            container.add(addPropertyAlignTable(
                    PlanManager.uiConstants.jobLogOptions(),
                    PlanManager.uiConstants.logAll()).render());
        else if (archivebAdvanceModel.getJogLogOption() == JobLogOption.LOG_DISABLED
                .getValue())
            container.add(addPropertyAlignTable(
                    PlanManager.uiConstants.jobLogOptions(),
                    PlanManager.uiConstants.logDisabled()).render());
        else
            container.add(addPropertyAlignTable(
                    PlanManager.uiConstants.jobLogOptions(),
                    PlanManager.uiConstants.logSummary()).render());
        container.add(EmptyLine.render());
    }

    /**
     * When alerts are disabled, a single row carries the disabled text. When they are enabled, the
     * alerts row has an empty value and a second, non-bold table with an empty name holds the
     * notification HTML beneath it. A spacer follows in both cases.
     */
    protected void addEmailAlertSetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        ArchiveJobAdvanceModel archivebAdvanceModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobAdvance();
        if (!archivebAdvanceModel.getEmailAlertSettings().isEnableSettings()) {
            PropertyAlignTable propertyTable = new PropertyAlignTable();
            propertyTable.insertTextProperty(
                    PlanManager.uiConstants.emailAlerts(),
                    PlanManager.uiConstants
                            .policyDetailsPanel_BackupSettings_Label_EmailAlerts_disable());
            container.add(propertyTable.render());
        } else {
            PropertyAlignTable propertyTable = new PropertyAlignTable();
            propertyTable.insertTextProperty(
                    PlanManager.uiConstants.emailAlerts(), "");
            container.add(propertyTable.render());
            PropertyAlignTable emailAlertPropertyAlignTable = new PropertyAlignTable();
            emailAlertPropertyAlignTable.setPropertyNameBold(false);
            emailAlertPropertyAlignTable.insertHtmlProperty("",
                    getNotificationValue(eventModel
                            .getArchivePolicyEventModel()));
            container.add(emailAlertPropertyAlignTable.render());

        }
        container.add(EmptyLine.render());
    }

    /**
     * Builds a bold heading followed by a bullet list with one item per enabled alert condition.
     * The fixed order is completed, incomplete, canceled, failed, media unavailable, blank tape.
     */
    protected SafeHtml getNotificationValue(ArchivePolicyEventModel policyEventModel) {
        ArchiveJobAdvanceModel archiveJobAdvance = policyEventModel
                .getArchiveJobAdvance();
        final SafeHtmlBuilder builder = new SafeHtmlBuilder();
        boolean willSendNotification = false;
        builder.appendHtmlConstant("<b>").appendEscaped(
                uiConstants
                        .policyDetailsPanel_BackupSettings_Text_SendNotificationOn());
        builder.appendHtmlConstant("</b><br>");
        builder.appendHtmlConstant("<ul>");
        // Each enabled condition also sets willSendNotification, and that flag decides which
        // result the method returns.
        if (archiveJobAdvance.isAlertJobComplete()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>")
                    .appendEscaped(PlanManager.uiConstants.jobCompleted())
                    .appendHtmlConstant("</li>");
        }
        if (archiveJobAdvance.isAlertJobInComplete()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>")
                    .appendEscaped(PlanManager.uiConstants.jobIncompleted())
                    .appendHtmlConstant("</li>");
        }
        if (archiveJobAdvance.isAlertCanceledByUser()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>")
                    .appendEscaped(PlanManager.uiConstants.jobCanceledByUser())
                    .appendHtmlConstant("</li>");
        }
        if (archiveJobAdvance.isAlertJobFailed()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>")
                    .appendEscaped(PlanManager.uiConstants.jobFailed())
                    .appendHtmlConstant("</li>");
        }
        if (archiveJobAdvance.isAlertMediaInAvailable()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>")
                    .appendEscaped(PlanManager.uiConstants.mediaNotAvailable())
                    .appendHtmlConstant("</li>");
        }
        if (archiveJobAdvance.isAlertFormatBlankTape()) {
            willSendNotification = true;
            builder.appendHtmlConstant("<li>")
                    .appendEscaped(PlanManager.uiConstants.formatBlankTape())
                    .appendHtmlConstant("</li>");
        }
        builder.appendHtmlConstant("</ul>");
        // If no condition was set, the heading and the empty list already built are discarded and
        // only the escaped "don't send" text is returned. Otherwise a break and the email settings
        // table follow the list.
        if (willSendNotification) {
            builder.appendHtmlConstant("<br>");
            buildEmailSettingsValue(builder,
                    archiveJobAdvance.getEmailAlertSettings());
            return builder.toSafeHtml();
        } else {
            return SafeHtmlUtils.fromString(uiConstants
                    .policyDetailsPanel_BackupSettings_Text_DontSendNotification());
        }
    }

    /**
     * Creates an EmailSettingsWindow to get its list of known mail services and its fallback
     * "other" entry. A null settings object returns the fallback right away.
     */
    private MailServiceInfo getMailServiceInfo(RpsEmailAlertSettings emailAlertModel) {
        EmailSettingsWindow emailSettingsWindow = new EmailSettingsWindow(false);
        emailSettingsWindow
                .ensureDebugId("4bb91e62-a4c8-4ed4-8a81-3413a1e584f5");
        emailSettingsWindow
                .ensureDebugId("92022024-7ce8-4a8e-88b8-6640dbaa4f90");
        // This is the older GXT ListStore type, which has the same simple name as the com.sencha
        // ListStore imported above, so it has to be fully qualified.
        com.extjs.gxt.ui.client.store.ListStore<MailServiceInfo> mailInfoListStore = emailSettingsWindow
                .CreateMailServiceInfo();
        MailServiceInfo otherServiceInfo = emailSettingsWindow
                .getOtherMailServiceInfo();
        if (emailAlertModel == null) {
            return otherServiceInfo;
        } else {
            // The stored service name is mapped through PlanSummaryUtil.getMailServiceName and
            // then compared exactly with each entry's name. The first match wins, and the fallback
            // is returned when nothing matches.
            String serviceName = PlanSummaryUtil
                    .getMailServiceName(emailAlertModel.getMailServiceName());
            for (int i = 0; i < mailInfoListStore.getCount(); i++) {
                MailServiceInfo serviceInfo = mailInfoListStore.getAt(i);
                if (serviceInfo.getName().equals(serviceName)) {
                    return serviceInfo;
                }
            }
            return otherServiceInfo;
        }
    }

    /**
     * Appends a bold heading and then the HTML of a property table. getMailServiceInfo accepts
     * null, but emailAlertModel is dereferenced below, so it must be non-null here. Null string
     * fields are shown as empty values.
     */
    protected void buildEmailSettingsValue(final SafeHtmlBuilder builder,
            RpsEmailAlertSettings emailAlertModel) {
        MailServiceInfo mailServiceInfo = getMailServiceInfo(emailAlertModel);
        builder.appendHtmlConstant("<b>")
                .appendEscaped(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Text_EmailSettings())
                .appendHtmlConstant("</b><br>");
        PropertyAlignTable propertyTable = new PropertyAlignTable();
        propertyTable.setPropertyNameBold(false);
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Text_EmailSettings(),
                        "");
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_Service(),
                        mailServiceInfo.getName());
        propertyTable.insertTextProperty(
                uiConstants
                        .policyDetailsPanel_BackupSettings_Label_Email_MailServer(),
                emailAlertModel.getSmtp());
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_MailServerPort(),
                        String.valueOf(emailAlertModel.getSmtpPort()));
        // PlanSummaryUtil.getBooleanValue turns each flag into display text. The same helper is
        // used for the SSL, STARTTLS, HTML-format, proxy and proxy-auth rows.
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_MailServerRequiresAuth(),
                        PlanSummaryUtil.getBooleanValue(emailAlertModel
                                .isMailAuth()));
        // The account row appears only when the mail server requires authentication.
        if (emailAlertModel.isMailAuth()) {
            String tempString = emailAlertModel.getMailUser();
            propertyTable
                    .insertTextProperty(
                            uiConstants
                                    .policyDetailsPanel_BackupSettings_Label_Email_MailServerAccount(),
                            (tempString != null) ? tempString : "");
        }
        // The empty lines split the table into server, message and proxy groups.
        propertyTable.insertEmptyLine();

        String tempString = emailAlertModel.getSubject();
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_Subject(),
                        (tempString != null) ? tempString : "");
        tempString = emailAlertModel.getFromAddress();
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_From(),
                        (tempString != null) ? tempString : "");
        // PlanSummaryUtil formats the recipients into a single text value.
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_Recipients(),
                        PlanSummaryUtil
                                .getMailRecipientsValue(emailAlertModel
                                        .getRecipients()));
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_UseSsl(),
                        PlanSummaryUtil.getBooleanValue(emailAlertModel
                                .isEnableSsl()));
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_SendStartTls(),
                        PlanSummaryUtil.getBooleanValue(emailAlertModel
                                .isEnableTls()));
        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_UseHtmlFormat(),
                        PlanSummaryUtil.getBooleanValue(emailAlertModel
                                .isEnableHTMLFormat()));
        propertyTable.insertEmptyLine();

        propertyTable
                .insertTextProperty(
                        uiConstants
                                .policyDetailsPanel_BackupSettings_Label_Email_UseProxy(),
                        PlanSummaryUtil.getBooleanValue(emailAlertModel
                                .isEnableProxy()));
        // The proxy address, port and auth rows appear only with the proxy enabled. The proxy
        // username is added only when proxy authentication is also on.
        if (emailAlertModel.isEnableProxy()) {
            tempString = emailAlertModel.getProxyAddress();
            propertyTable
                    .insertTextProperty(
                            uiConstants
                                    .policyDetailsPanel_BackupSettings_Label_Email_ProxyServer(),
                            (tempString != null) ? tempString : "");
            propertyTable
                    .insertTextProperty(
                            uiConstants
                                    .policyDetailsPanel_BackupSettings_Label_Email_ProxyServerPort(),
                            String.valueOf(emailAlertModel.getProxyPort()));
            propertyTable
                    .insertTextProperty(
                            uiConstants
                                    .policyDetailsPanel_BackupSettings_Label_Email_ProxyServerRequiresAuth(),
                            PlanSummaryUtil.getBooleanValue(emailAlertModel
                                    .isProxyAuth()));
            if (emailAlertModel.isProxyAuth()) {
                tempString = emailAlertModel.getProxyUsername();
                propertyTable
                        .insertTextProperty(
                                uiConstants
                                        .policyDetailsPanel_BackupSettings_Label_Email_ProxyServerUsername(),
                                (tempString != null) ? tempString : "");

            }

        }
        // getHtml() is appended as a constant without further escaping, so the markup that ends up
        // in the builder is whatever the table itself produced.
        builder.appendHtmlConstant(propertyTable.getHtml());
    }

    /**
     * The row appears only if at least one of data, catalog files or job scripts is selected. Its
     * value lists them via getAppendDataValue, and a spacer follows.
     */
    protected void addAppendDataSetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        ArchiveJobAdvanceModel advanceModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobAdvance();
        if (advanceModel.isAppendData() || advanceModel.isAppendCatalogFile()
                || advanceModel.isAppendJobScript()) {
            PropertyAlignTable propertyAlignTable = new PropertyAlignTable();
            propertyAlignTable.setPropertyNameBold(true);
            propertyAlignTable.insertHtmlProperty(
                    PlanManager.uiConstants.appendData(),
                    getAppendDataValue(advanceModel));
            container.add(propertyAlignTable.render());
            container.add(EmptyLine.render());
        }
    }

    /**
     * One escaped label and break per selected item, in the order data, catalog, scripts. With
     * nothing selected the value is empty.
     */
    protected SafeHtml getAppendDataValue(ArchiveJobAdvanceModel advanceModel) {
        SafeHtmlBuilder builder = new SafeHtmlBuilder();
        if (advanceModel.isAppendData()) {
            builder.appendEscaped(PlanManager.uiConstants
                    .mimenexBackupDatabases());
            builder.appendHtmlConstant("<br/>");
        }
        if (advanceModel.isAppendCatalogFile()) {
            builder.appendEscaped(PlanManager.uiConstants.catalogFiles());
            builder.appendHtmlConstant("<br/>");
        }
        if (advanceModel.isAppendJobScript()) {
            builder.appendEscaped(PlanManager.uiConstants.jobScripts());
            builder.appendHtmlConstant("<br/>");
        }
        return builder.toSafeHtml();

    }

    /**
     * The verification code is checked against SCAN, CACULATE and COMPARE in that order, and any
     * other code shows the none label. No spacer follows.
     */
    protected void addVerificationSetting(VerticalLayoutContainer container,
            ArchiveConfiguration backupSettingsModel) {
        ArchiveJobAdvanceModel advanceModel = eventModel
                .getArchivePolicyEventModel().getArchiveJobAdvance();
        if (advanceModel.getVerificationOption() == JobVerifiicationOption.SCAN
                .getValue())
            container.add(addPropertyAlignTable(
                    PlanManager.uiConstants.backupVerification(),
                    PlanManager.uiConstants.scan()).render());
        else if (advanceModel.getVerificationOption() == JobVerifiicationOption.CACULATE
                .getValue())
            container
                    .add(addPropertyAlignTable(
                            PlanManager.uiConstants.backupVerification(),
                            PlanManager.uiConstants.calculate()).render());
        else if (advanceModel.getVerificationOption() == JobVerifiicationOption.COMPARE
                .getValue())
            container.add(addPropertyAlignTable(
                    PlanManager.uiConstants.backupVerification(),
                    PlanManager.uiConstants.compare()).render());
        else
            container.add(addPropertyAlignTable(
                    PlanManager.uiConstants.backupVerification(),
                    PlanManager.uiConstants.none()).render());
    }

    /**
     * Creates a one-row table with a bold name. Callers call render() and add the result
     * themselves.
     */
    private PropertyAlignTable addPropertyAlignTable(String name, String value) {
        PropertyAlignTable propertyAlignTable = new PropertyAlignTable();
        propertyAlignTable.setPropertyNameBold(true);
        propertyAlignTable.insertTextProperty(name, value);
        return propertyAlignTable;
    }

    /**
     * Same as addPropertyAlignTable but passes an indent level, which is 1 in every call here, so
     * the row sits under a section title.
     */
    private PropertyAlignTable addPropertyAlignTableIndent(String name,
            String value, int indent) {
        PropertyAlignTable propertyAlignTable = new PropertyAlignTable();
        propertyAlignTable.setPropertyNameBold(true);
        propertyAlignTable.insertTextProperty(name, value, indent);
        return propertyAlignTable;
    }
}
