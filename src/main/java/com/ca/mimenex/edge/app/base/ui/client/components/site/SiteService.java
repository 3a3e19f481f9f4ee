/*
 * Declares the server-side site operations that the browser client calls through GWT RPC at the
 * path "service/siteservice", relative to the module base URL. The operations cover adding,
 * changing, deleting, reading and querying sites, both as a full list and one page at a time.
 * Others build a gateway registration string, send registration emails, read host names and the
 * FQDN, and upgrade gateways. Every method declares ClientException, which GWT RPC sends back to
 * the client as the failure of the call.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GenerateGatewayRegStrParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SitePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

@RemoteServiceRelativePath("service/siteservice")
public interface SiteService extends RemoteService
{

    /**
     * Returns the id under which the new site was stored.
     */
    SiteId addSite(SiteInfo siteInfo) throws ClientException;
    void modifySite(SiteInfo modify) throws ClientException;
    void deleteSite(SiteInfo siteInfo) throws ClientException;
    void deleteSites(List<SiteInfo> sites) throws ClientException;
    SiteInfo getSite(SiteId id) throws ClientException;
    List<SiteInfo> querySites(SiteFilter filter) throws ClientException;
    /**
     * Returns a single page of the sites that match the filter, with the page chosen by the paging
     * config.
     */
    PagingLoadResult<SiteInfo> pageQuerySites(SiteFilter filter, SitePagingConfig pageingConfig) throws ClientException;
    String generateGatewayRegistrationString(GenerateGatewayRegStrParam param) throws ClientException;
    List<String> getHostNameList() throws ClientException;

    /**
     * Sends one site's registration email using the email server settings passed in, and returns a
     * Boolean result.
     */
    Boolean sendRegistrationEmail(SiteInfo siteInfo, EmailServerSetting info) throws ClientException;
    /**
     * Sends registration emails for a list of site ids in the given locale, and returns an Integer
     * result.
     */
    Integer sendRegistrationEmails(List<SiteId> siteIds, String locale) throws ClientException;

    String getFqdnName() throws ClientException;

    void upgradeGateways(List<SiteInfo> gateways) throws ClientException;

}
