package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class DiscoveredNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object domain;
	private Object gatewayId;
	private Object hostname;
	private Object id;

	public DiscoveredNode() {
	}

	public Object getDomain() {
		return domain;
	}

	public Object getGatewayId() {
		return gatewayId;
	}

	public Object getHostname() {
		return hostname;
	}

	public Object getId() {
		return id;
	}
}
