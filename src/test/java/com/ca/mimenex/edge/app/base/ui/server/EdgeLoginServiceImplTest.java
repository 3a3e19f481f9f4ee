/*
 * Checks sign-in through EdgeLoginServiceImpl. A good sign-in leaves a service client and the user
 * name in the session and passes validateSession. A wrong password throws BusinessLogicException
 * with the wrong-credentials code and leaves the session without a client. The web application is
 * started once for the class, before any test runs.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.server.servlet.SessionConstants;
import com.ca.mimenex.edge.app.base.webservice.standin.StandInSettings;

import javax.servlet.http.HttpSession;

import org.junit.BeforeClass;
import org.junit.Test;

/** Signing in to the console through the login servlet and the back-end stand-in. */
public class EdgeLoginServiceImplTest {

    @BeforeClass
    public static void start() {
        // Runs once before all tests; both sign-in paths need the web application running.
        ServletTestSupport.startWebApplication();
    }

    @Test
    public void signInWithTheStandInUserKeepsAClientInTheSession() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();

        assertNotNull(session.getAttribute(SessionConstants.SERVICE_CLIENT));
        assertEquals(StandInSettings.getUser(), session.getAttribute(SessionConstants.SERVICE_USERNAME));
        assertEquals(Boolean.TRUE, ServletTestSupport.bind(new EdgeLoginServiceImpl(), session).validateSession());
    }

    @Test
    public void wrongPasswordIsRefusedAndLeavesNoSignIn() throws Exception {
        // newSession rather than signedInSession, so the session starts with no sign-in.
        HttpSession session = ServletTestSupport.newSession();
        try {
            // The configured user name with a wrong password, against localhost over http on port
            // 8015.
            ServletTestSupport.bind(new EdgeLoginServiceImpl(), session).login(StandInSettings.getUser(), "wrong", "", "localhost", "http", 8015);
            fail("a wrong password signed in");
        } catch (BusinessLogicException e) {
            assertEquals(EdgeServiceErrorCode.Login_WrongUserNameOrPassword, e.getErrorCode());
        }
        // A failed attempt must not leave a service client behind in the session.
        assertNull(session.getAttribute(SessionConstants.SERVICE_CLIENT));
        assertFalse(ServletTestSupport.bind(new EdgeLoginServiceImpl(), session).validateSession());
    }
}
