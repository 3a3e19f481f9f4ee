/*
 * Tests the settings and licence servlets against a signed-in session, binding fresh service
 * objects to sessions from ServletTestSupport in every test. They cover a save-then-read round
 * trip, the values that come back for settings never saved, a licence key refused and logged,
 * connection tests that pass against a local listening socket and fail for host names that cannot
 * resolve, and an account name rejected the second time. The tests share no fields. Where one test
 * binds several servlets, they share one session so they act under the same sign-in.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DBConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AutoDiscoverySetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDeleteSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SRMSetting;
import com.ca.mimenex.edge.app.msp.webservice.contract.Customer;

import java.net.ServerSocket;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** The Settings tab's settings and licences. */
public class ConfigurationServiceImplTest {

    @Test
    public void savedEmailSettingsAreReadBack() throws Exception {
        ConfigurationServiceImpl configuration = ServletTestSupport.bind(new ConfigurationServiceImpl(),
                ServletTestSupport.signedInSession());
        EmailTemplateSetting template = new EmailTemplateSetting();
        // The feature id is the key the template is saved under, and the read below passes the
        // same id, so the two must match.
        template.setFeature_Id(3);
        template.setFrom_addrs("console@example.com");
        EmailServerSetting setting = new EmailServerSetting();
        setting.setSmtp("mail.example.com");
        setting.setTemplateSetting(template);

        configuration.saveEmailServerTemplateSetting(setting);

        EmailServerSetting read = configuration.getEmailServerTemplateSetting(3);
        assertEquals("mail.example.com", read.getSmtp());
        assertEquals("console@example.com", read.getTemplateSetting().getFrom_addrs());
    }

    @Test
    public void settingsNeverSavedComeBackAsTheirDefaults() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        // The configuration and node servlets are bound to one session so both read the settings
        // of the same sign-in.
        ConfigurationServiceImpl configuration = ServletTestSupport.bind(new ConfigurationServiceImpl(), session);
        NodeServiceImpl nodes = ServletTestSupport.bind(new NodeServiceImpl(), session);

        // The pages with a schedule get its time as the text the schedule panel shows.
        SRMSetting srm = nodes.getGlobalSRMSetting();
        assertEquals(SRMSetting.SRMSettingStatus.disabled, srm.getStatus());
        assertEquals("0:0", srm.getSchedule().getScheduleTimeStr());
        NodeDeleteSetting nodeDelete = nodes.getGlobalNodeDeleteSetting();
        assertEquals(Integer.valueOf(1), nodeDelete.getSchedule().getRepeatMethodData().getEveryDays());
        // Only presence is checked for these two schedules, not an exact time.
        assertNotNull(nodes.getGlobalASBUSetting().getSchedule().getScheduleTimeStr());
        assertNotNull(nodes.getAutoDiscoverySettings(AutoDiscoverySetting.SettingType.AD).getSchedule().getScheduleTimeStr());

        DeployD2DSettings deploy = configuration.getDeployD2DSettings();
        assertEquals(8014, deploy.getPort());
        assertEquals(Protocol.Http, deploy.getProtocol());
        // The doubled backslash is Java escaping; the stored path holds one backslash and an
        // unexpanded environment variable.
        assertEquals("%ProgramFiles%\\Backup Agent", deploy.getInstallPath());

        // Feature id 8 is never saved here, so the setting comes back with an empty server but
        // with the asked id filled in.
        EmailServerSetting email = configuration.getEmailServerTemplateSetting(8);
        assertEquals("", email.getSmtp());
        assertEquals(8, email.getTemplateSetting().getFeature_Id());

        DBConfigInfo database = configuration.getDatabaseConfiguration();
        assertEquals(-1, database.getServerPort());
        // The pool defaults are not pinned to numbers; only their order is checked, with the
        // maximum not below the minimum.
        assertTrue(database.getDbConnPoolConfig().getMaxConnections() >= database.getDbConnPoolConfig().getMinConnections());
    }

    @Test
    public void noLicenceIsListedAndAKeyIsRefusedAsABadLicence() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        LicenseServiceImpl licences = ServletTestSupport.bind(new LicenseServiceImpl(), session);

        assertTrue(licences.getLicenseList().getData().isEmpty());
        // 3 is the answer the licence page shows as a bad licence.
        assertEquals(3, licences.addLicense("AAAAA-BBBBB-CCCCC-DDDDD-EEEEE"));
        // The list is empty both before and after the call, so a refused key adds no entry.
        assertTrue(licences.getLicenseList().getData().isEmpty());
        // activityLog returns the session's log entries that match the text, so a non-empty list
        // means the refusal was recorded.
        assertFalse(ServletTestSupport.activityLog(session, "licence key was refused").isEmpty());
    }

    @Test
    public void databaseTestPassesForAReachableServerAndFailsForAnUnknownHost() throws Exception {
        ConfigurationServiceImpl configuration = ServletTestSupport.bind(new ConfigurationServiceImpl(),
                ServletTestSupport.signedInSession());
        // Port 0 lets the operating system pick any free port. The socket stays open inside the
        // try block so the connection test finds a listener, and it closes afterwards.
        try (ServerSocket server = new ServerSocket(0)) {
            // An empty instance name and null credentials are passed, so only whether the host and
            // port can be reached decides the result.
            assertTrue(configuration.testSQLServer("localhost", "", server.getLocalPort(), null, null));
        }
        // Names under the reserved .invalid domain never resolve, so this case fails even without
        // network access.
        assertFalse(configuration.testSQLServer("sql.something.invalid", "", 1433, null, null));
    }

    @Test
    public void testEmailPassesForAReachableServerAndIsRefusedForAnUnknownHost() throws Exception {
        ConfigurationServiceImpl configuration = ServletTestSupport.bind(new ConfigurationServiceImpl(),
                ServletTestSupport.signedInSession());
        EmailServerSetting setting = new EmailServerSetting();
        try (ServerSocket server = new ServerSocket(0)) {
            setting.setSmtp("localhost");
            // The same free-port approach as the database test gives the mail check a listener to
            // reach.
            setting.setPort(server.getLocalPort());
            assertTrue(configuration.testEmailServerTemplateSetting(setting));
        }
        // Unlike the database test, the mail test reports an unreachable server by throwing
        // ClientException, not by returning false. fail() catches a call that returns normally.
        setting.setSmtp("mail.something.invalid");
        try {
            configuration.testEmailServerTemplateSetting(setting);
            fail();
        } catch (ClientException e) {
            // The message shown to the user must name the host that could not be reached.
            assertTrue(e.getDisplayMessage().contains("mail.something.invalid"));
        }
    }

    @Test
    public void userAccountAlreadyHeldIsAnsweredAsADuplicate() throws Exception {
        MSPServiceImpl accounts = ServletTestSupport.bind(new MSPServiceImpl(), ServletTestSupport.signedInSession());
        Customer customer = new Customer();
        customer.setName("account-settings");
        // Any positive answer counts as a successful add.
        assertTrue(accounts.addCustomer(customer) > 0);

        // A separate object with the same name is used, so the duplicate is found by name, not by
        // object identity.
        Customer again = new Customer();
        again.setName("account-settings");
        // 0 is the answer the user accounts dialog shows as a duplicated user.
        assertEquals(0, accounts.addCustomer(again));
    }
}
