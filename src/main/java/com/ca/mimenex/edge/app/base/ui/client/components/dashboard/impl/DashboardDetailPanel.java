/*
 * Shows the details of the job history row picked on the dashboard: a head block with recovery
 * point time, status and duration, and a bordered table with job id, node, task, two variable
 * key/value rows and a link to the job's logs. onPlanSelectionChanged is the entry point; it
 * rebuilds the panel through initPanel and then fills the two variable rows through
 * setSelectedValue, either at once or after one or two server calls. When the job belongs to a
 * plan, the plan is loaded first and updateDestination chooses the destination to show by job
 * type, sometimes asking the job history service for the datastore as it was at the job's start
 * time. Each asynchronous reply is dropped if the selection has changed since the call was made,
 * checked by comparing the selected object by reference.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.arcflash.jobscript.failover.HyperV;
import com.ca.arcflash.jobscript.failover.VMwareESX;
import com.ca.arcflash.jobscript.failover.VMwareVirtualCenter;
import com.ca.arcflash.jobscript.failover.Virtualization;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.ui.client.model.CloudSubVendorType;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.ca.mimenex.edge.app.base.ui.client.common.Utils;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.filecopy.FileCopyUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.msp.MspClientReplicateTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementServiceAsync;
import com.ca.mimenex.edge.app.base.ui.client.main.MainContentPanel;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogProductType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.core.client.util.Padding;
import com.sencha.gxt.core.client.util.Util;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the selection handler so the dashboard can push each newly chosen history row into
 * it; the field selected holds that row, and every rebuild and every callback reads from it.
 */
public class DashboardDetailPanel extends VerticalLayoutContainer implements
        DashboardSelectionChangedEventHandler {
    private UIConstants UISTRINGS = GWT.create(UIConstants.class);
    /**
     * Loads the plan a job belongs to, so that its destination can be derived from the plan's
     * tasks.
     */
    private PolicyManagementServiceAsync policyManagement = GWT
            .create(PolicyManagementService.class);
    /**
     * Looks up datastore settings as they were at a given time; used only by setDatastoreAsync.
     */
    private JobHistoryServiceAsync historyService = GWT
            .create(JobHistoryService.class);

    private Label startTime;
    private Label durationTime;
    private Label status;
    private VerticalLayoutContainer detailPanel;

    private Label task;
    /**
     * The two variable key/value pairs are created once and re-added to each new table by
     * initPanel, so their text and visibility carry over across rebuilds until setSelectedValue
     * rewrites them; wk1/wv1 form row 4 and wk2/wv2 form row 5.
     */
    private Label wk1 = Gxt3Factory.createText("");
    private Label wv1 = Gxt3Factory.createText("");
    private Label wk2 = Gxt3Factory.createText("");
    private Label wv2 = Gxt3Factory.createText("");

    private Hyperlink history;
    /**
     * The history row currently shown; replaced on each selection event and compared by reference
     * in async replies to detect stale answers.
     */
    private JobHistory selected;
    /**
     * Last destination path or session location written by updateDestination; starts as the
     * not-available text.
     */
    private String des = UISTRINGS.na();
    private VerticalLayoutContainer headContainer;
    private DashboardMainPanel mainPanel;
    /**
     * Built once in the constructor and re-added while a plan is loading; the clear() at the start
     * of initPanel removes it again.
     */
    private Label loadingLabel;
    private com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

    public DashboardDetailPanel() {
        setBorders(false);

        this.getElement().setPadding(new Padding(10));

        loadingLabel = Gxt3Factory.createText(LibraryContext.getCurrent().getConstants().loading());

    }

    /**
     * Rebuilds the panel from scratch for the current selection, so selected must not be null. The
     * variable rows are not filled here; each caller follows with setSelectedValue, either
     * directly or from an async callback.
     */
    private void initPanel() {
        clear();
        Widget planName = Gxt3Factory.createText(UISTRINGS.planName() + ": " + (selected.getPlanName() == null ? "" : selected.getPlanName()));
        planName.ensureDebugId("57f47b00-73a9-45ef-bce6-a763b43aaf48");
        // The plan name line stays hidden when the plan name is null or empty.
        planName.setVisible(!Util.isEmptyString(selected.getPlanName()));
        add(planName);

        // Active, waiting and paused merge jobs get no head block; only the other rows show
        // recovery point, status and duration.
        if (selected.getJobStatus() != JobStatus.Active
                && !isWaitingJob(selected) && !isPauseMergeJob(selected)) {
            headContainer = new VerticalLayoutContainer();
            headContainer.ensureDebugId("d79a9017-29dc-4547-ac5e-dfbd078108af");

            startTime = Gxt3Factory.createText("");
            startTime.ensureDebugId("3ea677be-3885-4813-975c-67657ff94f99");
            headContainer.add(startTime);

            status = Gxt3Factory.createText("");
            status.ensureDebugId("8807c1d4-73a4-4583-832e-38af70097bc9");
            headContainer.add(status);

            durationTime = Gxt3Factory.createText("");
            durationTime.ensureDebugId("860454e5-f87c-4eca-b929-75d4fb2a4fd3");
            headContainer.add(durationTime);
            add(headContainer);

            startTime.setText(UISTRINGS.recoveryPoint()
                    + ": "
                    + Utils.formatDateTimeWithTimeZone(selected
                            .getJobUTCStartDate()));
            status.setText(UISTRINGS.status() + ": "
                    + NodeUtils.getJobHistoryStatusText(selected.getJobStatus()));
            // Duration is end minus start in milliseconds: a job started at 10:00:00 and ended at
            // 10:05:30 gives 330000, which milseconds2String turns into display text. Both dates
            // are dereferenced here.
            durationTime
                    .setText(UISTRINGS.duration()
                            + ": "
                            + com.ca.arcflash.ui.client.common.Utils
                                    .milseconds2String(selected
                                            .getJobUTCEndDate().getTime()
                                            - selected.getJobUTCStartDate()
                                                    .getTime()));
        }
        // Job type 42 shows only the plan name and head block, without the detail table.
        if (selected.getJobType() != 42) {
            detailPanel = new VerticalLayoutContainer();
            detailPanel.getElement().setMargins(new Margins(10, 0, 0, 0));
            detailPanel.getElement().setPadding(new Padding(10, 10, 10, 10));
            detailPanel.getElement().setBorders(true);
            detailPanel.ensureDebugId("1d6d3f17-8191-4f81-a44e-af0ae8535ab1");
            Label node = Gxt3Factory.createText("");
            node.ensureDebugId("d151032c-2a72-4b78-86ba-4e7304f68fe3");
            task = Gxt3Factory.createText("");
            task.ensureDebugId("570f751f-add5-4d34-a929-53c310d42ceb");
            history = new Hyperlink();
            history.ensureDebugId("faadb541-2dd9-4864-88e8-f077d9a9d5e5");
            history.addStyleName("selectedItemSummaryContainer-viewDetail");
            history.getElement().setAttribute("style",
                    "font-size:12px;padding-left:2px;");
            // Reads the selected field at click time, builds a log filter for that job and
            // switches to the log tab. Product type 1 maps to D2D and any other value to RPS;
            // agent and server ids are strings parsed with Integer.valueOf, so a non-numeric id
            // throws NumberFormatException here.
            history.addClickListener(new ClickListener() {

                @Override
                public void onClick(Widget sender) {
                    LogFilter logFilter = new LogFilter();
                    logFilter
                            .setProductType(selected.getProductType() == 1 ? LogProductType.D2D
                                    : LogProductType.RPS);
                    logFilter.setNodeName(selected.getNodeName());
                    logFilter.setNodeId(Integer.valueOf(selected.getAgentId()));
                    logFilter.setJobId((int) selected.getJobId());
                    logFilter.setJobType(LogJobType.parse((int) selected
                            .getJobType()));
                    logFilter.setServerName(selected.getServerName());
                    logFilter.setServerId(Integer.valueOf(selected
                            .getServerId()));
                    logFilter.setSeverity(Severity.All);
                    MainContentPanel.changeToLogTab(logFilter);
                }
            });

            // Labels go in column 1 and values in column 2 of rows 1 to 6; rows 4 and 5 hold the
            // reused variable pairs.
            final FlexTable dc = new FlexTable();
            dc.setCellSpacing(4);
            dc.ensureDebugId("ce3cea49-0246-459b-8552-ac4ad463507b");
            Widget lfNode = Gxt3Factory.createText(UISTRINGS.node()
                    + ":");
            // Keeps the node label from wrapping onto a second line.
            lfNode.getElement().getStyle().setWhiteSpace(Style.WhiteSpace.NOWRAP);

            Widget lbJobId = Gxt3Factory
                    .createText(String.valueOf(selected.getJobId()));
            wk1.ensureDebugId("d3d3ba82-41bb-4a66-a6c2-ce0eecd71b66");
            wv1.ensureDebugId("588e6841-d7b1-4710-94bf-7abb482ca1b9");
            wk2.ensureDebugId("b854666a-5ba9-4e06-b230-d1e2337f6753");
            wv2.ensureDebugId("56930c34-5d06-4e69-afee-27124182d7b6");

            dc.setWidget(1, 1, Gxt3Factory.createText(UISTRINGS.jobId() + ":"));
            dc.setWidget(1, 2, lbJobId);

            dc.setWidget(2, 1, lfNode);
            dc.setWidget(2, 2, node);

            dc.setWidget(3, 1, Gxt3Factory.createText(UISTRINGS.task() + ":"));
            dc.setWidget(3, 2, task);

            dc.setWidget(4, 1, wk1);
            dc.setWidget(4, 2, wv1);

            dc.setWidget(5, 1, wk2);
            dc.setWidget(5, 2, wv2);

            dc.setWidget(6, 1, Gxt3Factory.createText(UISTRINGS.history()
                    + ":"));
            dc.setWidget(6, 2, history);

            Widget header = Gxt3Factory.createText(UISTRINGS.jobDetails());
            header.ensureDebugId("0b84e9fc-00e9-4609-9740-46f1d2adff2d");
            detailPanel.add(header);
            detailPanel.add(dc);
            this.add(detailPanel);

            node.setText(selected.getNodeName());
            // The task text is derived from both the job type and the job method.
            task.setText(com.ca.arcflash.ui.client.common.Utils.jobType2String(
                    selected.getJobType(), selected.getJobMethod()));
            history.setText(UISTRINGS.viewLogs());
        }
    }

    private boolean isWaitingJob(JobHistory selected) {
        return selected.getJobStatus() == JobStatus.Waiting;
    }

    /**
     * True only for job types 30, 31 or 32 that are stopped while the dashboard filter is jobs in
     * progress; mainPanel is read only when the type matches, because && short-circuits.
     */
    private boolean isPauseMergeJob(JobHistory selected) {
        return (selected.getJobType() == 30 || selected.getJobType() == 32 || selected
                .getJobType() == 31) == true
                && mainPanel.getItem().getFilterType() == DashboardFilterType.JobsInProgress
                && (selected.getJobStatus() == JobStatus.Stop == true);
    }

    /**
     * Chooses what the two variable rows show, from the loaded plan and the job type. Returns
     * false when it has started a datastore lookup that fills the rows later, and true when it
     * filled them itself or found nothing; in the latter case the rows keep whatever they held
     * before.
     */
    private boolean updateDestination(UnifiedPolicyModel result) {
        if (selected == null) {
            return true;
        }
        // Job type 24: the first replication task whose destination RPS id equals the job's server
        // id supplies the datastore to look up; if none matches, control falls to the final return
        // true.
        if (selected.getJobType() == 24) {
            int targetRpsId = Integer.valueOf(selected.getServerId());
            for (EventModel eventModel : getReplicationEventModel(result)) {
                PlanReplicationTaskModel model = eventModel
                        .getPlanReplicationTaskModel();
                if (model.rpsDestSetting.getRpsHost().getRhostId() == targetRpsId) {
                    setDatastoreAsync(model, selected.getJobUTCStartDate());
                    return false;
                }
            }
        } else if (selected.getJobType() == 22) {
            // Job type 22: the job's server is the source RPS, and the destination shown is the
            // replication task that follows the one feeding that source.
            int sourceRpsId = Integer.valueOf(selected.getServerId());
            List<EventModel> list = getReplicationEventModel(result);
            EventModel repEventModel = null;

            EventModel backupEventModel = result.getBackupEventModel();
            // If the plan backs up straight to the source RPS, the first replication task is the
            // next hop; otherwise the task whose destination is the source is found and the one
            // after it taken. Example: tasks [to R1, to R2] with source R1 and backup to R0 match
            // index 0 and pick the task to R2.
            if (backupEventModel == null
                    || backupEventModel.getPolicyBackupEventModel()
                            .getBackupSettingsModel().getBackupRpsDestSetting()
                            .getRpsHost().getRhostId() != sourceRpsId) {
                // the task that replicates from the source RPS follows the one that replicates to it
                for (int i = 0; i < list.size(); i++) {
                    PlanReplicationTaskModel model = list.get(i)
                            .getPlanReplicationTaskModel();
                    if (model.rpsDestSetting.getRpsHost().getRhostId() == sourceRpsId) {
                        // A match on the last task leaves repEventModel null, so nothing is shown.
                        if (i + 1 < list.size()) {
                            repEventModel = list.get(i + 1);
                        }
                        break;
                    }
                }
            } else {
                repEventModel = list.get(0);
            }

            if (repEventModel == null) {
                return true;
            } else if (repEventModel.getEventType() != TaskType.MspClientReplication) {
                PlanReplicationTaskModel model = repEventModel
                        .getPlanReplicationTaskModel();
                setDatastoreAsync(model, selected.getJobUTCStartDate());
                return false;
            } else {
                MspClientReplicateTaskModel model = repEventModel
                        .getMspClientReplicateTaskModel();
                String mspServer = model.getMspServer().getRhostname();
                String planName = model.getMspReplicationDestination()
                        .getMspPlanSettings().getMspPlanName();
                setSelectedValueMsp(mspServer, planName);
            }
        } else if (selected.getJobType() == 2) { //export recovery point job
            // Each copy-recovery-points task overwrites the rows with its destination, so the last
            // one in the plan wins; with none, both rows are hidden.
            List<EventModel> list = result.getEvents();
            boolean crpEnabled = false;
            for (EventModel eventModel : list) {
                if ((eventModel.getEventModel() instanceof PlanCopyRecoveryPointsTaskModel)) {
                    PlanCopyRecoveryPointsTaskModel pcr = ((PlanCopyRecoveryPointsTaskModel) eventModel
                            .getEventModel());
                    String path = pcr.getScheduledExportConfig()
                            .getDestination();
                    setSelectedValueDS(path, "");
                    crpEnabled = true;
                }
            }
            if (!crpEnabled) {
                setSelectedValueDS("", "");
            }
        } else if (selected.getJobType() == 40) { //convert to VM job
            List<EventModel> list = result.getEvents();
            for (EventModel eventModel : list) {
                if ((eventModel.getEventModel() instanceof PolicyConversionModel)) {
                    // Only the first failover mechanism of each conversion task is read. Hyper-V
                    // yields a host name and an empty server name, which setSelectedValueVSB shows
                    // as a single Hyper-V row; ESX and vCenter also yield the ESX name for the
                    // second row. An empty mechanism list leaves host N/A and an empty server,
                    // shown as Hyper-V with N/A.
                    String hostName = "N/A";
                    String serverName = "";
                    PolicyConversionModel convertionModel = ((PolicyConversionModel) eventModel
                            .getEventModel());
                    List<Virtualization> lst = convertionModel
                            .getConversionModel().getConversionJobScript()
                            .getFailoverJobScript().getFailoverMechanism();
                    if (lst.size() != 0) {
                        if (lst.get(0) instanceof HyperV) { //hyper-v server
                            HyperV hyperV = (HyperV) lst.get(0);
                            hostName = hyperV.getHostName();
                        } else if (lst.get(0) instanceof VMwareESX) {
                            VMwareESX vmEsx = (VMwareESX) lst.get(0);
                            hostName = vmEsx.getHostName();
                            serverName = vmEsx.getEsxName();
                        } else if (lst.get(0) instanceof VMwareVirtualCenter) {
                            VMwareVirtualCenter vmEsx = (VMwareVirtualCenter) lst
                                    .get(0);
                            hostName = vmEsx.getHostName();
                            serverName = vmEsx.getEsxName();
                        }

                    }
                    setSelectedValueVSB(hostName, //hostname or virtual server name
                            serverName); //ESX name
                }
            }
        } else if (selected.getJobType() == 8
                || selected.getJobType() == 70) { //file copy or file archive job
            List<EventModel> list = result.getEvents();
            // Type 8 accepts only FileCopy events and reads the file copy configuration; type 70
            // accepts only FILE_ARCHIVE events and reads the archive configuration. The first
            // matching task with a drive or cloud target fills the destination and ends the
            // search.
            boolean isfileCopy = selected.getJobType() == 8;
            for (EventModel eventModel : list) {
                if ((eventModel.getEventModel() instanceof PlanFilecopyTaskModel)) {
                    PlanFilecopyTaskModel pft = ((PlanFilecopyTaskModel) eventModel
                            .getEventModel());
                    ArchiveConfiguration ac = null;
                    if (isfileCopy) {
                        if (eventModel.getEventType() != TaskType.FileCopy) {
                            continue;
                        }
                        ac = pft.getFileCopyConfiguration();
                    } else {
                        if (eventModel.getEventType() != TaskType.FILE_ARCHIVE) {
                            continue;
                        }
                        ac = pft.getFileArchiveConfiguration();
                    }

                    if (ac == null) {
                        continue;
                    }
                    if (ac.isbArchiveToDrive()) {
                        String path = ac.getStrArchiveToDrivePath();
                        setSelectedValueDS(path, "");
                        return true;
                    } else if (ac.isbArchiveToCloud()) {
                        // Cloud targets show the sub-vendor's display name rather than a path; the
                        // stored type is narrowed to int for the lookup.
                        CloudSubVendorType subVenType = CloudSubVendorType
                                .getCloudSubVendorById(new Long(ac
                                        .getCloudConfig().getCloudSubVendorType())
                                        .intValue());
                        String displayName = FileCopyUtils
                                .getSubVendorDisplayName(subVenType);
                        setSelectedValueDS(displayName, "");
                        return true;
                    }
                }
            }
            // Reached when no task matched; the rows are left untouched.
            return true;

        } else if (selected.getJobType() == 32) { //merge job after replication job (same target rps)
            // Job type 32: the job's server id is matched against replication destinations, and a
            // match shows its host name and datastore display name without a server call.
            String targetNodeId = selected.getServerId();
            List<EventModel> list = getReplicationEventModel(result);
            String hostName = "N/A";
            String dsName = "N/A";
            if (targetNodeId != null) {
                for (EventModel eventModel : list) {
                    PlanReplicationTaskModel rModel = eventModel
                            .getPlanReplicationTaskModel();
                    if (rModel.rpsDestSetting.getRpsHost().getRhostId() == Integer
                            .valueOf(targetNodeId).intValue()) {
                        hostName = rModel.rpsDestSetting.getRpsHost()
                                .getRhostname();
                        dsName = rModel.rpsDestSetting
                                .getRPSDataStoreDisplayName();
                        break;
                    }
                }
                //replicate to backup rps
                if ("N/A".equals(hostName)) {
                    // No replication task targets this server, so the backup RPS destination is
                    // used and its datastore looked up, passing the job's server id as host id
                    // rather than the backup host's own id.
                    EventModel backupEvent = result.getBackupEventModel();
                    String rpsHostName = backupEvent
                            .getPolicyBackupEventModel()
                            .getBackupSettingsModel().getBackupRpsDestSetting()
                            .getRpsHost().getRhostname();
                    dsName = backupEvent.getPolicyBackupEventModel()
                            .getBackupSettingsModel().getBackupRpsDestSetting()
                            .getRPSDataStoreDisplayName();
                    int rpsHostId = Integer.parseInt(targetNodeId);
                    String dsId = backupEvent.getPolicyBackupEventModel()
                            .getBackupSettingsModel().getBackupRpsDestSetting()
                            .getRPSDataStore();
                    setDatastoreAsync(rpsHostName, dsName, rpsHostId, dsId,
                            selected.getJobUTCStartDate());
                    return false;
                }
            }
            // With a null server id both rows show N/A.
            setSelectedValueDS(hostName, dsName);
        } else {
            // Remaining job types: a Linux backup task takes precedence and its session location
            // is shown; otherwise a Windows backup task either points to an RPS, looked up
            // asynchronously, or to a plain destination path. A plan with neither leaves the rows
            // untouched.
            EventModel linuxBackupEvent = result.getLinuxBackupEventModel(); //Linux backup event
            if (linuxBackupEvent != null) {
                des = linuxBackupEvent.getLinuxPolicyBackupEventModel().backupLocationInfo
                        .getSessionLocation();
                setSelectedValueDS(des, "");
            } else {
                EventModel backupEvent = result.getBackupEventModel(); //Windows backup event
                if (backupEvent != null) {

                    if (!backupEvent.getPolicyBackupEventModel()
                            .getBackupSettingsModel().isD2dOrRPSDestType()) { // to RPS

                        // The RPS host and datastore from the backup settings are looked up at the
                        // job's start time, so the reply can report the datastore as it was then.
                        String rpsHostName = backupEvent
                                .getPolicyBackupEventModel()
                                .getBackupSettingsModel()
                                .getBackupRpsDestSetting().getRpsHost()
                                .getRhostname();
                        String dsName = backupEvent
                                .getPolicyBackupEventModel()
                                .getBackupSettingsModel()
                                .getBackupRpsDestSetting()
                                .getRPSDataStoreDisplayName();
                        int rpsHostId = backupEvent
                                .getPolicyBackupEventModel()
                                .getBackupSettingsModel()
                                .getBackupRpsDestSetting().getRpsHost()
                                .getRhostId();
                        String dsId = backupEvent
                                .getPolicyBackupEventModel()
                                .getBackupSettingsModel()
                                .getBackupRpsDestSetting().getRPSDataStore();
                        setDatastoreAsync(rpsHostName, dsName, rpsHostId, dsId,
                                selected.getJobUTCStartDate());
                        return false;

                    } else {
                        des = backupEvent.getPolicyBackupEventModel()
                                .getBackupSettingsModel().getDestination();
                        setSelectedValueDS(des, "");
                    }
                }
            }
        }
        return true;
    }

    @Override
    public void onPlanSelectionChanged(DashboardSelectionChangedEvent event) {
        selected = event.getHistory();
        if (selected == null) {
            clear();
            addEmptyString();
            return;
        }

        if (selected.getJobType() == 43
                || selected.getJobType() == 44
                || selected.getJobType() == 71) {
            initPanel();
            // With either id empty both rows are hidden. Otherwise the lookup passes empty host
            // and datastore names, so an empty reply also hides both rows, while a non-empty one
            // shows its owner host and display name; a non-numeric RPS id makes Integer.valueOf
            // throw.
            if (Util.isEmptyString(selected.getTargetRPSId())
                    || Util.isEmptyString(selected.getTargetDataStoreUUID())) {
                setSelectedValueDS("", "");
            } else {
                setDatastoreAsync("", "", Integer.valueOf(
                        selected.getTargetRPSId()).intValue(),
                        selected.getTargetDataStoreUUID(),
                        selected.getJobUTCStartDate());
            }

            return;
        }
        // no plan or On Demand Backup Job
        if (Util.isEmptyString(selected.getPlanUuid())
                || isOnDemandJob(selected)) {

            initPanel();
            setSelectedValueDS("", "");
            return;
        }

        clear();
        this.add(loadingLabel);
        // Captured so the reply can tell whether another row was selected meanwhile.
        final JobHistory requested = selected;

        policyManagement.loadUnifiedPolicyByUuid(selected.getPlanUuid(),
                new BaseAsyncCallback<UnifiedPolicyModel>() {

                    @Override
                    public void onSuccess(UnifiedPolicyModel result) {
                        // A reply can arrive after the selection has changed. In that case
                        // the reply belongs to an older row and is ignored.
                        if (DashboardDetailPanel.this.selected != requested) {
                            return;
                        }
                        // selected equals requested here, which was non-null when captured;
                        // initPanel runs before updateDestination so the table exists when the
                        // rows are set.
                        if (DashboardDetailPanel.this.selected != null) {
                            initPanel();
                        }
                        if (result != null) {
                            if (updateDestination(result)) {
                            }
                        }

                    }

                    @Override
                    public void onFailure(Throwable caught) {
                        // A failed plan load removes the loading label and leaves the panel empty.
                        clear();
                    }

                });

    }

    private boolean isOnDemandJob(JobHistory selected) {
        // Job type 14 takes the same path as a row without a plan: the plan is not loaded.
        return selected.getJobType() == 14;
    }

    private void addEmptyString() {
        add(Gxt3Factory.createText(UISTRINGS.emptyMsg()));
    }

    /**
     * Returns the replication, MSP server replication and MSP client
     * replication events of the plan.
     */
    public List<EventModel> getReplicationEventModel(
            UnifiedPolicyModel policyModel) {
        // Keeps the plan's event order, which the job type 22 search relies on to find the next
        // hop; a plan without replication tasks gives an empty list.
        List<EventModel> list = new ArrayList<EventModel>();
        for (EventModel event : policyModel.getEvents()) {
            if (TaskType.Replication != event.getEventType()
                    && TaskType.MspServerReplication != event.getEventType()
                    && TaskType.MspClientReplication != event.getEventType()) {
                continue;
            }
            list.add(event);
        }
        return list;
    }

    /**
     * Asks for the datastore settings on the given RPS at the given time and fills the destination
     * rows. The first entry of the reply wins: its ownership host name replaces rpsHostName when
     * present, and its display name replaces dsName. A null or empty reply falls back to the names
     * passed in.
     */
    private void setDatastoreAsync(final String rpsHostName,
            final String dsName, final int rpsHostId, final String dsId,
            final Date timestamp) {
        final JobHistory requested = selected;
        historyService.getDataStoreHistoryByGuid(rpsHostId, dsId, timestamp,
                new BaseAsyncCallback<List<DataStoreSettingInfo>>() {

                    @Override
                    public void onFailure(Throwable caught) {

                    }

                    @Override
                    public void onSuccess(List<DataStoreSettingInfo> result) {
                        // Compares against the selection at call time, so a reply for an earlier
                        // row cannot overwrite the current one.
                        if (selected != requested) {
                            return;
                        }
                        String destination = rpsHostName;
                        if (result == null || result.isEmpty()) {
                            setSelectedValueDS(destination, dsName);
                        } else {
                            if (result.get(0).getOwnershipHostName() != null) {
                                destination = result.get(0)
                                        .getOwnershipHostName();
                            }
                            setSelectedValueDS(destination, result.get(0)
                                    .getDisplayName());
                        }
                    }
                });
    }

    /**
     * Unpacks a replication task's destination RPS host and datastore and delegates to the lookup
     * above.
     */
    private void setDatastoreAsync(PlanReplicationTaskModel model,
            final Date timestamp) {
        String targetRpsHostName = model.rpsDestSetting.getRpsHost()
                .getRhostname();
        final String datastoreName = model.rpsDestSetting
                .getRPSDataStoreDisplayName();
        int targetRpsHostId = model.rpsDestSetting.getRpsHost().getRhostId();
        String datastoreId = model.rpsDestSetting.getRPSDataStore();
        setDatastoreAsync(targetRpsHostName, datastoreName, targetRpsHostId,
                datastoreId, timestamp);
    }

    private void setSelectedValueDS(String dest, String datastore) {
        // Destination goes in row 4 and datastore in row 5; an empty value hides its row.
        setSelectedValue(UISTRINGS.destination() + ":", dest, UISTRINGS.dataStore() + ":", datastore);
    }

    private void setSelectedValueMsp(String server, String plan) {
        setSelectedValue(
                uiConstants.planTaskMspReplicateTargetServerLabel(),
                server,
                uiConstants.planTaskMspReplicateTargetPlanLabel(), plan);

    }

    private void setSelectedValueVSB(String server, String node) {
        // An empty node name is taken as Hyper-V; row 5 is then hidden because setSelectedValue
        // receives null for it.
        if (Util.isEmptyString(node)) { // hyper-v
            setSelectedValue(UISTRINGS.hyperv() + ":", server, null, null);
        } else { // esx server
            setSelectedValue(UISTRINGS.esxHost() + ":", server, UISTRINGS.esxNode() + ":",
                    node);
        }
    }

    private void setSelectedValue(String label1, String value1, String label2,
            String value2) {
        // Each pair is visible only when its value is neither null nor empty, as
        // Util.isEmptyString checks; the label text is written even when the pair is hidden.
        boolean value1Enabled = !Util.isEmptyString(value1);

        wk1.setVisible(value1Enabled);
        wv1.setVisible(value1Enabled);

        wk1.setText(label1);
        wv1.setText(value1);

        boolean value2Enabled = !Util.isEmptyString(value2);

        wk2.setVisible(value2Enabled);
        wv2.setVisible(value2Enabled);

        wk2.setText(label2);
        wv2.setText(value2);
    }

    public DashboardMainPanel getMainPanel() {
        return mainPanel;
    }

    /**
     * Must be called before a selection of job type 30, 31 or 32 arrives, since isPauseMergeJob
     * reads this field for those types.
     */
    public void setMainPanel(DashboardMainPanel mainPanel) {
        this.mainPanel = mainPanel;
    }
}
