/*
 * Checks the appliance wizard servlet in three ways. A data store saved through it is listed by
 * node id, with the account from the session as its user. Registering a server twice under names
 * differing in case keeps one host id. The appliance defaults are read from a properties file
 * named by a system property, and the wizard's finished flag is then set.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceDefaultSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplianceUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;

import java.io.File;
import java.io.FileWriter;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** The appliance wizard's defaults, and its data store with the appliance account. */
public class WizardServiceImplTest {

    @Test
    public void dataStoreSavedByTheWizardIsListedWithTheApplianceAccount() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        // The listed store's user fields are checked against this name, while the store saved sets
        // no user at all.
        session.setAttribute("appliance.local.username", "appliance-admin");
        session.setAttribute("appliance.local.password", "appliance-secret");
        WizardServiceImpl wizard = ServletTestSupport.bind(new WizardServiceImpl(), session);
        DataStoreSettingInfo store = new DataStoreSettingInfo();
        // The node id 4711 is used both to save the store and to list it.
        store.setNode_id(4711);
        store.setDisplayName("store-setup");
        // Empty common and dedup settings are given so the listed store has both parts in which
        // the account shows.
        store.setDSCommSetting(new DataStoreCommonInfo());
        store.setGDDSetting(new DedupSettingInfo());

        wizard.saveDataStoreSetting(store);

        List<DataStoreSettingInfo> listed = wizard.getDataStoreSettingsByNodeId(4711);
        assertEquals(1, listed.size());
        assertEquals("store-setup", listed.get(0).getDisplayName());
        assertEquals("appliance-admin", listed.get(0).getDSCommSetting().getUser());
        // The dedup hash store user gets the same session account as the common setting.
        assertEquals("appliance-admin", listed.get(0).getGDDSetting().getHashStoreUser());
    }

    @Test
    public void serverRegisteredAgainByTheWizardKeepsItsId() throws Exception {
        WizardServiceImpl wizard = ServletTestSupport.bind(new WizardServiceImpl(), ServletTestSupport.signedInSession());
        NodeRegistrationInfo first = new NodeRegistrationInfo();
        first.setNodeName("appliance-setup");
        NodeRegistrationInfo again = new NodeRegistrationInfo();
        again.setNodeName("APPLIANCE-SETUP");

        // The second registration, in upper case, must return the first one's host id.
        assertEquals(wizard.registerRpsNode(false, first).getHostID(), wizard.registerRpsNode(false, again).getHostID());
    }

    @Test
    public void applianceDefaultsComeFromItsSettingsFileAndFinishingIsKept() throws Exception {
        WizardServiceImpl wizard = ServletTestSupport.bind(new WizardServiceImpl(), ServletTestSupport.signedInSession());
        File settings = new File("target/appliance-setup.properties");
        FileWriter writer = new FileWriter(settings);
        // The file holds doubled backslashes, and the asserted destination has a single one, as
        // properties-file escaping reads them.
        writer.write("backupDestination=D:\\\\Backup\ndataDestination=D:\\\\Backup\\\\Data\nconcurrentActiveNodes=No Limit\n");
        writer.close();
        // The system property points the wizard at the file; the finally block clears it and
        // deletes the file so later tests do not read it.
        System.setProperty("edge.appliance.settings", settings.getPath());
        try {
            // No agent is registered on this machine: the appliance's own settings are read all the same.
            ApplianceDefaultSetting defaults = wizard.getApplianceDefaultSetting();
            assertEquals("D:\\Backup", defaults.getBackupDestination());
            assertEquals("No Limit", defaults.getConcurrentActiveNodes());

            wizard.changeWizardFinishedFlag();
            // The finished flag is not reset afterwards.
            assertTrue(ApplianceUtils.applianceConfigFinished());
        } finally {
            System.clearProperty("edge.appliance.settings");
            settings.delete();
        }
    }
}
