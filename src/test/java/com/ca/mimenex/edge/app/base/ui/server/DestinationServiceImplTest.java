/*
 * Tests the destinations view: importing recovery point servers by host name, saving and reading
 * their data stores, browsing their volumes, and adding, updating and deleting tape servers. A
 * @Before method gives every test a new signed-in session and a DestinationServiceImpl bound to
 * it. The helpers importServer, listedNames and tape wrap calls the tests repeat. Some steps go
 * through other servlets (node, library, instant VM, tape) bound to the same session, so they act
 * on that sign-in's data.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.components.datastore.RpsHashRoleEnvInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.MimenexConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

/** Recovery point servers, their data stores and tape servers of the destinations view. */
public class DestinationServiceImplTest {

    /**
     * Set anew before each test by signIn, so these fields carry no state from one test to the
     * next.
     */
    private HttpSession session;
    private DestinationServiceImpl destinations;

    @Before
    public void signIn() throws Exception {
        session = ServletTestSupport.signedInSession();
        destinations = ServletTestSupport.bind(new DestinationServiceImpl(), session);
    }

    @Test
    public void serverIsAddedOnceByHostNameThenDeletedWithItsDataStores() throws Exception {
        AddRpsNodesResult added = importServer("rps-destination");
        // The id of the first imported server ties the later data store and delete calls to it.
        int id = added.getRpsNodes().get(0).getId();
        assertTrue(added.getHaveExistedRpsNodeIds().isEmpty());
        // Importing again with the host name in upper case reports the first server's id as
        // already existing, so host names match without regard to case.
        assertEquals(id, (int) importServer("RPS-DESTINATION").getHaveExistedRpsNodeIds().get(0));
        // Exactly one listed entry shows that the second import added no row.
        assertEquals(1, Collections.frequency(listedNames(), "rps-destination"));

        DataStoreSettingInfo dataStore = new DataStoreSettingInfo();
        // The data store belongs to the server through its node id. The uuid returned on save is
        // the second key for the reads below.
        dataStore.setNode_id(id);
        dataStore.setDisplayName("store-destination");
        String uuid = destinations.saveDataStoreSetting(dataStore);
        assertEquals("store-destination", destinations.getDataStoreSetting(id, uuid).getDisplayName());
        // A freshly saved data store is expected to report the running state.
        assertEquals(DataStoreRunningState.RUNNING.getValue(), destinations.getDsStatusByRpsIdAndDsUuid(id, uuid).getDataStoreStatus().getOverallStatus());

        // The server is deleted through the node servlet, with false as the second argument.
        ServletTestSupport.bind(new NodeServiceImpl(), session).deleteNode(id, false);
        assertFalse(listedNames().contains("rps-destination"));
        // null rather than an exception shows the data store went away with its server.
        assertNull(destinations.getDataStoreSetting(id, uuid));
    }

    @Test
    public void dataStoreScreenGetsTheServersMemoryAndDisksInMegabytesAndGigabytes() throws Exception {
        int id = importServer("rps-memory").getRpsNodes().get(0).getId();

        RpsHashRoleEnvInfo info = destinations.getHashRoleEnvInfo(id, "rps-memory");

        // Memory is given in megabytes: 16384 is 16 gigabytes in total and 8192 free, which is
        // half of it.
        assertEquals(16384, info.getPhysMemory());
        assertEquals(8192, info.getFreeMemory());
        assertEquals(2, info.getSSDList().length);
        // Each disk entry carries its size as an Integer value; the first one is 256.
        assertEquals(Integer.valueOf(256), info.getSSDList()[0].getValue());
    }

    @Test
    public void dataStorePathBrowseListsTheServersVolumesAndTheFoldersMadeOnThem() throws Exception {
        int id = importServer("rps-browse").getRpsNodes().get(0).getId();
        UILibraryServiceImpl library = ServletTestSupport.bind(new UILibraryServiceImpl(), session);
        List<String> names = new ArrayList<String>();
        for (FileModel volume : library.getVolumes(id, null, 0)) {
            names.add(volume.getPath());
        }
        // assertEquals on lists also checks order, so the volumes must come back as C:\ then D:\.
        assertEquals(Arrays.asList("C:\\", "D:\\"), names);

        // The folder is made through the instant VM servlet with an empty connection info, and the
        // test expects it under this server's D:\ volume.
        ServletTestSupport.bind(new InstantVMServiceImpl(), session).createFolder(new HostConnectInfo(), "D:\\", "stores-destination");
        // The same list is reused for the folder names.
        names.clear();
        for (FileModel folder : library.getFileItems(id, null, "D:\\", null, null, false, 0)) {
            names.add(folder.getName());
        }
        // contains rather than an exact list, so other folders already on the volume do not break
        // the check.
        assertTrue(names.contains("stores-destination"));
    }

    @Test
    public void tapeServerIsAddedUpdatedByHostNameAndDeletedWithItsDomain() throws Exception {
        ASBUServiceImpl tapes = ServletTestSupport.bind(new ASBUServiceImpl(), session);
        // The first call for a new host is expected to need no pop-up message.
        assertFalse(tapes.createOrUpdateASBUServers(connect("caroot"), "tape-destination").isNeedPopUpMessage());
        // The same host with a different user updates the existing entry rather than adding one.
        tapes.createOrUpdateASBUServers(connect("administrator"), "tape-destination");

        ASBUServerInfo server = tape(tapes, "tape-destination");
        // The connection now holds the second user, which shows the entry was matched by host
        // name.
        assertEquals("administrator", server.getConnectInfo().getCauser());
        // Exactly one server is in the domain after both calls.
        assertEquals(1, tapes.getASBUServerListWithoutGroup(GatewayId.INVALID_GATEWAY_ID, server.getDomainId()).size());

        tapes.deleteASBUDomain(server.getDomainId());
        // Deleting the domain also removes its server from the listing, so tape() finds nothing.
        assertNull(tape(tapes, "tape-destination"));
    }

    /**
     * Only the node name is set, and the import type is the one the server's own import screen
     * uses.
     */
    private AddRpsNodesResult importServer(String hostName) throws Exception {
        NodeRegistrationInfo node = new NodeRegistrationInfo();
        node.setNodeName(hostName);
        return destinations.importRPSNodes(new NodeRegistrationInfo[] { node }, ImportNodeType.RPSSelfUIImport);
    }

    private List<String> listedNames() throws Exception {
        List<String> names = new ArrayList<String>();
        for (RpsNode server : destinations.getRpsNodesByGroup(0, -1, true)) {
            names.add(server.getNode_name());
        }
        return names;
    }

    /**
     * The port is the same for every call, so between two calls only the user differs.
     */
    private static MimenexConnectInfo connect(String user) {
        MimenexConnectInfo info = new MimenexConnectInfo();
        info.setCauser(user);
        info.setPort(8020);
        return info;
    }

    /**
     * Searches the list for domain id 0 by exact, case-sensitive host name. It returns null when
     * no server matches, which the delete check relies on.
     */
    private static ASBUServerInfo tape(ASBUServiceImpl tapes, String hostName) throws Exception {
        for (ASBUServerInfo server : tapes.getASBUServerListWithoutGroup(GatewayId.INVALID_GATEWAY_ID, 0)) {
            if (server.getHostName().equals(hostName)) {
                return server;
            }
        }
        return null;
    }
}
