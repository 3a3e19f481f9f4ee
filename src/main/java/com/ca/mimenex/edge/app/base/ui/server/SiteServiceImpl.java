/*
 * Serves the site screens by forwarding each site request to the backend service returned by the
 * inherited getService(), and hands back its results unchanged. Every call that reaches that
 * service catches EdgeServiceFault and rethrows whatever proccessServiceException builds from it,
 * so callers only see ClientException. Host-name lookups use CommonUtil locally instead of the
 * backend. Paging results are repacked into the GXT loader type.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.site.SiteService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GenerateGatewayRegStrParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SitePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SitePagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;
import java.util.List;

public class SiteServiceImpl extends BaseServiceImpl implements SiteService
{
	/**
	 * Serial version UID
	 */
	private static final long serialVersionUID = 1L;

	@Override
	public SiteId addSite(SiteInfo newSite) throws ClientException {
		try {
			return getService().createSite(newSite);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public void modifySite(SiteInfo site) throws ClientException {
		try {
			// The site's own id selects the record to update and the whole object is sent as its
			// new contents, so the id inside the SiteInfo must already be set.
			getService().updateSite(site.getId(), site);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public List<SiteInfo> querySites(SiteFilter siteFilter) throws ClientException {
		List<SiteInfo> siteInfos = null;
		try {
			// The filter argument is passed on to the backend, which narrows the list by it.
			siteInfos = getService().querySites(siteFilter);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
		return siteInfos;
	}

	@Override
	public void deleteSite(SiteInfo siteInfo) throws ClientException {
		try {
			getService().deleteSite(siteInfo.getId());
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public void deleteSites(List<SiteInfo> sites) throws ClientException {
		// Deletes one site at a time through deleteSite, so an empty list does nothing. A fault on
		// one site stops the loop: sites before it stay deleted and later ones are not tried.
		for (SiteInfo site : sites) {
			deleteSite(site);
		}
	}

	@Override
	public String generateGatewayRegistrationString(GenerateGatewayRegStrParam param) throws ClientException {
		String url = null;
		try {
			url = getService().generateGatewayRegistrationString(param);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
		return url;
	}

	@Override
	public List<String> getHostNameList() throws ClientException {
		return CommonUtil.getConnectNameList();
	}

	@Override
	public String getFqdnName() throws ClientException
	{
		// Tries the fully qualified name first, then the plain host name, and treats a null or
		// "localhost" answer from either as no name. For example, an FQDN of "localhost" with a
		// host name of "host1" yields "host1", while two null answers yield an empty string.
		String name = CommonUtil.getFQDN();
		if (name == null || name.equals("localhost"))
			name = CommonUtil.getHostName();

		if (name == null || name.equals("localhost"))
			return "";

		return name;
	}
	
	@Override
	public SiteInfo getSite(SiteId siteId) throws ClientException {
		try {
			return getService().getSite(siteId);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public PagingLoadResult<SiteInfo> pageQuerySites(SiteFilter siteFilter,	SitePagingConfig loadConfig) throws ClientException {
		SitePagingResult sitePagingResult = new SitePagingResult();
		try {
			sitePagingResult = getService().pageQuerySites(siteFilter, loadConfig);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
		
		// Repacks the backend's page into the GXT loader result: the rows of this page, the total
		// row count across all pages, and the offset of the first row within the whole result.
		return new PagingLoadResultBean<SiteInfo>(
				sitePagingResult.getData(), 
				sitePagingResult.getTotalCount(),
				sitePagingResult.getStartIndex());
					
	}

	@Override
	public Boolean sendRegistrationEmail(SiteInfo site, EmailServerSetting emailServerSetting) throws ClientException
	{
		try
		{
			return getService().sendRegistrationEmail(site, emailServerSetting);
		}
		catch (EdgeServiceFault ex)
		{
			throw proccessServiceException(ex);
		}
	}

	@Override
	public Integer sendRegistrationEmails(List<SiteId> siteParams, String consoleURL) throws ClientException
	{
		try
		{
			return getService().sendRegistrationEmails(siteParams, consoleURL);
		}
		catch (EdgeServiceFault ex)
		{
			throw proccessServiceException(ex);
		}
	}

	@Override
	public void upgradeGateways(List<SiteInfo> siteList) throws ClientException {
		try
		{
			// Gathers the gateway id of each site, in list order, and sends them all in one
			// doGatewayUpdate call. An empty list still makes that call with no ids, and duplicate
			// gateways are passed on as they are.
			List<GatewayId>gatewayIdList = new ArrayList<GatewayId>();
			
			for(SiteInfo siteInfo : siteList){
				gatewayIdList.add(siteInfo.getGatewayId());
			}
			getService().doGatewayUpdate(gatewayIdList);
		}
		catch (EdgeServiceFault ex)
		{
			throw proccessServiceException(ex);
		}
	}
}
