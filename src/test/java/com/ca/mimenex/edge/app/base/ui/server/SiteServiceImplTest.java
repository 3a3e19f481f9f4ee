package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SitePagingConfig;

import java.util.List;

import org.junit.Test;

/** J7: a site added in the infrastructure view is listed with its gateway. */
public class SiteServiceImplTest {

    @Test
    public void addedSiteIsListedWithItsGateway() throws Exception {
        SiteServiceImpl sites = ServletTestSupport.bind(new SiteServiceImpl(), ServletTestSupport.signedInSession());
        SiteInfo site = new SiteInfo();
        site.setName("site-j7");

        SiteId id = sites.addSite(site);

        SiteFilter filter = new SiteFilter();
        filter.setNamePattern("site-j7");
        List<SiteInfo> listed = sites.pageQuerySites(filter, new SitePagingConfig()).getData();
        assertEquals(1, listed.size());
        assertEquals(id.getRecordId(), listed.get(0).getId().getRecordId());
        assertEquals(true, listed.get(0).getGatewayId().isValid());
    }
}
