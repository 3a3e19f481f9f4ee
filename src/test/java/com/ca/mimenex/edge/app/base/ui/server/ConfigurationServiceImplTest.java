package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailTemplateSetting;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** J11: the Settings tab's e-mail settings and licences. */
public class ConfigurationServiceImplTest {

    @Test
    public void savedEmailSettingsAreReadBack() throws Exception {
        ConfigurationServiceImpl configuration = ServletTestSupport.bind(new ConfigurationServiceImpl(),
                ServletTestSupport.signedInSession());
        EmailTemplateSetting template = new EmailTemplateSetting();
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
    public void noLicenceIsListedAndAKeyIsRefused() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        LicenseServiceImpl licences = ServletTestSupport.bind(new LicenseServiceImpl(), session);

        assertTrue(licences.getLicenseList().getData().isEmpty());
        try {
            licences.addLicense("AAAAA-BBBBB-CCCCC-DDDDD-EEEEE");
            fail("a licence key was accepted");
        } catch (ClientException e) {
            assertTrue(licences.getLicenseList().getData().isEmpty());
        }
    }
}
