/*
 * Drives MsgSvcManagerServlet through doGet with the fake request and response of
 * ServletTestSupport and checks each answer as page text. JUnit makes a new instance for each
 * test, so one session serves every page call of a test and no other. Changes are sent with the
 * RequestToken scraped from a page fetched first, and the tests check that changes sent without it
 * have no effect. A nanoTime suffix keeps site names from clashing with sites left by earlier
 * runs.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ca.mimenex.edge.app.base.ui.server.ServletTestSupport;

import java.io.StringWriter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** The gateway pages of /MsgSvcMan add, update and delete a site and give its gateway's registration string. */
public class MsgSvcManagerServletTest {

    /**
     * Shared by all page calls of one test, so a token is sent from the session that fetched its
     * page.
     */
    private final HttpSession session = ServletTestSupport.newSession();

    @Test
    public void siteIsAddedGivenItsRegistrationStringUpdatedAndDeleted() throws Exception {
        ServletTestSupport.startWebApplication();
        String siteName = "Site " + System.nanoTime();
        String siteId = addSite(siteName);

        // The registration string starts with the console address built from the request's scheme,
        // host and port, then the site name and the gateway field.
        assertTrue(page("Action", "GenRegStrUI", "SiteId", siteId).contains("console=http://localhost:8015;site=" + siteName + ";gateway="));
        String updatePage = page("Action", "UpdateSiteUI", "SiteId", siteId);
        assertTrue(updatePage.contains("name=\"SiteName\" type=\"text\" style=\"width: 500;\" value=\"" + siteName + "\""));
        // UpdateSite gets the token of the update page just fetched; ShowSiteInfo then shows the
        // new description.
        page("Action", "UpdateSite", "SiteId", siteId, "SiteDesc", "second", "RequestToken", token(updatePage));
        assertTrue(page("Action", "ShowSiteInfo", "SiteId", siteId).contains("second"));
        // The delete sends a token from a newly fetched info page, not the update page's.
        page("Action", "DeleteSite", "SiteId", siteId, "RequestToken", token(page("Action", "ShowSiteInfo", "SiteId", siteId)));
        assertFalse(page("Action", "ListSites").contains(siteName));
    }

    @Test
    public void siteIsNeitherDeletedNorAddedByARequestWithoutTheTokenOfItsPage() throws Exception {
        ServletTestSupport.startWebApplication();
        String siteName = "Site " + System.nanoTime();
        String siteId = addSite(siteName);

        // Neither call sends a RequestToken, so both must leave the site list as it was.
        page("Action", "DeleteSite", "SiteId", siteId);
        page("Action", "CreateSite", "SiteName", siteName + " other");
        String sites = page("Action", "ListSites");
        // The trailing "<" ends the link text, so this matches the first site only and not a name
        // ending in " other".
        assertTrue(sites.contains(siteName + "<"));
        assertFalse(sites.contains(siteName + " other"));
    }

    @Test
    public void siteOfATakenNameIsReportedAndANamelessSiteLeavesOthersToBeAdded() throws Exception {
        ServletTestSupport.startWebApplication();
        String siteName = "Site " + System.nanoTime();
        String token = token(page("Action", "CreateSiteUI"));
        // One token is used for three creates: the nameless one must still let the named one after
        // it through.
        page("Action", "CreateSite", "SiteDesc", "no name", "RequestToken", token);
        assertTrue(page("Action", "CreateSite", "SiteName", siteName, "RequestToken", token).contains("Add Site"));

        // Sending the now taken name again is answered with an error and without the Add Site
        // form.
        String taken = page("Action", "CreateSite", "SiteName", siteName, "RequestToken", token);
        assertTrue(taken.contains("Error creating site"));
        assertFalse(taken.contains("Add Site"));
    }

    /** Adds the site through the Add Site page and gives its id as the site list links it. */
    private String addSite(String siteName) {
        page("Action", "CreateSite", "SiteName", siteName, "SiteDesc", "first", "RequestToken", token(page("Action", "CreateSiteUI")));
        // The name enters the regex unquoted; it is "Site " and digits, so it holds no
        // metacharacters. Group 1 is the numeric id in the list's link.
        Matcher row = Pattern.compile("SiteId=(\\d+)\">" + siteName + "<").matcher(page("Action", "ListSites"));
        assertTrue(row.find());
        return row.group(1);
    }

    /** The request token that a page's form sends, or null if it has none. */
    private static String token(String page) {
        Matcher field = Pattern.compile("name=\"RequestToken\" value=\"([^\"]+)\"").matcher(page);
        // With no field, null goes in as the RequestToken value, which getParameter reports the
        // same as a missing name.
        return field.find() ? field.group(1) : null;
    }

    /** The page that the servlet answers to a request of this test's session with the given parameter names and values. */
    private String page(String... nameValues) {
        StringWriter out = new StringWriter();
        // The body is empty; doGet here works from the parameters.
        new MsgSvcManagerServlet().doGet(ServletTestSupport.httpRequest(session, "", nameValues), ServletTestSupport.httpResponse(out));
        return out.toString();
    }
}
