/*
 * Asynchronous twin of SiteService that client code uses to call the site operations. GWT requires
 * each method to mirror a SiteService method, with the same parameters followed by an
 * AsyncCallback typed to the original return type. The result or the ClientException arrives later
 * in that callback rather than as a return value. For example, addSite delivers the new SiteId to
 * onSuccess.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.site;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GenerateGatewayRegStrParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SitePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

public interface SiteServiceAsync
{
    /**
     * A single RPC proxy is built with GWT.create when the interface is first initialised, and
     * every caller shares it.
     */
    public static final SiteServiceAsync INSTANCE = (SiteServiceAsync) GWT.create(SiteService.class);

    public void addSite(SiteInfo siteInfo, AsyncCallback<SiteId> callback);

    /**
     * Void callbacks receive null on success, so they only signal that the call finished.
     */
    public void modifySite(SiteInfo modify, AsyncCallback<Void> callback);

    void querySites(SiteFilter filter, AsyncCallback<List<SiteInfo>> callback);

    /**
     * The paging config selects the page, and the callback receives one page of results.
     */
    void pageQuerySites(SiteFilter filter, SitePagingConfig pageingConfig, AsyncCallback<PagingLoadResult<SiteInfo>> callback);

    void deleteSite(SiteInfo siteInfo, AsyncCallback<Void> callback);

    void deleteSites(List<SiteInfo> sites, AsyncCallback<Void> callback);

    void getSite(SiteId id, AsyncCallback<SiteInfo> callback);
    
    public void generateGatewayRegistrationString(GenerateGatewayRegStrParam param, AsyncCallback<String> callback);
    public void getHostNameList(AsyncCallback<List<String>> callback);
    public void sendRegistrationEmail(SiteInfo siteInfo, EmailServerSetting info, AsyncCallback<Boolean> callback);
    /**
     * The callback receives the Integer that the server returns for this batch of site ids.
     */
    public void sendRegistrationEmails(List<SiteId> siteIds, String locale, AsyncCallback<Integer> callback);
    public void getFqdnName(AsyncCallback<String> callback);
    /**
     * Starts the upgrade for the listed gateways; the callback only reports success or failure.
     */
    public void upgradeGateways(List<SiteInfo> gateways, AsyncCallback<Void> callback);
}
