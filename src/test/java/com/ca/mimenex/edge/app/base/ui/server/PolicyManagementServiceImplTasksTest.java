/*
 * Tests that the plan wizard's task models come back from PolicyManagementServiceImpl as they were
 * sent. Each test builds a UnifiedPolicyModel whose event list holds the task models. It saves the
 * model with createUnifiedPolicy and passes the returned id to loadUnifiedPolicy. It then checks
 * fields on the loaded events. Loaded events are looked up by position, so a task added after the
 * first event is read back at index 1.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ca.arcflash.webservice.data.D2DTime;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxD2DServerModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxPolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanFilecopyTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanReplicationTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;

/** What the plan wizard's tasks send is read back as the plan summary and the wizard use it. */
public class PolicyManagementServiceImplTasksTest {

    /** The Linux schedule keeps its start in the advance schedule; the summary of recovery sets reads the start time. */
    @Test
    public void linuxPlanWithRecoverySetsIsReadBackWithItsScheduleStart() throws Exception {
        LinuxPolicyBackupEventModel linux = new LinuxPolicyBackupEventModel();
        // The Linux backup server is given as a new LinuxD2DServerModel with id 7 before the plan
        // is saved.
        linux.linuxD2DServer = new LinuxD2DServerModel();
        linux.linuxD2DServer.setId(7);
        linux.backupLocationInfo.setSessionLocation("nfs-01:/backup");
        linux.backupLocationInfo.setType(1);
        // True selects the session location destination set above; the other test class sets false
        // for a recovery point server data store.
        linux.backupSettingsModel.setD2dOrRPSDestType(true);
        linux.backupSettingsModel.getRetentionPolicy().setUseBackupSet(true);
        Calendar start = Calendar.getInstance();
        // Calendar.set with year, month, day, hour and minute leaves seconds and milliseconds from
        // the current time, so only the fields down to the minute are asserted.
        start.set(2030, Calendar.MARCH, 9, 22, 15);
        // The start goes in as epoch milliseconds and is read back as a D2DTime through
        // getStartTime, so the assertions below check the conversion field by field.
        linux.backupSettingsModel.getAdvanceSchedule().setScheduleStartTime(start.getTimeInMillis());

        // save returns the loaded plan, whose event 0 is the Linux task; getEventModel is cast
        // because it is declared with a more general type.
        D2DTime loaded = ((LinuxPolicyBackupEventModel) save(linux, TaskType.LinuxBackUP).getEvents().get(0).getEventModel())
                .getBackupSettingsModel().getStartTime();
        assertEquals(2030, loaded.getYear());
        // The month is compared with Calendar.MARCH (2), so D2DTime is expected to count months
        // from zero as Calendar does.
        assertEquals(Calendar.MARCH, loaded.getMonth());
        assertEquals(9, loaded.getDay());
        // 22 shows the hour is kept on the 24-hour clock.
        assertEquals(22, loaded.getHourOfday());
        assertEquals(15, loaded.getMinute());
    }

    /** A new file copy task has no schedule of its own: it runs after each backup. */
    @Test
    public void planWithANewFileCopyTaskIsSavedAndReadBack() throws Exception {
        UnifiedPolicyModel model = plan(new PolicyBackupEventModel(), TaskType.BackUP);
        // The backup event gets the id "backup-1" so that the file copy task can name it as its
        // source below.
        model.getEvents().get(0).setId("backup-1");
        PlanFilecopyTaskModel filecopy = new PlanFilecopyTaskModel();
        filecopy.getFileCopyConfiguration().setSelectedSourceId("backup-1");
        EventModel event = new EventModel();
        event.setEventType(TaskType.FileCopy);
        event.setEventModel(filecopy);
        // The file copy event is added second, so the loaded plan holds it at index 1.
        model.getEvents().add(event);

        PolicyManagementServiceImpl plans = servlet();
        List<EventModel> events = plans.loadUnifiedPolicy(plans.createUnifiedPolicy(model)).getEvents();
        assertEquals(TaskType.FileCopy, events.get(1).getEventType());
        ArchiveConfiguration loaded = events.get(1).getPlanFilecopyModle().getFileCopyConfiguration();
        assertNull(loaded.getAdvanceSchedule());
        assertTrue(loaded.isbArchiveAfterBackup());
    }

    /** The plan's summary names the site and the data store a replication task was set to. */
    @Test
    public void replicationTaskIsReadBackWithItsSiteAndDataStore() throws Exception {
        PolicyBackupEventModel backup = new PolicyBackupEventModel();
        // False selects a recovery point server data store as the backup destination.
        backup.getBackupSettingsModel().setD2dOrRPSDestType(false);
        UnifiedPolicyModel model = plan(backup, TaskType.BackUP);
        PlanReplicationTaskModel replicate = new PlanReplicationTaskModel();
        replicate.proxySettingModel.setUseProxy(false);
        replicate.proxySettingModel.setProxyPort(0);
        replicate.proxySettingModel.setProxyRequiresAuth(false);
        replicate.setMakeupRetryStart(10);
        replicate.setMakeupRetryTimes(1);
        replicate.rpsDestSetting.setRPSDataStore("ds3");
        // Both the data store and its display name are "ds3", but only the display name is
        // asserted.
        replicate.rpsDestSetting.setRPSDataStoreDisplayName("ds3");
        GatewayEntity site = new GatewayEntity();
        // The site carries id 5 and the name "Site-A"; only the name is asserted after loading.
        site.setId(new GatewayId(5));
        site.setName("Site-A");
        replicate.setSiteEntity(site);
        EventModel event = new EventModel();
        event.setEventType(TaskType.Replication);
        event.setEventModel(replicate);
        model.getEvents().add(event);

        PolicyManagementServiceImpl plans = servlet();
        EventModel loaded = plans.loadUnifiedPolicy(plans.createUnifiedPolicy(model)).getEvents().get(1);
        assertEquals("Site-A", loaded.getPlanReplicationTaskModel().getSiteEntity().getName());
        assertEquals("ds3", loaded.getPlanReplicationTaskModel().rpsDestSetting.getRPSDataStoreDisplayName());
    }

    /** The source grid of Modify merges the nodes the server answers into those it holds by equality. */
    @Test
    public void nodesOfAPlanReadBackTwiceAreTheSameNodes() throws Exception {
        PolicyBackupEventModel backup = new PolicyBackupEventModel();
        backup.getBackupSettingsModel().setD2dOrRPSDestType(true);
        // Two nodes, with ids 1 and 2, are added to the backup source.
        for (int id = 1; id <= 2; id++) {
            ProtectedResourceIdentifier node = new ProtectedResourceIdentifier();
            node.setId(id);
            node.setType(ProtectedResourceType.node);
            backup.getPolicyBackupSource().getResources().add(node);
        }
        PolicyManagementServiceImpl plans = servlet();
        int id = plans.createUnifiedPolicy(plan(backup, TaskType.BackUP));

        // assertEquals on two lists uses List.equals, which compares the sizes and then each pair
        // in order with equals. The nodes from the two separate loads must therefore match
        // position by position.
        assertEquals(sourceOf(plans.loadUnifiedPolicy(id)), sourceOf(plans.loadUnifiedPolicy(id)));
    }

    /**
     * Each call builds a new service bound to its own newly signed-in session.
     */
    private static PolicyManagementServiceImpl servlet() throws Exception {
        return ServletTestSupport.bind(new PolicyManagementServiceImpl(), ServletTestSupport.signedInSession());
    }

    /**
     * Creates the one-task plan on a new service and returns the plan loaded back through the id
     * that createUnifiedPolicy answers.
     */
    private static UnifiedPolicyModel save(MyModelData task, TaskType type) throws Exception {
        PolicyManagementServiceImpl plans = servlet();
        return plans.loadUnifiedPolicy(plans.createUnifiedPolicy(plan(task, type)));
    }

    private static UnifiedPolicyModel plan(MyModelData task, TaskType type) {
        EventModel event = new EventModel();
        event.setEventType(type);
        event.setEventModel(task);
        UnifiedPolicyModel model = new UnifiedPolicyModel();
        // The name joins the task type's string form with System.nanoTime, so plans of the same
        // type made in one run get different names.
        model.setPolicyName("plan-wizard-" + type + "-" + System.nanoTime());
        model.getEvents().add(event);
        return model;
    }

    /**
     * Reads the protected resources of event 0, which is the backup task built by plan.
     */
    private static List<ProtectedResourceIdentifier> sourceOf(UnifiedPolicyModel model) {
        return model.getEvents().get(0).getPolicyBackupEventModel().getPolicyBackupSource().getResources();
    }
}
