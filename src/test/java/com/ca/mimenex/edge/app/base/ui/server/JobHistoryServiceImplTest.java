package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;

import java.util.Collections;

import javax.servlet.http.HttpSession;

import org.junit.Test;

/** J8: a job that an action asks for is listed in the job history. */
public class JobHistoryServiceImplTest {

    @Test
    public void jobOfAGatewayUpdateIsListedFirst() throws Exception {
        HttpSession session = ServletTestSupport.signedInSession();
        SiteServiceImpl sites = ServletTestSupport.bind(new SiteServiceImpl(), session);
        SiteInfo site = new SiteInfo();
        site.setName("site-j8");
        site.setId(sites.addSite(site));
        site = sites.getSite(site.getId());

        sites.upgradeGateways(Collections.singletonList(site));

        JobHistory latest = ServletTestSupport.bind(new JobHistoryServiceImpl(), session)
                .getDashboardJobHistoryList(new JobHistoryPagingConfig(), new JobHistoryFilter4Dashboard()).getData().get(0);
        assertEquals("Update the gateway " + site.getGatewayId().getRecordId(), latest.getJobDisplayName());
    }
}
