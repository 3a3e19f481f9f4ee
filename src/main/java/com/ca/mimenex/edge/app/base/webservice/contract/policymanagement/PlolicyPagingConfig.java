/*
 * Plain holder with no checks: startpos and pagesize accept any int, including zero or negative,
 * and the sort settings accept null.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement;

import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;

import java.io.Serializable;

/**
 * Which page of the plan list to load, for which site, and in which order.
 */
public class PlolicyPagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Ints default to 0 and the two sort settings to null, so a config never filled holds startpos
	 * 0, pagesize 0 and no sort.
	 */
	private int startpos;
	private int pagesize;
	private EdgeSortOrder orderType;
	private PolicySortCol orderCol;
	/**
	 * A plain int here, not a GatewayId object as NodeSummary uses.
	 */
	private int gatewayId;

	public int getStartpos() {
		return startpos;
	}

	public void setStartpos(int startpos) {
		this.startpos = startpos;
	}

	public int getPagesize() {
		return pagesize;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	public EdgeSortOrder getOrderType() {
		return orderType;
	}

	public void setOrderType(EdgeSortOrder orderType) {
		this.orderType = orderType;
	}

	public PolicySortCol getOrderCol() {
		return orderCol;
	}

	public void setOrderCol(PolicySortCol orderCol) {
		this.orderCol = orderCol;
	}

	public int getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(int gatewayId) {
		this.gatewayId = gatewayId;
	}
}
