/*
 * Exercises the site and storage appliance servlets through a fresh signed-in session for each
 * test. Sites are added, listed by name pattern, renamed and deleted, with the rename checked
 * against the gateway servlet's gateways. An appliance is validated and saved twice, checked to be
 * updated, not duplicated, and deleted. The helpers build a name filter with default paging, a
 * site with only a name, and an appliance with a host name and port 443.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SitePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceValidationResponse.Reason;

import java.util.List;

import javax.servlet.http.HttpSession;

import org.junit.Before;
import org.junit.Test;

/** Sites with their gateways, and storage appliances, of the infrastructure view. */
public class SiteServiceImplTest {

    private HttpSession session;
    private SiteServiceImpl sites;

    /**
     * Runs before each test, so every test works on a new session and a site servlet bound to it.
     */
    @Before
    public void signIn() throws Exception {
        session = ServletTestSupport.signedInSession();
        sites = ServletTestSupport.bind(new SiteServiceImpl(), session);
    }

    @Test
    public void addedSiteIsListedWithItsGateway() throws Exception {
        SiteId id = sites.addSite(site("site-infrastructure"));

        // The '*' in the pattern stands for any text, so it matches "site-infrastructure"; exactly
        // one site is expected.
        List<SiteInfo> listed = listed("site*infrastructure");
        assertEquals(1, listed.size());
        assertEquals(id.getRecordId(), listed.get(0).getId().getRecordId());
        // Adding a site gives it a gateway whose id is valid.
        assertEquals(true, listed.get(0).getGatewayId().isValid());
    }

    @Test
    public void siteOfATakenNameIsRefusedAndAnAddedOneUpdatedAndDeleted() throws Exception {
        SiteId id = sites.addSite(site("site-edit"));
        // A name differing only in case is refused, and the refusal shows as record id 0.
        assertEquals(0, sites.addSite(site("SITE-EDIT")).getRecordId());

        SiteInfo kept = sites.getSite(id);
        kept.setDescription("updated");
        kept.setName("site-renamed");
        // The site fetched by id is changed and passed back; it is then found under its new name
        // with the new description.
        sites.modifySite(kept);
        assertEquals("updated", listed("site-renamed").get(0).getDescription());
        // The site picker lists the gateways, which bear their site's name.
        int named = 0;
        for (GatewayEntity gateway : ServletTestSupport.bind(new EdgeGatewayServiceImpl(), session).getAllValidGateways()) {
            // Counts the gateways that both carry the site's gateway id and bear the new name;
            // exactly one means the rename reached the site's gateway.
            named += gateway.getId().equals(kept.getGatewayId()) && "site-renamed".equals(gateway.getName()) ? 1 : 0;
        }
        assertEquals(1, named);

        sites.deleteSite(kept);
        // After deletion, fetching by the old id gives null.
        assertNull(sites.getSite(id));
    }

    @Test
    public void applianceSavedAgainIsUpdatedAndAnotherOnItsHostIsRefused() throws Exception {
        StorageApplianceServiceImpl appliances = ServletTestSupport.bind(new StorageApplianceServiceImpl(), session);
        GatewayEntity gateway = new GatewayEntity();
        // The gateway passed to validation carries INVALID_GATEWAY_ID, the same id used to save
        // and delete.
        gateway.setId(GatewayId.INVALID_GATEWAY_ID);
        StorageApplianceInfo appliance = appliance("nas-infrastructure");
        assertEquals(Reason.SUCCESS, appliances.validateServerDetails(gateway, appliance).getReason());
        appliances.saveStorageAppliance(appliance, GatewayId.INVALID_GATEWAY_ID);

        appliance.setPort(80);
        // Validating the saved appliance again still succeeds, so it does not conflict with its
        // own saved record.
        assertEquals(Reason.SUCCESS, appliances.validateServerDetails(gateway, appliance).getReason());
        appliances.saveStorageAppliance(appliance, GatewayId.INVALID_GATEWAY_ID);
        // The appliance's id is read from the object passed to save, so the test relies on saving
        // giving that object its id.
        assertEquals(Integer.valueOf(80), appliances.getInfrastructureById(appliance.getId()).getPort());
        // A single listed appliance shows the second save updated the first instead of adding
        // another.
        assertEquals(1, appliances.getInfrastructureListByPaging(new StorageAppliancePagingConfig()).getData().size());
        // A new appliance whose host name differs only in case is refused as
        // ACCOUNT_NAME_ALREADY_EXIST.
        assertEquals(Reason.ACCOUNT_NAME_ALREADY_EXIST, appliances.validateServerDetails(gateway, appliance("NAS-INFRASTRUCTURE")).getReason());

        appliances.deleteInfrastructures(new int[] { appliance.getId() }, GatewayId.INVALID_GATEWAY_ID);
        assertNull(appliances.getInfrastructureById(appliance.getId()));
    }

    private List<SiteInfo> listed(String name) throws Exception {
        SiteFilter filter = new SiteFilter();
        filter.setNamePattern(name);
        return sites.pageQuerySites(filter, new SitePagingConfig()).getData();
    }

    private static SiteInfo site(String name) {
        SiteInfo site = new SiteInfo();
        site.setName(name);
        return site;
    }

    /**
     * Port 443 is the starting value that the update test later changes to 80.
     */
    private static StorageApplianceInfo appliance(String hostName) {
        StorageApplianceInfo appliance = new StorageApplianceInfo();
        appliance.setHostname(hostName);
        appliance.setPort(443);
        return appliance;
    }
}
