/*
 * Tests node actions through the node and instant VM servlets: registering and protecting nodes,
 * scheduling and cancelling agent deployments, backup tasks, starting and stopping instant virtual
 * machines, recovery server checks and folder browsing. A @Before method binds a NodeServiceImpl
 * to a new signed-in session, and each test binds any other servlets it needs to that same
 * session. Helpers build the requests the screens would send: addByName registers a node on the
 * local gateway, protect creates a plan that backs it up to a shared folder, and deployment and
 * start build deploy and instant VM requests. listed, instantVM and logged look results back up by
 * id, name or text.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVmStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMInfoInCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyConversionModel;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

/** Node actions through the node and instant VM servlets and the back-end stand-in. */
public class InstantVMServiceImplTest {

    /**
     * Replaced before each test, so nodes and tasks from one test are not read through another
     * test's session.
     */
    private HttpSession session;
    private NodeServiceImpl nodes;

    @Before
    public void signIn() throws Exception {
        session = ServletTestSupport.signedInSession();
        nodes = ServletTestSupport.bind(new NodeServiceImpl(), session);
    }

    /** The menus offer backup now, instant VM and the rest only from what the node comes back with. */
    @Test
    public void nodeComesBackWithItsGatewayAgentAndPlan() throws Exception {
        // addByName registers on this same local gateway, so the node's gateway must match it.
        GatewayEntity gateway = ServletTestSupport.bind(new EdgeGatewayServiceImpl(), session).getLocalGateway();
        int id = addByName("node-action-menus");
        protect("plan-action-menus", id);

        Node node = listed(id);
        // Record ids are compared rather than the gateway id objects themselves.
        assertEquals(gateway.getId().getRecordId(), node.getGatewayId().getRecordId());
        assertTrue(node.isD2dInstalled());
        // Version and port come back as strings; 8014 is the agent port addByName registers with.
        assertEquals("6", node.getD2DMajorversion());
        assertEquals("8014", node.getD2dPort());
        assertEquals(6, node.getPolicyType());
        // The plan content flag must carry the backup bit, which is set because protect adds a
        // backup event.
        assertTrue(Utils.hasBit(node.getPolicyContentFlag(), PlanTaskType.WindowsD2DBackup));
        // A node with no deployment run is expected to report Integer.MIN_VALUE as its deploy task
        // status.
        assertEquals(Integer.MIN_VALUE, node.getDeployTaskStatus());
        // The proxy port in the login info matches the agent port 8014 given at registration.
        assertEquals(8014, nodes.getUUIDforD2DLogin(id).getvSphereProxyPort());
    }

    @Test
    public void scheduledDeploymentIsPendingUntilCancelled() throws Exception {
        int id = addByName("node-action-deploy");

        // A start time one hour ahead (3600000 ms) makes the deployment scheduled rather than
        // started.
        nodes.startRemoteDeploy(Collections.singletonList(deployment(id, new Date(System.currentTimeMillis() + 3600000))));
        Node pending = listed(id);
        assertEquals(DeployStatus.DEPLOY_PENDING_SCHEDULE.value(), pending.getRemoteDeployStatus());

        // The node passed is the one as listed, with a message string; the first result must
        // report the scheduled deployment as cancelled.
        assertTrue(nodes.cancelDeployment(Collections.singletonList(pending), "not cancelled").get(0).isScheduleDeployCanceled());
        // After the cancel the deploy status goes back to 0.
        assertEquals(0, listed(id).getRemoteDeployStatus());
        // Exactly one log entry, with the node name in parentheses after the action.
        assertEquals(1, logged("Cancel the agent deployment (node-action-deploy)").size());
    }

    @Test
    public void deploymentUnderWayCannotBeCancelled() throws Exception {
        int id = addByName("node-action-deploy-now");
        // With no start time the deployment is not scheduled. The test expects it to stay
        // DEPLOY_PENDING after a cancel attempt.
        nodes.startRemoteDeploy(Collections.singletonList(deployment(id, null)));

        Node node = nodes.cancelDeployment(Collections.singletonList(listed(id)), "not cancelled").get(0);

        assertFalse(node.isScheduleDeployCanceled());
        assertEquals(DeployStatus.DEPLOY_PENDING.value(), listed(id).getRemoteDeployStatus());
    }

    /** Backup now of several nodes answers the task that the progress dialog follows. */
    @Test
    public void backupOfSeveralNodesIsATaskThatNamesTheNodesItFailedFor() throws Exception {
        int id = addByName("node-action-backup");
        int gone = addByName("node-action-gone");
        // Deleted before the backup, so one id in the request names a node that no longer exists.
        nodes.deleteNode(gone, false);

        // The call returns the task's id, which the loop below uses to find the task's details.
        int taskId = nodes.backupForEDGE(new int[] { id, gone }, 1, null);

        ActionTaskData<?> task = null;
        for (Task listed : nodes.getTaskList()) {
            if (listed.getId() == taskId) {
                task = (ActionTaskData<?>) listed.getDetails().getRawData();
            }
        }
        // Only the live node is in the succeeded list, and the failed entries are keyed by node
        // id.
        assertEquals(Collections.singletonList(id), task.getSuccessfullEntities());
        assertEquals(gone, task.getFailedEntities().get(0).getKey());
    }

    /** Restore file asks for the Linux backup servers by their group type. */
    @Test
    public void linuxBackupServerGroupListsOnlyTheServers() throws Exception {
        int nodeId = addByName("node-action-not-a-server");
        NodeRegistrationInfo server = new NodeRegistrationInfo();
        server.setNodeName("node-action-linux-server");
        server.setProtectionType(ProtectionType.LINUX_D2D_SERVER);
        // Registered through registerLinuxD2DServer with the server protection type; getHostID
        // gives its id.
        int serverId = nodes.registerLinuxD2DServer(server, false, false).getHostID();

        List<Integer> listed = new ArrayList<Integer>();
        // The group value passed here must list the server and leave out the ordinary node added
        // above.
        for (Node node : nodes.getNodesByGroup(0, 0, -31)) {
            listed.add(node.getId());
        }
        assertTrue(listed.contains(serverId));
        assertFalse(listed.contains(nodeId));
    }

    @Test
    public void instantVMStartedIsListedPoweredOffAndStopped() throws Exception {
        InstantVMServiceImpl instantVMs = ServletTestSupport.bind(new InstantVMServiceImpl(), session);
        int id = addByName("node-action-ivm");

        // The start request's result flag must be set; the VM is then found by its display name.
        assertTrue(instantVMs.startInstantVM(start(id, "ivm-action")).isResult());
        InstantVM vm = instantVM(instantVMs, "ivm-action");
        assertEquals("node-action-ivm", vm.getNodeName());
        assertEquals(InstantVmStatus.PowerON, vm.getStatus());
        // The log text names the VM, then the node in parentheses.
        assertEquals(1, logged("Start the instant virtual machine ivm-action (node-action-ivm)").size());

        // The VM's uuid is passed as both arguments.
        instantVMs.powerOffIVM(vm.getUuid(), vm.getUuid());
        assertEquals(InstantVmStatus.PowerOff, instantVM(instantVMs, "ivm-action").getStatus());
        assertTrue(instantVMs.stopInstantVM(vm.getUuid(), true).isResult());
        // After the stop the VM is no longer listed, so the lookup returns null.
        assertNull(instantVM(instantVMs, "ivm-action"));
    }

    /** A Hyper-V server that is no node yet is refused with the code the wizard turns into an offer to add it. */
    @Test
    public void hyperVRecoveryServerMustBeANodeUntilAdded() throws Exception {
        InstantVMServiceImpl instantVMs = ServletTestSupport.bind(new InstantVMServiceImpl(), session);
        GatewayEntity gateway = ServletTestSupport.bind(new EdgeGatewayServiceImpl(), session).getLocalGateway();
        Node hyperV = new Node();
        hyperV.setHostname("hv-action.stand-in.local");
        try {
            // The host is not yet a managed node, so the check is expected to throw rather than
            // return.
            instantVMs.validateRecoveryServerConnectAndManage(HypervisorType.HYPERV, hyperV, gateway, false, false, true);
            fail("a Hyper-V server the console does not manage was taken");
        } catch (BusinessLogicException e) {
            // The expected code is built as a long sum and turned into decimal text, because the
            // exception carries its code as a string.
            assertEquals(String.valueOf(9895604649984L + 2), e.getErrorCode());
        }

        NodeDetail added = new NodeDetail();
        added.setHostname("hv-action.stand-in.local");
        // Adding the server returns a result whose recovery server has the id compared below.
        int id = instantVMs.validateRecoveryServerAddRPSAndHypervNode(HypervisorType.HYPERV, added, gateway, false, false)
                .getRecoveryServer().getId();
        // The same check that threw before now passes for a Node object with the same host name,
        // and it returns the same recovery server.
        assertEquals(id, instantVMs.validateRecoveryServerConnectAndManage(HypervisorType.HYPERV, hyperV, gateway, false, false, true)
                .getRecoveryServer().getId());
    }

    /** An ESX server added on the wizard's location step is offered again the next time the wizard runs. */
    @Test
    public void esxServerAddedInTheWizardIsOfferedAgain() throws Exception {
        InstantVMServiceImpl instantVMs = ServletTestSupport.bind(new InstantVMServiceImpl(), session);
        int id = addByName("node-action-esx");
        protect("plan-action-esx", id);
        DiscoveryESXOption esx = new DiscoveryESXOption();
        esx.setEsxServerName("esx-action.example");
        // The node's own gateway is used, so the saved server is tied to the gateway the wizard
        // looks under for this node.
        esx.setGatewayId(listed(id).getGatewayId());
        instantVMs.saveVMWareInfoToDB(esx);

        List<String> offered = new ArrayList<String>();
        // The wizard model built for the node view lists the saved servers; the test collects
        // their host names.
        for (EsxVSphere server : instantVMs.getWizardModel4NodeView(listed(id)).getVmwareList()) {
            offered.add(server.getHostname());
        }
        assertTrue(offered.contains("esx-action.example"));
    }

    /** The VM files folder is made in the browse window and then listed under the volume it was made on. */
    @Test
    public void folderMadeOnAVolumeIsListedUnderIt() throws Exception {
        InstantVMServiceImpl instantVMs = ServletTestSupport.bind(new InstantVMServiceImpl(), session);
        HostConnectInfo server = new HostConnectInfo();
        // An empty connection info is passed, and creating the folder must report success.
        assertTrue(instantVMs.createFolder(server, "E:\\", "vms-action"));

        List<FileModel> listed = instantVMs.getFiles(server, "E:\\", false);
        assertEquals(1, listed.size());
        // The entry's path is its parent without a trailing separator, so "E:" + "\" +
        // "vms-action" rebuilds the full folder path.
        assertEquals("E:\\vms-action", listed.get(0).getPath() + "\\" + listed.get(0).getName());
        // The new folder has no contents.
        assertTrue(instantVMs.getFiles(server, "E:\\vms-action", false).isEmpty());
    }

    /** The wizard opened on a node's recovery points in a shared folder recovers through the server that browsed it. */
    @Test
    public void wizardFromASharedFolderTakesTheServerThatBrowsedIt() throws Exception {
        InstantVMServiceImpl instantVMs = ServletTestSupport.bind(new InstantVMServiceImpl(), session);
        NodeRegistrationInfo server = new NodeRegistrationInfo();
        server.setNodeName("rps-action-ivm");
        // The server is imported through the destination servlet, and its id is taken from the
        // first returned node.
        int serverId = ServletTestSupport.bind(new DestinationServiceImpl(), session)
                .importRPSNodes(new NodeRegistrationInfo[] { server }, ImportNodeType.RPSSelfUIImport).getRpsNodes().get(0).getId();
        DestinationBrowser browser = new DestinationBrowser();
        // The browser type and the server's id as browser id tell the wizard which server browsed
        // the shared folder.
        browser.setBrowserType(DestinationBrowser.RPBrowserType.SharedFolderUsingRPS);
        browser.setBrowserId(serverId);
        browser.setGatewayId(ServletTestSupport.bind(new EdgeGatewayServiceImpl(), session).getLocalGateway().getId());
        ProtectedNodeInDestination node = new ProtectedNodeInDestination();
        // Only a shared folder destination is set on the node; it has no node id.
        node.setDestination("\\\\fileserver\\backup");

        // The plan info must list exactly the server that browsed the folder.
        List<RpsNode> servers = instantVMs.getWizardModel4DestinationView(browser, node).getPlanInfo().getRpsList();
        assertEquals(1, servers.size());
        assertEquals(serverId, servers.get(0).getNode_id());
    }

    /** A node whose plan keeps a virtual standby comes back with the standby's state, which its menu pauses. */
    @Test
    public void virtualStandbyComesBackActiveThenPaused() throws Exception {
        int id = addByName("node-action-vsb");
        // true makes protect add a conversion event, so the plan keeps a standby.
        protect("plan-action-vsb", id, true);
        // Filtering by the unique node name with a page size of 50 puts the node in the first row
        // of the first page.
        EdgeNodeFilter filter = new EdgeNodeFilter();
        filter.setNodeName("node-action-vsb");
        NodePagingConfig page = new NodePagingConfig();
        page.setPagesize(50);
        assertEquals(2, nodes.getNodes(-9, -1, filter, page).getData().get(0).getVsbSatusInfo().getAutoOfflieCopyStatus());

        // Called with false, false; afterwards the same row is expected to report 1 instead of 2.
        nodes.changeAutoOfflieCopyStatus(new int[] { id }, false, false);
        assertEquals(1, nodes.getNodes(-9, -1, filter, page).getData().get(0).getVsbSatusInfo().getAutoOfflieCopyStatus());
    }

    private int addByName(String name) throws Exception {
        GatewayEntity gateway = ServletTestSupport.bind(new EdgeGatewayServiceImpl(), session).getLocalGateway();
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName(name);
        // Node details are queried with credentials on port 8014 before registering, and the
        // registration uses the same port and protocol.
        info.setNodeInfo(nodes.queryRemoteNodeInfo(gateway, 0, name, "admin", "secret", "http", 8014));
        info.setD2dPort(8014);
        info.setD2dProtocol(Protocol.Http);
        info.setPhysicsMachine(true);
        info.setRegisterD2D(true);
        info.setGatewayId(gateway.getId());
        // The registration result's host id is the new node's id, which every caller uses.
        return nodes.registerNode(false, info).getHostID();
    }

    private void protect(String planName, int nodeId) throws Exception {
        // Delegates without a standby.
        protect(planName, nodeId, false);
    }

    /** A plan from the plan wizard that backs the node up to a shared folder, and may keep a virtual standby of it. */
    private void protect(String planName, int nodeId, boolean standby) throws Exception {
        UnifiedPolicyModel plan = new UnifiedPolicyModel();
        plan.setPolicyName(planName);
        PolicyBackupEventModel backup = new PolicyBackupEventModel();
        BackupConfiguration settings = backup.getBackupSettingsModel();
        settings.setD2dOrRPSDestType(true);
        // The same shared folder path the shared-folder wizard test uses as its node's
        // destination.
        settings.setDestination("\\\\fileserver\\backup");
        ProtectedResourceIdentifier node = new ProtectedResourceIdentifier();
        node.setId(nodeId);
        node.setType(ProtectedResourceType.node);
        // The node joins the backup source as a resource identified by its id and the node type.
        backup.getPolicyBackupSource().getResources().add(node);
        EventModel event = new EventModel();
        // Each plan event pairs a task type with its model.
        event.setEventType(TaskType.BackUP);
        event.setEventModel(backup);
        plan.getEvents().add(event);
        // When a standby is asked for, a conversion event with a default model is added after the
        // backup event.
        if (standby) {
            EventModel conversion = new EventModel();
            conversion.setEventType(TaskType.Conversion);
            conversion.setEventModel(new PolicyConversionModel());
            plan.getEvents().add(conversion);
        }
        ServletTestSupport.bind(new PolicyManagementServiceImpl(), session).createUnifiedPolicy(plan);
    }

    private static DeployTargetDetail deployment(int nodeId, Date start) {
        DeployTargetDetail detail = new DeployTargetDetail();
        detail.setNodeID(nodeId);
        // A null start time goes to the deployment unchanged; the tests pass null for an
        // unscheduled deployment.
        detail.setStartDeploymentTime(start);
        return detail;
    }

    private static StartInstantVMOperation start(int nodeId, String vmName) {
        ProtectedNodeInDestination node = new ProtectedNodeInDestination();
        node.setNodeId(nodeId);
        // The node name is fixed and matches the node the only caller registers, which the test
        // checks on the listed VM.
        node.setNodeName("node-action-ivm");
        RecoveryPointInformationForCPM recoveryPoint = new RecoveryPointInformationForCPM();
        recoveryPoint.setProtectedNode(node);
        VMInfoInCPM vmInfo = new VMInfoInCPM();
        vmInfo.setVmDisplayName(vmName);
        // Asking for power-on is why the started VM is expected to be listed as PowerON.
        vmInfo.setNeedpowerOn(true);
        HypervisorWrapper hypervisor = new HypervisorWrapper();
        // The VM location text is built from the VM name.
        hypervisor.setVmLocation("[datastore1] " + vmName);
        StartInstantVMOperation operation = new StartInstantVMOperation();
        operation.setRecoveryPointForCPM(recoveryPoint);
        operation.setVmInfo(vmInfo);
        operation.setHypervisorWrapper(hypervisor);
        return operation;
    }

    private Node listed(int id) throws Exception {
        // Linear search by id over the listed nodes; returns null when the id is absent.
        for (Node node : nodes.getNodesByGroup(0, 0, 0)) {
            if (node.getId() == id) {
                return node;
            }
        }
        return null;
    }

    private static InstantVM instantVM(InstantVMServiceImpl instantVMs, String name) throws Exception {
        // Default filter and paging; matches on the VM name and returns null when none matches,
        // which the stop check relies on.
        for (InstantVM vm : instantVMs.getInstantVMs(new InstantVMFilter(), new InstantVMPagingConfig()).getData()) {
            if (name.equals(vm.getName())) {
                return vm;
            }
        }
        return null;
    }

    private List<ActivityLog> logged(String text) throws Exception {
        // Filters the current test's session log by the given text.
        return ServletTestSupport.activityLog(session, text);
    }
}
