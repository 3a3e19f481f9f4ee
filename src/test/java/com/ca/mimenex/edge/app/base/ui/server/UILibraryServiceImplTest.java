/*
 * Initialises the library servlet from its web.xml configuration, binds it to a signed-in session,
 * and checks the host name, the time zone in the version information, and the preferences.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeAppInfo;

import java.util.TimeZone;

import org.junit.Test;

/** The header's about window reads the console's information through the servlet as web.xml sets it up. */
public class UILibraryServiceImplTest {

    @Test
    public void appInformationGivesHostAndVersion() throws Exception {
        UILibraryServiceImpl library = new UILibraryServiceImpl();
        // The servlet is initialised with the configuration that web.xml declares under the name
        // UILibraryServiceImpl.
        library.init(ServletTestSupport.configFromWebXml("UILibraryServiceImpl"));
        ServletTestSupport.bind(library, ServletTestSupport.signedInSession());

        EdgeAppInfo info = library.getAppInformation();

        assertEquals("localhost", info.getAppHostName());
        // The time zone comes as JSON text; with a default zone of UTC, the check looks for
        // "id":"UTC" in it.
        assertTrue(info.getVersion().getTimeZoneID().contains("\"id\":\"" + TimeZone.getDefault().getID() + "\""));
        assertNotNull(info.getPreferences());
    }
}
