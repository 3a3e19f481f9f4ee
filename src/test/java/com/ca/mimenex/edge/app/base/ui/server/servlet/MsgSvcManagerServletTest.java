package com.ca.mimenex.edge.app.base.ui.server.servlet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ca.mimenex.edge.app.base.ui.server.ServletTestSupport;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** The gateway pages of /MsgSvcMan add, update and delete a site and give its gateway's registration string. */
public class MsgSvcManagerServletTest {

    @Test
    public void siteIsAddedGivenItsRegistrationStringUpdatedAndDeleted() throws Exception {
        ServletTestSupport.startWebApplication();
        // A taken name fails to add, so each run needs a name of its own. nanoTime keeps reruns
        // against the same store apart.
        String siteName = "Site " + System.nanoTime();
        page("Action", "CreateSite", "SiteName", siteName, "SiteDesc", "first");
        // The name goes into the pattern unquoted, so it must hold no regex characters. The site's
        // id is read from its link in the list.
        Matcher row = Pattern.compile("SiteId=(\\d+)\">" + siteName + "<").matcher(page("Action", "ListSites"));
        assertTrue(row.find());
        String siteId = row.group(1);

        assertTrue(page("Action", "GenRegStrUI", "SiteId", siteId).contains("console=http://localhost:8015;site=" + siteName + ";gateway="));
        assertTrue(page("Action", "UpdateSiteUI", "SiteId", siteId).contains("name=\"SiteName\" type=\"text\" style=\"width: 500;\" value=\"" + siteName + "\""));
        page("Action", "UpdateSite", "SiteId", siteId, "SiteDesc", "second");
        assertTrue(page("Action", "ShowSiteInfo", "SiteId", siteId).contains("second"));
        page("Action", "DeleteSite", "SiteId", siteId);
        assertFalse(page("Action", "ListSites").contains(siteName));
    }

    @Test
    public void siteOfATakenNameIsReportedAndANamelessSiteLeavesOthersToBeAdded() throws Exception {
        ServletTestSupport.startWebApplication();
        String siteName = "Site " + System.nanoTime();
        // A create with no name goes first, and the next create must still answer with the Add
        // Site page.
        page("Action", "CreateSite", "SiteDesc", "no name");
        assertTrue(page("Action", "CreateSite", "SiteName", siteName).contains("Add Site"));

        // Adding the same name again must answer with the error, not the Add Site page.
        String taken = page("Action", "CreateSite", "SiteName", siteName);
        assertTrue(taken.contains("Error creating site"));
        assertFalse(taken.contains("Add Site"));
    }

    /** The page that the servlet answers to a request with the given parameter names and values. */
    private static String page(String... nameValues) {
        StringWriter out = new StringWriter();
        // The arguments alternate parameter names and values, and the request body is empty.
        new MsgSvcManagerServlet().doGet(ServletTestSupport.httpRequest("", nameValues), ServletTestSupport.httpResponse(out));
        return out.toString();
    }
}
