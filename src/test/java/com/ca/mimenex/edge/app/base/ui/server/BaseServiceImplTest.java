/*
 * JUnit test that calls a servlet bound to a session with no sign-in. It expects a
 * ServiceConnectException carrying the not-logged-in error code and a non-empty display message.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.ui.client.exception.ServiceConnectException;

import org.junit.Test;

/** The rule every servlet call rests on: without sign-in the client is told its session is gone. */
public class BaseServiceImplTest {

    @Test
    public void callWithoutSignInIsRefusedAsALostSession() throws Exception {
        ServletTestSupport.startWebApplication();
        try {
            ServletTestSupport.bind(new SiteServiceImpl(), ServletTestSupport.newSession()).querySites(null);
            // Reached only if querySites returns normally, which turns a served call into a test
            // failure.
            fail("a call without sign-in was served");
        } catch (ServiceConnectException e) {
            assertEquals(EdgeServiceErrorCode.Common_Service_NOT_LOGIN_UI, e.getErrorCode());
            assertTrue(e.getDisplayMessage() != null && !e.getDisplayMessage().isEmpty());
        }
    }
}
