/*
 * Runs plans built the way the wizard builds them through PolicyManagementServiceImpl: create,
 * load, update, delete, pause and resume, backup now, and the plan list with its job and node
 * counts. NodeServiceImpl and JobHistoryServiceImpl are bound alongside when a test needs the task
 * list, registered nodes or job history. The helper plan builds a one-task backup model with an
 * 8:00 to 18:00 window, and backupOf reads that task's BackupConfiguration from event 0. The
 * helper listed scans the plan list for an id and answers null when the plan is absent, which the
 * delete checks rely on. Most tests take a new service with a fresh signed-in session from
 * servlet.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ca.arcflash.webservice.data.DailyScheduleDetailItem;
import com.ca.arcflash.webservice.data.DayTime;
import com.ca.arcflash.webservice.data.ScheduleDetailItem;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.ArchivePolicyEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlolicyPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanEnableStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** Plans made with the plan wizard through the plans servlet and the back-end stand-in. */
public class PolicyManagementServiceImplTest {

    /**
     * Creates, checks, updates, then deletes a single plan, each step on the id that
     * createUnifiedPolicy returned.
     */
    @Test
    public void planFromTheWizardIsReadBackUpdatedAndDeleted() throws Exception {
        PolicyManagementServiceImpl plans = servlet();

        // The Java literal is the UNC path \\fileserver\backup.
        int id = plans.createUnifiedPolicy(plan("plan-wizard", "\\\\fileserver\\backup"));

        BackupConfiguration loaded = backupOf(plans.loadUnifiedPolicy(id));
        assertEquals("\\\\fileserver\\backup", loaded.getDestination());
        // Follows the schedule down to the first day's first item, whose start hour was set to 8
        // by plan.
        assertEquals(8, loaded.getAdvanceSchedule().getDailyScheduleDetailItems().get(0).getScheduleDetailItems().get(0)
                .getStartTime().getHour());
        assertEquals(PlanStatus.CreateSuccess, listed(plans, id).getPolicyStatus());

        // The change is made on a freshly loaded copy, which is sent back under the same id to
        // updateUnifiedPolicy.
        UnifiedPolicyModel changed = plans.loadUnifiedPolicy(id);
        changed.setPolicyName("plan-wizard-renamed");
        backupOf(changed).setDestination("\\\\fileserver\\other");
        plans.updateUnifiedPolicy(id, changed);

        assertEquals("plan-wizard-renamed", listed(plans, id).getPolicyName());
        assertEquals("\\\\fileserver\\other", backupOf(plans.loadUnifiedPolicy(id)).getDestination());
        plans.deleteUnifiedPolicies(Collections.singletonList(id));
        // After deletion the id no longer appears in the listed page, so listed answers null.
        assertNull(listed(plans, id));
    }

    @Test
    public void tasksComeBackInTheOrderOfThePlan() throws Exception {
        PolicyManagementServiceImpl plans = servlet();
        UnifiedPolicyModel model = plan("plan-wizard-copy", "\\\\fileserver\\backup");
        EventModel copy = new EventModel();
        copy.setEventType(TaskType.CopyRecoveryPoints);
        PlanCopyRecoveryPointsTaskModel copyModel = new PlanCopyRecoveryPointsTaskModel();
        copyModel.getScheduledExportConfig().setDestination("\\\\fileserver\\copies");
        copy.setEventModel(copyModel);
        // The copy task is appended after the backup task, so it is expected back at index 1.
        model.getEvents().add(copy);

        int id = plans.createUnifiedPolicy(model);

        List<EventModel> events = plans.loadUnifiedPolicy(id).getEvents();
        assertEquals(TaskType.BackUP, events.get(0).getEventType());
        assertEquals("\\\\fileserver\\copies", events.get(1).getPlanCopyRecoveryPointsModel().getScheduledExportConfig().getDestination());
    }

    @Test
    public void tapeArchiveKeepsItsEmailAlertSwitch() throws Exception {
        PolicyManagementServiceImpl plans = servlet();
        UnifiedPolicyModel model = plan("plan-wizard-tape", "\\\\fileserver\\backup");
        EventModel tape = new EventModel();
        tape.setEventType(TaskType.ArchiveToTape);
        ArchivePolicyEventModel tapeModel = new ArchivePolicyEventModel();
        tapeModel.getArchiveDestinationModel().setServerId(1);
        tapeModel.getArchiveDestinationModel().setEnableMultiplexing(0);
        tapeModel.getArchiveDestinationModel().setGrpNumber(1);
        tapeModel.getArchiveDestinationModel().setMediaGroupType(0);
        tapeModel.getArchiveJobAdvance().setEjectMediaOption(1);
        tapeModel.getArchiveJobAdvance().setJogLogOption(1);
        tapeModel.getArchiveJobAdvance().setVerificationOption(1);
        // Only the email alert switch is asserted; the other destination and job options are
        // filled with fixed values.
        tapeModel.getArchiveJobAdvance().setEnablEmailAlert(true);
        tape.setEventModel(tapeModel);
        model.getEvents().add(tape);

        List<EventModel> events = plans.loadUnifiedPolicy(plans.createUnifiedPolicy(model)).getEvents();
        // The tape task was added last, so it is found at size minus one. The boolean is boxed to
        // compare through assertEquals on objects.
        assertEquals(true, events.get(events.size() - 1).getArchivePolicyEventModel().getArchiveJobAdvance().isEnablEmailAlert());
    }

    /** The plans view pauses and resumes only the plans that pass the version check. */
    @Test
    public void planIsPausedAndResumedAfterTheVersionCheck() throws Exception {
        PolicyManagementServiceImpl plans = servlet();
        int id = plans.createUnifiedPolicy(plan("plan-wizard-pause", "\\\\fileserver\\backup"));

        // Only the ids that checkRPSVersion answers are passed on, so a plan that fails the check
        // would not be paused or resumed.
        List<Integer> current = plans.checkRPSVersion(Arrays.asList(id));
        // The last two arguments are passed as null in both calls.
        plans.enablePolicies(false, current, null, null);
        assertEquals(PlanEnableStatus.Disable, listed(plans, id).getEnabled());
        plans.enablePolicies(true, current, null, null);
        assertEquals(PlanEnableStatus.Enable, listed(plans, id).getEnabled());
    }

    @Test
    public void backupNowOfAPlanAnswersTheTaskItsProgressWindowFollows() throws Exception {
        PolicyManagementServiceImpl plans = servlet();
        int id = plans.createUnifiedPolicy(plan("plan-wizard-backup", "\\\\fileserver\\backup"));

        // The backup-now call answers a task id, which must then appear in the task list of
        // NodeServiceImpl.
        int taskId = plans.backupNodesByPolicyIdList(Arrays.asList(id), 0, "backup-wizard");
        // This NodeServiceImpl is bound to a new signed-in session, not to the one the plans
        // service uses.
        for (Task task : ServletTestSupport.bind(new NodeServiceImpl(), ServletTestSupport.signedInSession()).getTaskList()) {
            if (task.getId() == taskId) {
                return;
            }
        }
        // Reached only when no task in the list has the answered id.
        fail("no task " + taskId);
    }

    /** The plan list counts the plan's jobs in progress, then its nodes by the end of their last backup. */
    @Test
    public void planListCountsItsRunningJobsAndItsNodesByTheirLastBackup() throws Exception {
        // One session is bound to all three services here, unlike in servlet(), so the registered
        // nodes, the plan and the job history are all reached through the same session.
        HttpSession session = ServletTestSupport.signedInSession();
        NodeServiceImpl nodes = ServletTestSupport.bind(new NodeServiceImpl(), session);
        UnifiedPolicyModel model = plan("plan-wizard-counts", "D:\\backup");
        // Keeps the host ids of the two registered nodes, so that their job histories can be
        // fetched later.
        int[] ids = new int[2];
        for (int i = 0; i < 2; i++) {
            NodeRegistrationInfo info = new NodeRegistrationInfo();
            info.setNodeName("node-wizard-counts-" + i);
            ProtectedResourceIdentifier node = new ProtectedResourceIdentifier();
            // The host id that registerNode answers is stored in ids and set as the node id in one
            // expression.
            node.setId(ids[i] = nodes.registerNode(false, info).getHostID());
            node.setType(ProtectedResourceType.node);
            model.getEvents().get(0).getPolicyBackupEventModel().getPolicyBackupSource().getResources().add(node);
        }
        PolicyManagementServiceImpl plans = ServletTestSupport.bind(new PolicyManagementServiceImpl(), session);
        int id = plans.createUnifiedPolicy(model);

        plans.backupNodesByPolicyIdList(Arrays.asList(id), 0, "backup-wizard");
        // Backup now on the plan starts one job per node, so two jobs are counted as active.
        assertEquals(2, listed(plans, id).getActiveJobCount());
        JobHistoryServiceImpl history = ServletTestSupport.bind(new JobHistoryServiceImpl(), session);
        // Takes node 0's first job history entry and moves its UTC start one minute (60000 ms)
        // earlier.
        JobHistory finished = history.getD2DJobHistoryList(ids[0], new JobHistoryPagingConfig(), null).getData().get(0);
        finished.setJobUTCStartDate(new Date(finished.getJobUTCStartDate().getTime() - 60000));
        // Cancels the job of node 1's first history entry; cancelJob takes the host id, null, and
        // the job id.
        nodes.cancelJob(ids[1], null, history.getD2DJobHistoryList(ids[1], new JobHistoryPagingConfig(), null).getData().get(0).getJobId());

        // Expected trace: no job stays active, node 0 counts as successful, cancelled node 1
        // counts as a warning, and no node counts as an error.
        PolicyInfo counted = listed(plans, id);
        assertEquals(0, counted.getActiveJobCount());
        assertEquals(1, counted.getSucNodeCount());
        assertEquals(1, counted.getWarningNodeCount());
        assertEquals(0, counted.getErrNodeCount());
    }

    @Test
    public void linuxPlanIsReadBackWithItsBackupServer() throws Exception {
        PolicyManagementServiceImpl plans = servlet();
        LinuxPolicyBackupEventModel linux = new LinuxPolicyBackupEventModel();
        linux.linuxD2DServer = new LinuxD2DServerModel();
        linux.linuxD2DServer.setId(7);
        linux.backupLocationInfo.setSessionLocation("nfs-01:/backup");
        linux.backupLocationInfo.setType(1);
        linux.backupSettingsModel.setD2dOrRPSDestType(true);
        EventModel event = new EventModel();
        event.setEventType(TaskType.LinuxBackUP);
        event.setEventModel(linux);
        UnifiedPolicyModel model = new UnifiedPolicyModel();
        model.setPolicyName("plan-wizard-linux");
        model.getEvents().add(event);

        int id = plans.createUnifiedPolicy(model);

        // The event model is cast to the Linux type to reach its public fields.
        LinuxPolicyBackupEventModel loaded = (LinuxPolicyBackupEventModel) plans.loadUnifiedPolicy(id).getEvents().get(0).getEventModel();
        // getId answers an Integer, so 7 is boxed; assertEquals with an int and an Integer would
        // not compile because both overloads would match.
        assertEquals(Integer.valueOf(7), loaded.linuxD2DServer.getId());
        assertEquals("nfs-01:/backup", loaded.backupLocationInfo.getSessionLocation());

        // The same plan to a data store of a recovery point server.
        linux.backupSettingsModel.setD2dOrRPSDestType(false);
        // The same model object is changed and renamed, then created again, so this second create
        // makes a second plan.
        linux.backupSettingsModel.getBackupRpsDestSetting().setRPSDataStore("ds-01");
        model.setPolicyName("plan-wizard-linux-rps");
        List<EventModel> events = plans.loadUnifiedPolicy(plans.createUnifiedPolicy(model)).getEvents();
        // The plan still holds a single event, the Linux backup task.
        assertEquals(1, events.size());
        assertEquals("ds-01", events.get(0).getLinuxPolicyBackupEventModel().backupSettingsModel.getBackupRpsDestSetting().getRPSDataStore());
    }

    @Test
    public void deletedPlanCannotBeLoaded() throws Exception {
        PolicyManagementServiceImpl plans = servlet();
        int id = plans.createUnifiedPolicy(plan("plan-wizard-gone", "\\\\fileserver\\backup"));
        plans.deleteUnifiedPolicies(Collections.singletonList(id));
        try {
            // Loading a deleted id must throw ClientException; the empty catch below is the
            // passing path.
            plans.loadUnifiedPolicy(id);
            fail("a deleted plan was loaded");
        } catch (ClientException expected) {
        }
    }

    /**
     * Each call builds a new service bound to its own newly signed-in session.
     */
    private static PolicyManagementServiceImpl servlet() throws Exception {
        return ServletTestSupport.bind(new PolicyManagementServiceImpl(), ServletTestSupport.signedInSession());
    }

    /** A plan as the wizard builds it: one backup task to a shared folder, backed up daily at 8:00. */
    private static UnifiedPolicyModel plan(String name, String destination) {
        UnifiedPolicyModel model = new UnifiedPolicyModel();
        model.setPolicyName(name);
        PolicyBackupEventModel backup = new PolicyBackupEventModel();
        BackupConfiguration settings = backup.getBackupSettingsModel();
        // True selects the plain destination given by the caller rather than a recovery point
        // server data store.
        settings.setD2dOrRPSDestType(true);
        settings.setDestination(destination);
        settings.setUserName("backupuser");
        ScheduleDetailItem item = new ScheduleDetailItem();
        // The window runs from 8:00 to 18:00; the load test reads back the start hour 8.
        item.setStartTime(new DayTime(8, 0));
        item.setEndTime(new DayTime(18, 0));
        DailyScheduleDetailItem day = new DailyScheduleDetailItem();
        day.setDayofWeek(1);
        day.getScheduleDetailItems().add(item);
        // One day entry with one window goes into the advance schedule, which the load test reads
        // back at index 0 for both the day and the item.
        settings.getAdvanceSchedule().getDailyScheduleDetailItems().add(day);
        EventModel event = new EventModel();
        event.setEventType(TaskType.BackUP);
        event.setEventModel(backup);
        model.getEvents().add(event);
        return model;
    }

    private static BackupConfiguration backupOf(UnifiedPolicyModel model) {
        // Assumes the backup task is event 0, as plan builds it.
        return model.getEvents().get(0).getPolicyBackupEventModel().getBackupSettingsModel();
    }

    private static PolicyInfo listed(PolicyManagementServiceImpl plans, int id) throws Exception {
        // Only the page returned by a default PlolicyPagingConfig is searched for the id.
        for (PolicyInfo plan : plans.getPlanListByPaging(new PlolicyPagingConfig()).getData()) {
            if (plan.getPolicyId() == id) {
                return plan;
            }
        }
        return null;
    }
}
