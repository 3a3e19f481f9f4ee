package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import java.io.Serializable;

public class DiscoveredNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private String domain;
	private GatewayId gatewayId;
	private String hostname;
	private int id;

	public DiscoveredNode() {
	}

	public String getDomain() {
		return domain;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public String getHostname() {
		return hostname;
	}

	public int getId() {
		return id;
	}
}
