/*
 * Filters an instant VM query by one gateway ID. An unset filter carries gateway ID 0.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class InstantVMFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	private int gatewayId;

	public InstantVMFilter() {
	}

	public void setGatewayId(int gatewayId) {
		this.gatewayId = gatewayId;
	}

	public int getGatewayId() {
		return gatewayId;
	}
}
