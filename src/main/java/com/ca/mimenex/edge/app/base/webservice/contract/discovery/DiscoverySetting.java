/*
 * Settings common to every discovery source: a filter string, a gateway, a hostname, a numeric id,
 * a site name and a username. The AD, ESX and Hyper-V subclasses each add a password and their own
 * fields; none of these classes checks values.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.discovery;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import java.io.Serializable;

public class DiscoverySetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private String filter;
	/**
	 * Null until set; a GatewayId holding record 0 is reported invalid by isValid.
	 */
	private GatewayId gatewayId;
	private String hostname;
	/**
	 * Primitive, so an unsaved setting reads 0.
	 */
	private int id;
	private String siteName;
	private String username;

	public DiscoverySetting() {
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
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

	public String getSiteName() {
		return siteName;
	}

	public void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
