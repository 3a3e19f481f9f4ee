/*
 * Request settings for fetching one page of storage appliances: a sort order, a page size, a start
 * position and a gateway id. Every member besides the constructor is a setter, and each int
 * defaults to 0 when left unset.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.storageappliance;

import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import java.io.Serializable;

public class StorageAppliancePagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private EdgeSortOrder orderType;
	private int pagesize;
	private int startpos;
	private int gatewayId;

	public StorageAppliancePagingConfig() {
	}

	public void setOrderType(EdgeSortOrder orderType) {
		this.orderType = orderType;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public void setStartpos(int startpos) {
		this.startpos = startpos;
	}

	public void setGatewayId(int gatewayId) {
		this.gatewayId = gatewayId;
	}
}
