/*
 * Holds one host found by discovery: its host name, its domain, the gateway it was found through
 * and an id that defaults to 0 until set.
 */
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

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
