/*
 * Checks the Resources tab through NodeServiceImpl, calling it as the tab's windows do. Nodes are
 * added by add, which asks for the node's agent and then calls addNodes, or by imported for
 * machines of a host. Plans come from assignPlan through PolicyManagementServiceImpl. Jobs are
 * ended by endJobs, which moves their start back one minute. Node lists are read with getNodes for
 * filtered, paged views and with getNodesByGroup for plain lookups. The lookup helpers at the end
 * answer null when nothing matches, and the id of an action's task is resolved through
 * getTaskList. A new signed-in session is made before each test, and every service the test binds
 * shares it.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.merge.MergeStatus;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PolicyBackupEventModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.common.NodeStatusUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SimpleSortPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoveryItem;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySetting;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySettingForAD;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySettingForESX;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.SharedFolderBrowseParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeProtectionStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.LastBackupFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilterGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.sencha.gxt.data.shared.loader.PagingLoadConfigBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

/** Nodes, node groups and node actions of the Resources tab. */
public class NodeServiceImplTest {

    private HttpSession session;
    /**
     * Bound to the test's session, as are the job, log, plan, destination and recovery point
     * services the tests create.
     */
    private NodeServiceImpl nodes;

    @Before
    public void signIn() throws Exception {
        session = ServletTestSupport.signedInSession();
        nodes = ServletTestSupport.bind(new NodeServiceImpl(), session);
    }

    @Test
    public void nodeAddedByNameIsListedUpdatedAndDeleted() throws Exception {
        // add answers the first node id of the result. listed looks that id up in group 0.
        int id = add("node-resources");
        assertEquals("node-resources", listed(0, id).getHostname());
        // Adding a node under a name already listed answers the existing id rather than making a
        // second node.
        assertEquals(id, add("node-resources"));

        NodeRegistrationInfo update = new NodeRegistrationInfo();
        update.setId(id);
        update.setNodeName("node-resources");
        update.setNodeDescription("updated");
        nodes.updateNode(false, update);
        assertEquals("updated", listed(0, id).getNodeDescription());
        // The new description shows both in the node list and in the node detail.
        assertEquals("updated", nodes.getNodeDetailInformation(id).getNodeDescription());

        nodes.deleteNode(id, false);
        // After the delete, listed finds no node with the id and answers null.
        assertNull(listed(0, id));
    }

    @Test
    public void tapeBackupRegisteredByAnUpdateComesBackInTheNodeDetail() throws Exception {
        int id = add("node-tape-resources");
        NodeRegistrationInfo update = new NodeRegistrationInfo();
        update.setId(id);
        update.setNodeName("node-tape-resources");
        // Registering the tape backup with Windows authentication and port 6055 shows up in the
        // detail as installed, with that mode and port.
        update.setRegisterMimeNexBackup(true);
        update.setAbAuthMode(ABFuncAuthMode.WINDOWS);
        update.setMimenexPort(6055);
        nodes.updateNode(false, update);
        NodeDetail detail = nodes.getNodeDetailInformation(id);
        assertTrue(detail.isMimenexInstalled());
        assertEquals(ABFuncAuthMode.WINDOWS, detail.getMimenexConnectInfo().getAuthmode());
        // The detail gives the port back as the string "6055".
        assertEquals("6055", detail.getMimenexPort());

        // Sending the same update with the flag cleared unregisters it.
        update.setRegisterMimeNexBackup(false);
        nodes.updateNode(false, update);
        assertFalse(nodes.getNodeDetailInformation(id).isMimenexInstalled());
    }

    @Test
    public void searchOfTheNodeListKeepsTheNamesThatHoldItsText() throws Exception {
        int id = add("web-search-resources");
        add("db-search-resources");
        EdgeNodeFilter filter = new EdgeNodeFilter();
        // In "web*resources", * spans the middle of the name. It matches web-search-resources and
        // not db-search-resources.
        filter.setNodeName("web*resources");
        NodePagingConfig config = new NodePagingConfig();
        // A page of 50 in ascending order holds every node these tests add.
        config.setPagesize(50);
        config.setOrderType(EdgeSortOrder.ASC);

        // The same -9 and -1 arguments are used by ids and listedByName for the whole node list.
        List<Node> found = nodes.getNodes(-9, -1, filter, config).getData();
        assertEquals(1, found.size());
        assertEquals(id, found.get(0).getId());
    }

    /** Each criterion of the filter panel keeps the nodes that meet it: OS type Linux, then a last backup that finished. */
    @Test
    public void criteriaOfTheFilterPanelKeepTheNodesThatMeetThem() throws Exception {
        int windows = add("web-flt");
        DiscoveryESXOption esx = new DiscoveryESXOption();
        esx.setEsxServerName("vcenter-flt");
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName("db-flt");
        info.setVmRegistrationInfo(new VMRegistrationInfo());
        // Walks three levels below the vCenter root to reach its machines and takes the one named
        // db-01 for the Linux node.
        for (DiscoveryVmwareEntityInfo vm : nodes.getVmwareTreeRootEntity(esx, true).getChildren().get(0).getChildren().get(0).getChildren()) {
            if (vm.getName().equals("db-01")) {
                info.getVmRegistrationInfo().setVmInfo(vm.getVMInfo());
            }
        }
        // The first id of the first result is the node made from db-01.
        int linux = nodes.addNodes(Collections.singletonList(info)).getNodeIdList().get(0).getNodeIds().get(0);
        nodes.backupForEDGE(new int[] { windows }, 0, null);
        // Ending the jobs gives the Windows node a finished last backup.
        endJobs(windows);

        EdgeNodeFilter filter = new EdgeNodeFilter();
        // The name text "flt" is held by both names, so the other criteria decide which node
        // stays.
        filter.setNodeName("flt");
        filter.setOsBitmap(OSFilterType.Linux.getValue());
        assertEquals(Arrays.asList(linux), ids(filter));
        // Setting the OS bitmap back to 0 drops the OS criterion, so the last backup criterion is
        // tested alone.
        filter.setOsBitmap(0);
        filter.setLastBackupStatusBitmap(LastBackupFilterType.Successful.getValue());
        assertEquals(Arrays.asList(windows), ids(filter));
    }

    /** The node list shows the result and start of the node's last backup, and its summary no longer says it has no job. */
    @Test
    public void lastBackupOfANodeIsListedWithItsResultAndTime() throws Exception {
        int id = add("node-last-backup");
        // A plan keeping 2 recovery points, with no destination, protects the node before it has
        // any job.
        assignPlan(id, 2, null);
        assertEquals(NodeProtectionStatus.ProtectedWithNoJob, NodeStatusUtil.getNodeProtectionStatus(listedByName("node-last-backup")));

        nodes.backupForEDGE(new int[] { id }, 0, null);
        endJobs(id);
        Node node = listedByName("node-last-backup");
        assertEquals(JobStatus.Finished, node.getD2dLastBackupJobStatus());
        assertEquals(NodeProtectionStatus.ProtectedSuccessful, NodeStatusUtil.getNodeProtectionStatus(node));
        // The listed start time is the job's start as moved back by endJobs.
        assertEquals(node.getLstJobHistory().get(0).getJobUTCStartDate(), node.getD2dLastBackupStartTime());
    }

    /** An auto discovery entry is listed with its history: idle until run now, then the discovery of its server. */
    @Test
    public void autoDiscoveryEntryIsListedWithTheDiscoveryRunForIt() throws Exception {
        DiscoverySettingForAD entry = new DiscoverySettingForAD();
        entry.setHostname("corp-settings.example.com");
        entry.setFilter("srv-*");
        nodes.saveDiscoverySetting(entry);
        // A saved entry that has not run is idle. discoveryOf finds it by host name.
        assertEquals(DiscoveryStatus.DISCOVERY_STATUS_IDLE, discoveryOf("corp-settings.example.com").getStatus());

        // Running the entry now makes its history active, with a start time.
        nodes.runDiscoveryJob(Collections.<DiscoverySetting>singletonList(entry));
        DiscoveryItem.DiscoveryHistory history = discoveryOf("corp-settings.example.com");
        assertEquals(DiscoveryStatus.DISCOVERY_STATUS_ACTIVE, history.getStatus());
        assertTrue(history.getStartTime() != null);
        assertEquals(2, history.getResult());
    }

    /** Directory entries, which have no host name, and a host entry are each listed, modified, run and deleted under their own id. */
    @Test
    public void autoDiscoveryEntriesAreKeptEachUnderItsOwnId() throws Exception {
        // The two directory entries have a filter and no host name. They differ only by filter.
        for (String filter : Arrays.asList("*", "srv-*")) {
            DiscoverySettingForAD directory = new DiscoverySettingForAD();
            directory.setFilter(filter);
            nodes.saveDiscoverySetting(directory);
        }
        DiscoverySettingForESX esx = new DiscoverySettingForESX();
        esx.setHostname("esx-01.stand-in.local");
        nodes.saveDiscoverySetting(esx);
        // The list may already hold other entries, so the last three, in the order saved, are the
        // ones this test made.
        List<DiscoveryItem> listed = nodes.getDiscoveryItemList();
        int count = listed.size();
        List<DiscoveryItem> ours = listed.subList(count - 3, count);
        assertEquals("*", ours.get(0).getDiscoverySetting().getFilter());
        assertEquals("srv-*", ours.get(1).getDiscoverySetting().getFilter());
        assertEquals("esx-01.stand-in.local", ours.get(2).getDiscoverySetting().getHostname());
        // Ids are positive and grow in save order.
        assertTrue(ours.get(0).getDiscoverySetting().getId() > 0 && ours.get(1).getDiscoverySetting().getId() > ours.get(0).getDiscoverySetting().getId());

        DiscoverySettingForAD modified = new DiscoverySettingForAD();
        modified.setId(ours.get(1).getDiscoverySetting().getId());
        modified.setFilter("web-*");
        // Saving with an existing id changes that entry's filter in place, so the list keeps its
        // count.
        nodes.saveDiscoverySetting(modified);
        nodes.runDiscoveryJob(Collections.<DiscoverySetting>singletonList(modified));
        listed = nodes.getDiscoveryItemList();
        assertEquals(count, listed.size());
        // The changed entry, second to last, is active after its run. The "*" entry before it
        // stays idle, so running one entry leaves the others alone.
        assertEquals("web-*", listed.get(count - 2).getDiscoverySetting().getFilter());
        assertEquals(DiscoveryStatus.DISCOVERY_STATUS_ACTIVE, listed.get(count - 2).getDiscoveryHistory().getStatus());
        assertEquals(DiscoveryStatus.DISCOVERY_STATUS_IDLE, listed.get(count - 3).getDiscoveryHistory().getStatus());

        nodes.deleteDiscoverySetting(Collections.<DiscoverySetting>singletonList(modified));
        listed = nodes.getDiscoveryItemList();
        // After the delete the list is one shorter. The ESX entry moves from the last place to
        // count − 2, and "*" stays at count − 3.
        assertEquals(count - 1, listed.size());
        assertEquals("*", listed.get(count - 3).getDiscoverySetting().getFilter());
        assertEquals("esx-01.stand-in.local", listed.get(count - 2).getDiscoverySetting().getHostname());
    }

    @Test
    public void nodeGroupListsItsNodesUntilEditedAndDeleted() throws Exception {
        int id = add("node-in-group");
        NodeGroup group = new NodeGroup();
        group.setName("group-resources");
        // A group with no id is created and its id answered. INVALID_GATEWAY_ID is passed for the
        // gateway.
        int groupId = nodes.createNewNodeGroup(GatewayId.INVALID_GATEWAY_ID, group, new int[] { id });
        assertEquals(id, nodes.getNodesByGroup(0, groupId, 0).get(0).getId());
        // The new group shows in the tree with type -7.
        assertEquals(-7, treeGroup(groupId).getType());

        NodeGroup edited = new NodeGroup();
        edited.setId(groupId);
        edited.setName("group-resources-emptied");
        // Passing a group that has an existing id edits it. The empty node array takes every node
        // out, while the group and its type stay.
        nodes.createNewNodeGroup(GatewayId.INVALID_GATEWAY_ID, edited, new int[0]);
        assertTrue(nodes.getNodesByGroup(0, groupId, 0).isEmpty());
        assertEquals(-7, treeGroup(groupId).getType());

        // After the delete the group is gone from the tree.
        nodes.deleteNodeESXGroup(groupId, 0);
        assertNull(treeGroup(groupId));
        NodeGroup allNodes = nodes.getNodeGroupsByLayer(0, null).get(0);
        // The first tree group has id -1 and type -9, the same pair that getNodes is called with
        // for the whole list.
        assertEquals(Arrays.asList(-1, -9), Arrays.asList(allNodes.getId(), allNodes.getType()));
    }

    /** A group's backup now and a multiple node update answer the task their progress window follows. */
    @Test
    public void groupActionsAnswerTheTaskThatNamesTheirNodes() throws Exception {
        int id = add("node-group-backup");
        NodeGroup group = new NodeGroup();
        group.setName("group-backup-action");
        int groupId = nodes.createNewNodeGroup(GatewayId.INVALID_GATEWAY_ID, group, new int[] { id });
        // The backup is asked for by group id and the group's type -7. The task's successful
        // entities are the group's one node.
        Task backup = task(nodes.submitBackupJob(0, groupId, -7, 1, "group backup"));
        assertEquals(Arrays.asList(id), ((ActionTaskData<?>) backup.getDetails().getRawData()).getSuccessfullEntities());
        // The multiple node update lists the given node among the task's total entities.
        Task update = task(nodes.updateMultipleNodeByIds(new int[] { id }, "admin", "pw", true, true));
        assertEquals(Arrays.asList(id), ((ActionTaskData<?>) update.getDetails().getRawData()).getTotalEntities());
    }

    /**
     * The node list carries the id of the node's plan, by which the node's File copy now and File archive now open it,
     * its agent's status and version, which the Product column shows, and its site.
     */
    @Test
    public void nodeIsListedWithTheIdOfItsPlan() throws Exception {
        int id = add("node-plan-id");
        int plan = assignPlan(id, 1, null);
        Node node = listedByName("node-plan-id");
        // The node's plan id is the one that assignPlan answered.
        assertEquals(plan, node.getPolicyIDForEsx());
        assertEquals(1, node.getBkpStatus().getD2dStatus());
        // The agent's version is assembled as major.minor.build.
        assertEquals("6.0.4175", node.getD2DMajorversion() + "." + node.getD2dMinorversion() + "." + node.getD2dBuildnumber());
        assertTrue(node.isLocalSite());
    }

    /** Each plan is a group of type -12 that holds the plan's nodes, which the dashboard's filter counts alone. */
    @Test
    public void planIsAGroupOfItsNodesForTheDashboardFilter() throws Exception {
        int id = add("node-in-plan");
        add("node-out-of-plan");
        assignPlan(id, 1, null);
        NodeGroup plan = null;
        for (NodeGroup group : nodes.getNodeESXGroups(0)) {
            // A plan group is found by type -12 together with the name "plan-of-<id>" that
            // assignPlan gives it.
            if (group.getType() == -12 && ("plan-of-" + id).equals(group.getName())) {
                plan = group;
            }
        }
        // The plan's group is also in the tree, with type -12.
        assertEquals(-12, treeGroup(plan.getId()).getType());
        // Only the planned node is in the group. node-out-of-plan is not counted, and the planned
        // node has no backup job history.
        assertEquals(1, nodes.getNodesByGroup(0, plan.getId(), -12).size());
        assertEquals(id, nodes.getNodesByGroup(0, plan.getId(), -12).get(0).getId());
        assertEquals(1, nodes.getLastBackupStatusByGroup(-12, plan.getId()).getNoBkpJobHistory());
    }

    /** Saved node filters come back with their criteria as groups of type -21 (not in the tree), a save under an id changes that filter, and a deleted one is gone. */
    @Test
    public void savedNodeFiltersAreListedAsGroupsUntilDeleted() throws Exception {
        List<Integer> saved = new ArrayList<Integer>();
        for (String name : Arrays.asList("web nodes-resources", "srv nodes-resources")) {
            NodeFilterGroup filter = new NodeFilterGroup();
            filter.setName(name);
            filter.setNodeFilter(new EdgeNodeFilter());
            filter.getNodeFilter().setNodeStatusBitmap(NodeStatusFilterType.Unprotected.getValue());
            // Both filters are saved with the Unprotected status criterion, and their answered ids
            // are kept.
            saved.add(nodes.saveNodeFilters(filter));
        }
        NodeFilterGroup changed = new NodeFilterGroup();
        changed.setId(saved.get(1));
        changed.setName("srv nodes-resources");
        changed.setNodeFilter(new EdgeNodeFilter());
        changed.getNodeFilter().setLastBackupStatusBitmap(LastBackupFilterType.Others.getValue());
        // Saving under an existing id answers that same id, and the stored criteria become the new
        // last backup one.
        assertEquals((int) saved.get(1), nodes.saveNodeFilters(changed));
        nodes.deleteNodeFilter(saved.get(0));

        List<NodeFilterGroup> listed = new ArrayList<NodeFilterGroup>();
        for (NodeGroup group : nodes.getNodeESXGroups(0)) {
            // Saved filters come back as groups of type -21. They are cast to NodeFilterGroup to
            // read their criteria.
            if (group.getType() == -21 && saved.contains(group.getId())) {
                listed.add((NodeFilterGroup) group);
            }
        }
        // The deleted filter is gone, leaving one.
        assertEquals(1, listed.size());
        assertEquals("srv nodes-resources", listed.get(0).getName());
        assertEquals(LastBackupFilterType.Others.getValue(), listed.get(0).getNodeFilter().getLastBackupStatusBitmap());
        // The saved filter has no place in the tree.
        assertNull(treeGroup(saved.get(1)));
    }

    @Test
    public void machinesOfAHypervisorAreAddedAsNodes() throws Exception {
        DiscoveryESXOption esx = new DiscoveryESXOption();
        esx.setEsxServerName("vcenter-resources");
        DiscoveryVmwareEntityInfo root = nodes.getVmwareTreeRootEntity(esx, true);
        assertEquals("vcenter-resources", root.getName());
        // Takes the first machine three levels below the vCenter root.
        DiscoveryVirtualMachineInfo vmware = root.getChildren().get(0).getChildren().get(0).getChildren().get(0).getVMInfo();

        DiscoveryHyperVOption hyperV = new DiscoveryHyperVOption();
        hyperV.setServerName("hyperv-resources");
        // The Hyper-V server is standalone, and its machines name it as their host.
        assertEquals(HypervProtectionType.STANDALONE, nodes.getHyperVProtectionType(hyperV));
        DiscoveryVirtualMachineInfo hyperVVm = nodes.getVMListFromHyperV(hyperV).get(0);
        assertEquals("hyperv-resources", hyperVVm.getVmEsxHost());

        // Each machine is added under its host name and then looked up by that name.
        for (DiscoveryVirtualMachineInfo vm : Arrays.asList(vmware, hyperVVm)) {
            NodeRegistrationInfo info = new NodeRegistrationInfo();
            info.setNodeName(vm.getVmHostName());
            info.setVmRegistrationInfo(new VMRegistrationInfo());
            info.getVmRegistrationInfo().setVmInfo(vm);
            nodes.addNodes(Collections.singletonList(info));
            assertTrue(named(vm.getVmHostName()) != null);
        }
    }

    @Test
    public void machinesImportedFromAHyperVServerAreHyperVMachines() throws Exception {
        DiscoveryHyperVOption hyperV = new DiscoveryHyperVOption();
        hyperV.setServerName("hyperv-import-resources");
        VMRegistrationInfo vm = new VMRegistrationInfo();
        vm.setVmInfo(nodes.getVMListFromHyperV(hyperV).get(0));
        // Imports the first machine the Hyper-V server lists.
        nodes.importHyperVVMs(hyperV, new VMRegistrationInfo[] { vm }, false);

        Node node = named(vm.getVmInfo().getVmName());
        assertTrue(node.isHyperVMachine());
        assertFalse(node.isVMwareMachine());
        // An imported machine has no backup status yet.
        assertNull(node.getBkpStatus());
    }

    /** The machines imported from one host are listed in its group, which keeps its connection and goes with its machines. */
    @Test
    public void importedMachinesAreListedInTheirHostsGroup() throws Exception {
        // Two machines come from one VMware host and one from a Hyper-V host. The last flag
        // chooses Hyper-V.
        int web = imported("web-vc-resources", "vc-resources", false);
        int db = imported("db-vc-resources", "vc-resources", false);
        int app = imported("app-hv-resources", "hv-resources", true);
        NodeGroup esx = null;
        NodeGroup hyperV = null;
        // Each ternary keeps the group that matches its name and otherwise keeps what it had. An
        // unmatched name stays null.
        for (NodeGroup group : nodes.getNodeGroupsByLayer(0, null)) {
            esx = "vc-resources".equals(group.getName()) ? group : esx;
            hyperV = "hv-resources".equals(group.getName()) ? group : hyperV;
        }
        // A VMware host's group has type -4 and a Hyper-V host's group has type -19.
        assertEquals(Arrays.asList(-4, -19), Arrays.asList(esx.getType(), hyperV.getType()));
        // In ascending order db comes before web, though web was added first.
        assertEquals(Arrays.asList(db, web), groupIds(esx));
        assertEquals(Arrays.asList(app), groupIds(hyperV));
        // Each group keeps the user name that imported gave, root.
        assertEquals("root", nodes.getESXInformation(esx.getId()).getEsxUserName());
        assertEquals("root", nodes.getHyperVInformation(hyperV.getId()).getUsername());

        // Deleting the group with its nodes removes the group and its machines, and leaves the
        // Hyper-V group untouched.
        nodes.deleteNodeESXGroupAndNodes(esx.getId(), -4);
        assertNull(treeGroup(esx.getId()));
        assertNull(named("web-vc-resources"));
        assertEquals(Arrays.asList(app), groupIds(hyperV));
    }

    @Test
    public void exportedNodesAreImportedBackOnceAndAnUnreadableFileFailsTheImport() throws Exception {
        int id = add("node-exported");
        // Answers a file name, which is looked up in the report temp directory.
        String file = nodes.generateExportNodeFile(Collections.singletonList(id));
        // Deleting the node first means the import has to add it back.
        nodes.deleteNode(id, false);
        assertNull(named("node-exported"));

        String path = new File(CommonUtil.getReportFileTempDir(), file).getPath();
        assertEquals(TaskStatus.OK, task(nodes.importNodesFromFile(path)).getStatus());
        // The port and agent come back as add registered them, with 8014 from the query.
        assertEquals("8014", nodes.getNodeDetailInformation(named("node-exported").getId()).getD2dPort());
        assertTrue(DiscoveryApplication.isD2DInstalled(named("node-exported").getAppStatus()));
        // A second import of the same file leaves the count unchanged, so each node is added once.
        int count = nodes.getNodesByGroup(0, 0, 0).size();
        assertEquals(TaskStatus.OK, task(nodes.importNodesFromFile(path)).getStatus());
        assertEquals(count, nodes.getNodesByGroup(0, 0, 0).size());

        // A file with a .zip suffix that is not a zip makes the import task end in Error. The file
        // is deleted after the check.
        File notZip = File.createTempFile("nodes", ".zip");
        Files.write(notZip.toPath(), "node-x".getBytes("UTF-8"));
        assertEquals(TaskStatus.Error, task(nodes.importNodesFromFile(notZip.getPath())).getStatus());
        notZip.delete();
    }

    @Test
    public void computersOfTheDirectoryMatchingTheFilterAreOfferedUntilAdded() throws Exception {
        DiscoveryOption option = new DiscoveryOption();
        option.setTargetComputerName("dc-resources");
        option.setComputerNameFilter("srv-*");
        // Discovery asks dc-resources for the computers whose names match srv-*.
        nodes.startADDiscovery(new DiscoveryOption[] { option });
        // discovered sorts the names, so the order they are found in does not matter.
        assertEquals(Arrays.asList("srv-01.stand-in.local", "srv-02.stand-in.local"), discovered());

        add("srv-01.stand-in.local");
        // Once srv-01 is added as a node it is no longer offered.
        assertEquals(Arrays.asList("srv-02.stand-in.local"), discovered());
    }

    @Test
    public void backupNowRecordsAJobAndAnActivityLogEntry() throws Exception {
        int id = add("node-action");

        nodes.backupForEDGE(new int[] { id }, 0, null);

        // The node's jobs are read by node id. The third argument is null here and in endJobs.
        List<JobHistory> jobs = ServletTestSupport.bind(new JobHistoryServiceImpl(), session)
                .getD2DJobHistoryList(id, new JobHistoryPagingConfig(), null).getData();
        assertEquals(1, jobs.size());
        // The log entry names the node in parentheses and the job id that the backup recorded.
        List<ActivityLog> logged = ServletTestSupport.activityLog(session, "(node-action). Recorded as job " + jobs.get(0).getJobId());
        assertEquals(1, logged.size());
    }

    /** A merge runs once the backups pass what the node's plan keeps; it pauses only while it runs, and resumes only while paused. */
    @Test
    public void mergeOverThePlansRetentionPausesAndResumesOnce() throws Exception {
        int id = add("node-merge");
        assignPlan(id, 1, null);
        nodes.backupForEDGE(new int[] { id }, 0, null);
        // Two backups, with job types 0 and 1, against a plan that keeps 1 recovery point, go one
        // over what the plan keeps.
        nodes.backupForEDGE(new int[] { id }, 1, null);
        JobHistoryServiceImpl history = ServletTestSupport.bind(new JobHistoryServiceImpl(), session);
        // While the backups are still running there is no merge.
        assertNull(merge(history, id));

        endJobs(id);
        // Once the jobs end, the second backup past the retention of 1 starts a merge.
        assertEquals(MergeStatus.Status.RUNNING, merge(history, id).getStatus());
        nodes.pauseMergeJob(id);
        assertEquals(MergeStatus.Status.PAUSED, merge(history, id).getStatus());
        // fail throws an AssertionError, which the catch does not take, so only a ClientException
        // from the pause lets the test go on.
        try {
            nodes.pauseMergeJob(id);
            fail("a paused merge was paused again");
        } catch (ClientException expected) {
        }
        nodes.resumeMergeJob(id);
        assertEquals(MergeStatus.Status.RUNNING, merge(history, id).getStatus());
        try {
            nodes.resumeMergeJob(id);
            fail("a running merge was resumed");
        } catch (ClientException expected) {
        }
    }

    @Test
    public void recoveryPointsOfANodeAreBrowsedInItsPlansSharedFolder() throws Exception {
        int id = add("node-rp");
        // The plan keeps 31 recovery points on the shared folder, and the one backup ends there.
        assignPlan(id, 31, "\\\\fileserver\\node-rp");
        nodes.backupForEDGE(new int[] { id }, 0, null);
        endJobs(id);

        DestinationServiceImpl destinations = ServletTestSupport.bind(new DestinationServiceImpl(), session);
        DestinationBrowser browser = new DestinationBrowser();
        // The share's destination id is found by its path. If no share matches, the browser's
        // destination id stays unset.
        for (ShareFolderDestinationInfo folder : destinations.getShareFolderList(new SimpleSortPagingConfig(), GatewayId.INVALID_GATEWAY_ID).getData()) {
            if (folder.getPath().equals("\\\\fileserver\\node-rp")) {
                browser.setDestinationId(folder.getDestinationId());
            }
        }
        SharedFolderBrowseParam browse = new SharedFolderBrowseParam(browser);
        // Browses the first plan's first node in the share.
        browse.setCurrentNode(destinations.getPlansFromSharedFolder(browse).get(0).getNodeList().get(0));
        assertEquals(id, browse.getCurrentNode().getNodeId());
        assertEquals(1, browse.getCurrentNode().getRecoveryCount());
        // One finished backup gives one recovery point, counted by the node and listed by the
        // recovery point service.
        assertEquals(1, ServletTestSupport.bind(new RecoveryPointServiceImpl(), session).getRecoveryPointsFromSharedFolder(browse, null, null).size());
    }

    @Test
    public void agentSyncFrequencyComesFromTheAgentSetting() throws Exception {
        // 2 days for d2d gives 48, 2 × 24 hours. The asbu setting of 5 days would give 120.
        System.setProperty("edge.sync.d2d.days", "2");
        System.setProperty("edge.sync.asbu.days", "5");
        try {
            Node node = new Node();
            node.setD2dInstalled(true);
            nodes.checkLastSyncTime(node);
            assertEquals(48, node.getD2dSyncFrequency());
        } finally {
            System.clearProperty("edge.sync.d2d.days");
            System.clearProperty("edge.sync.asbu.days");
        }
    }

    /** Adds a node as the add-nodes window does: asks for the node's agent, then adds it. */
    private int add(String name) throws Exception {
        GatewayEntity gateway = new GatewayEntity();
        gateway.setId(GatewayId.INVALID_GATEWAY_ID);
        // The query runs against INVALID_GATEWAY_ID over http on port 8014. The port and protocol
        // it answers go into the registration.
        RemoteNodeInfo remote = nodes.queryRemoteNodeInfo(gateway, 0, name, "admin", "secret", "http", 8014);
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName(name);
        info.setD2dPort(remote.getD2DPortNumber());
        info.setD2dProtocol(remote.getD2DProtocol());
        info.setNodeInfo(remote);
        AddNodeResult result = nodes.addNodes(Collections.singletonList(info));
        // An agent node gives no converter ids.
        assertTrue(result.getConverterIdList().isEmpty());
        // One registration gives one result, and its first node id is the new node's.
        return result.getNodeIdList().get(0).getNodeIds().get(0);
    }

    /** Adds a machine as the Add nodes window does after an import from the host. */
    private int imported(String name, String host, boolean hyperV) throws Exception {
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName(name);
        // Exactly one of the VMware and Hyper-V flags is set.
        info.setVMWareVM(!hyperV);
        info.setHyperVVM(hyperV);
        info.setDiscoveryESXOption(new DiscoveryESXOption());
        // The host name becomes the name of the group the machine is listed in. The user root is
        // what getESXInformation and getHyperVInformation answer.
        info.getDiscoveryESXOption().setEsxServerName(host);
        info.getDiscoveryESXOption().setEsxUserName("root");
        return nodes.addNodes(Collections.singletonList(info)).getNodeIdList().get(0).getNodeIds().get(0);
    }

    /** The ids of the nodes that the node list shows for the group. */
    private List<Integer> groupIds(NodeGroup group) throws Exception {
        NodePagingConfig config = new NodePagingConfig();
        config.setPagesize(50);
        config.setOrderType(EdgeSortOrder.ASC);
        List<Integer> ids = new ArrayList<Integer>();
        // The node list is asked for by the group's own type and id.
        for (Node node : nodes.getNodes(group.getType(), group.getId(), new EdgeNodeFilter(), config).getData()) {
            ids.add(node.getId());
        }
        return ids;
    }

    /** The ids of the nodes that the node list shows with the filter. */
    private List<Integer> ids(EdgeNodeFilter filter) throws Exception {
        NodePagingConfig config = new NodePagingConfig();
        config.setPagesize(50);
        config.setOrderType(EdgeSortOrder.ASC);
        List<Integer> ids = new ArrayList<Integer>();
        for (Node node : nodes.getNodes(-9, -1, filter, config).getData()) {
            ids.add(node.getId());
        }
        return ids;
    }

    /** The node as the node list shows it when searched by its name. */
    private Node listedByName(String name) throws Exception {
        EdgeNodeFilter filter = new EdgeNodeFilter();
        filter.setNodeName(name);
        NodePagingConfig config = new NodePagingConfig();
        config.setPagesize(50);
        config.setOrderType(EdgeSortOrder.ASC);
        // Answers row 0 and throws if no node holds the name.
        return nodes.getNodes(-9, -1, filter, config).getData().get(0);
    }

    /** The history that the auto discovery list shows for the entry. */
    private DiscoveryItem.DiscoveryHistory discoveryOf(String hostname) throws Exception {
        // Directory entries have no host name, and hostname.equals(null) is false, so they are
        // never matched.
        for (DiscoveryItem item : nodes.getDiscoveryItemList()) {
            if (hostname.equals(item.getDiscoverySetting().getHostname())) {
                return item.getDiscoveryHistory();
            }
        }
        return null;
    }

    /** The names of the discovered computers that the add-nodes window offers, sorted. */
    private List<String> discovered() throws Exception {
        List<String> names = new ArrayList<String>();
        // Only the first 50 results are read.
        for (DiscoveredNode node : nodes.getDiscoveryADResult(new DiscoveredNodeFilter(), new PagingLoadConfigBean(0, 50)).getData()) {
            names.add(node.getHostname());
        }
        Collections.sort(names);
        return names;
    }

    /** Makes a plan with one backup task, as the plan wizard does, that protects the node and keeps that many recovery points; answers its id. */
    private int assignPlan(int nodeId, int retention, String destination) throws Exception {
        PolicyBackupEventModel backup = new PolicyBackupEventModel();
        // setD2dOrRPSDestType(true) is set in every plan. The destination may be null, as most
        // callers pass.
        backup.getBackupSettingsModel().setRetentionCount(retention);
        backup.getBackupSettingsModel().setD2dOrRPSDestType(true);
        backup.getBackupSettingsModel().setDestination(destination);
        ProtectedResourceIdentifier node = new ProtectedResourceIdentifier();
        node.setId(nodeId);
        backup.getPolicyBackupSource().getResources().add(node);
        EventModel task = new EventModel();
        task.setEventType(TaskType.BackUP);
        task.setEventModel(backup);
        UnifiedPolicyModel plan = new UnifiedPolicyModel();
        // planIsAGroupOfItsNodesForTheDashboardFilter looks for this "plan-of-<id>" name.
        plan.setPolicyName("plan-of-" + nodeId);
        plan.getEvents().add(task);
        return ServletTestSupport.bind(new PolicyManagementServiceImpl(), session).createUnifiedPolicy(plan);
    }

    /** Moves the start of the node's jobs back by the time they run, so that they have ended. */
    private void endJobs(int nodeId) throws Exception {
        for (JobHistory job : ServletTestSupport.bind(new JobHistoryServiceImpl(), session)
                .getD2DJobHistoryList(nodeId, new JobHistoryPagingConfig(), null).getData()) {
            // 60000 ms matches the one minute that a job runs, which the job history test shows
            // with its end date.
            job.setJobUTCStartDate(new Date(job.getJobUTCStartDate().getTime() - 60000));
        }
    }

    /** The node's merge as its job panel shows it, or null. */
    private static MergeStatus merge(JobHistoryServiceImpl history, int nodeId) throws Exception {
        for (FlashJobMonitor monitor : history.getJobMonitorsForNodeView(nodeId)) {
            // Answers the first monitor that is a MergeStatus, or null when the node has none.
            if (monitor instanceof MergeStatus) {
                return (MergeStatus) monitor;
            }
        }
        return null;
    }

    private Node named(String name) throws Exception {
        // Searches group 0 of the layer and answers the first node whose host name matches, or
        // null.
        for (Node node : nodes.getNodesByGroup(0, 0, 0)) {
            if (name.equals(node.getHostname())) {
                return node;
            }
        }
        return null;
    }

    private Task task(int id) throws Exception {
        // Answers the task with that id from the task list, or null.
        for (Task task : nodes.getTaskList()) {
            if (task.getId() == id) {
                return task;
            }
        }
        return null;
    }

    private Node listed(int groupId, int id) throws Exception {
        // Answers the node of that group with the id, or null, as the delete check relies on.
        for (Node node : nodes.getNodesByGroup(0, groupId, 0)) {
            if (node.getId() == id) {
                return node;
            }
        }
        return null;
    }

    private NodeGroup treeGroup(int id) throws Exception {
        // Only groups that are in the tree are found. A deleted group and a saved filter both
        // answer null.
        for (NodeGroup group : nodes.getNodeGroupsByLayer(0, null)) {
            if (group.getId() == id) {
                return group;
            }
        }
        return null;
    }
}
