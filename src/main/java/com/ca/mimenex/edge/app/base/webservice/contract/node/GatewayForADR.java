package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class GatewayForADR implements Serializable {
	private static final long serialVersionUID = 1L;
	private String gatewayAddress;
	private String key;

	public GatewayForADR() {
	}

	public String getGatewayAddress() {
		return gatewayAddress;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
