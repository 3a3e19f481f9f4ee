/*
 * Binds the generic PagingResult to SiteInfo, so a page of sites has a concrete serializable type.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;


public class SitePagingResult extends com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult<SiteInfo> {
	private static final long serialVersionUID = 1L;

}
