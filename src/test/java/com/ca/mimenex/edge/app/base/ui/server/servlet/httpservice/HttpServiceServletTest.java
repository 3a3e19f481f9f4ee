/*
 * Posts XML requests straight to the HTTP service servlet with an Action parameter and reads the
 * answer back with JAXB. One test asks for update information and expects the console version. The
 * others add a site, find the UUID of the gateway created with it, post an update status report
 * under that UUID, and check the upgrade status, message and version the site servlet then shows.
 */
package com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice;

import static org.junit.Assert.assertEquals;

import com.ca.mimenex.edge.app.base.ui.server.EdgeGatewayServiceImpl;
import com.ca.mimenex.edge.app.base.ui.server.ServletTestSupport;
import com.ca.mimenex.edge.app.base.ui.server.SiteServiceImpl;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.GetUpdateInfoResponse;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.contract.ReportUpdateStatusResponse;
import com.ca.mimenex.edge.app.base.ui.server.servlet.httpservice.returncodes.GeneralReturnCode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatusCode;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;

import java.io.StringReader;
import java.io.StringWriter;

import javax.servlet.http.HttpSession;
import javax.xml.bind.JAXB;

import org.junit.Test;

/** A gateway asks the console's HTTP service for its update information and reports how its update went. */
public class HttpServiceServletTest {

    /**
     * The gateway version sent in every request: major 6, minor 5, build 4175, update 2, update
     * build 9.
     */
    private static final String GATEWAY_VERSION = "<gatewayVersion><majorVersion>6</majorVersion><minorVersion>5</minorVersion>"
            + "<buildNumber>4175</buildNumber><updateVersion>2</updateVersion><updateBuildNumber>9</updateBuildNumber></gatewayVersion>";

    @Test
    public void getUpdateInfoAnswersWithTheConsoleVersion() throws Exception {
        // Only this test starts the web application before posting.
        ServletTestSupport.startWebApplication();

        GetUpdateInfoResponse answer = JAXB.unmarshal(new StringReader(post("GetUpdateInfo",
                "<getUpdateInfoRequest>" + GATEWAY_VERSION + "</getUpdateInfoRequest>")), GetUpdateInfoResponse.class);

        // The answer's specific return code must be the OK code.
        assertEquals(GeneralReturnCode.OK.getCode(), answer.getReturnCode().getSpecificReturnCode());
        // The console version is expected to have major version 6 and build 4175.
        assertEquals(6, answer.getConsoleVersion().getMajorVersion());
        assertEquals(4175, answer.getConsoleVersion().getBuildNumber());
    }

    @Test
    public void reportedUpdateStatusIsShownWithTheGatewaysSite() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        SiteServiceImpl sites = ServletTestSupport.bind(new SiteServiceImpl(), session);
        SiteInfo site = new SiteInfo();
        site.setName("site-gateway");
        SiteId id = sites.addSite(site);

        ReportUpdateStatusResponse answer = JAXB.unmarshal(new StringReader(post("ReportUpdateStatus",
                "<reportUpdateStatusRepest><gatewayUuid>" + gatewayUuid(session, id) + "</gatewayUuid>" + GATEWAY_VERSION
                        + "<statusCode>9</statusCode><errorCode>5</errorCode><messageType>3</messageType>"
                        + "<detailedMessage>Disk full.</detailedMessage></reportUpdateStatusRepest>")), ReportUpdateStatusResponse.class);

        assertEquals(GeneralReturnCode.OK.getCode(), answer.getReturnCode().getSpecificReturnCode());
        SiteInfo reported = sites.getSite(id);
        // A status code of 9 is shown on the site as FailedToInstallUpdates.
        assertEquals(GatewayUpdateStatusCode.FailedToInstallUpdates.getValue(), reported.getUpgradeStatus());
        assertEquals("Disk full.", reported.getUpgradeDetailMessage());
        // The site keeps the posted build number as the text "4175".
        assertEquals("4175", reported.getGatewayVersion().getBuildNumber());
    }

    @Test
    public void updateStatusTheConsoleDoesNotKnowIsKeptAsNoStatus() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        SiteServiceImpl sites = ServletTestSupport.bind(new SiteServiceImpl(), session);
        SiteInfo site = new SiteInfo();
        site.setName("site-gateway-unknown");
        SiteId id = sites.addSite(site);

        ReportUpdateStatusResponse answer = JAXB.unmarshal(new StringReader(post("ReportUpdateStatus",
                "<reportUpdateStatusRepest><gatewayUuid>" + gatewayUuid(session, id) + "</gatewayUuid>" + GATEWAY_VERSION
                        + "<statusCode>99</statusCode><detailedMessage>New step.</detailedMessage></reportUpdateStatusRepest>")), ReportUpdateStatusResponse.class);

        assertEquals(GeneralReturnCode.OK.getCode(), answer.getReturnCode().getSpecificReturnCode());
        // An unknown status is stored as NoStatus while the detailed message is still kept.
        assertEquals(GatewayUpdateStatusCode.NoStatus.getValue(), sites.getSite(id).getUpgradeStatus());
        assertEquals("New step.", sites.getSite(id).getUpgradeDetailMessage());
    }

    /** The UUID of the gateway of the site, as the gateway sends it. */
    private static String gatewayUuid(HttpSession session, SiteId id) throws Exception {
        // A new site servlet is bound to the given session for the lookup.
        SiteServiceImpl sites = ServletTestSupport.bind(new SiteServiceImpl(), session);
        // All gateways are scanned, not only the valid ones, and the site is fetched again for
        // each gateway compared.
        for (GatewayEntity gateway : ServletTestSupport.bind(new EdgeGatewayServiceImpl(), session).getAllGateways()) {
            if (gateway.getId().equals(sites.getSite(id).getGatewayId())) {
                return gateway.getUuid();
            }
        }
        // Null when no gateway carries the site's gateway id; the caller then writes "null" into
        // the request.
        return null;
    }

    /** What the servlet answers to a gateway's post of the action with the body. */
    private static String post(String action, String body) throws Exception {
        StringWriter out = new StringWriter();
        // The request carries the body and the action as the Action parameter; the response writes
        // into the StringWriter, whose text is returned.
        new HttpServiceServlet().doPost(ServletTestSupport.httpRequest(body, "Action", action), ServletTestSupport.httpResponse(out));
        return out.toString();
    }
}
