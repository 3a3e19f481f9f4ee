package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

/** J3 and J4: nodes, node groups and node actions of the Resources tab. */
public class NodeServiceImplTest {

    private HttpSession session;
    private NodeServiceImpl nodes;

    @Before
    public void signIn() throws Exception {
        session = ServletTestSupport.signedInSession();
        nodes = ServletTestSupport.bind(new NodeServiceImpl(), session);
    }

    @Test
    public void nodeAddedByNameIsListedUpdatedAndDeleted() throws Exception {
        int id = add("node-j3");
        assertEquals("node-j3", listed(0, id).getHostname());

        NodeRegistrationInfo update = new NodeRegistrationInfo();
        update.setId(id);
        update.setNodeName("node-j3");
        update.setNodeDescription("updated");
        nodes.updateNode(false, update);
        assertEquals("updated", listed(0, id).getNodeDescription());

        nodes.deleteNode(id, false);
        assertNull(listed(0, id));
    }

    @Test
    public void nodeGroupListsItsNodesUntilEditedAndDeleted() throws Exception {
        int id = add("node-in-group");
        NodeGroup group = new NodeGroup();
        group.setName("group-j3");
        int groupId = nodes.createNewNodeGroup(GatewayId.INVALID_GATEWAY_ID, group, new int[] { id });
        assertEquals(id, nodes.getNodesByGroup(0, groupId, 0).get(0).getId());
        assertTrue(groupIds().contains(groupId));

        NodeGroup edited = new NodeGroup();
        edited.setId(groupId);
        edited.setName("group-j3-emptied");
        nodes.createNewNodeGroup(GatewayId.INVALID_GATEWAY_ID, edited, new int[0]);
        assertTrue(nodes.getNodesByGroup(0, groupId, 0).isEmpty());

        nodes.deleteNodeESXGroup(groupId, 0);
        assertTrue(!groupIds().contains(groupId));
    }

    @Test
    public void backupNowRecordsAJobAndAnActivityLogEntry() throws Exception {
        int id = add("node-j4");

        assertEquals(1, nodes.backupForEDGE(new int[] { id }, 0, null));

        List<JobHistory> jobs = ServletTestSupport.bind(new JobHistoryServiceImpl(), session)
                .getD2DJobHistoryList(id, new JobHistoryPagingConfig(), null).getData();
        assertEquals(1, jobs.size());
        List<ActivityLog> logged = ServletTestSupport.activityLog(session, "(node-j4). Recorded as job " + jobs.get(0).getJobId());
        assertEquals(1, logged.size());
    }

    @Test
    public void agentSyncFrequencyComesFromTheAgentSetting() throws Exception {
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

    private int add(String name) throws Exception {
        NodeRegistrationInfo info = new NodeRegistrationInfo();
        info.setNodeName(name);
        return nodes.registerNode(false, info).getHostID();
    }

    private Node listed(int groupId, int id) throws Exception {
        for (Node node : nodes.getNodesByGroup(0, groupId, 0)) {
            if (node.getId() == id) {
                return node;
            }
        }
        return null;
    }

    private List<Integer> groupIds() throws Exception {
        List<Integer> ids = new java.util.ArrayList<Integer>();
        for (NodeGroup group : nodes.getNodeGroupsByLayer(0, null)) {
            ids.add(group.getId());
        }
        return ids;
    }
}
