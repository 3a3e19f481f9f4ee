/*
 * Holds a connection target. The address comes only from the constructor, since it has no setters;
 * the credential is added later through buildCredential and the gateway through setGateway. After
 * the no-argument constructor the address fields stay null and 0.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;

import java.io.Serializable;

/**
 * Where and as whom to connect to a remote agent for browsing: protocol, host, port, credential
 * and the site gateway to go through.
 */
public class ConnectionContext implements Serializable {
	private static final long serialVersionUID = 1L;

	private Protocol protocol;
	private String host;
	private int port;
	private String username;
	private String password;
	private String domain;
	private GatewayEntity gateway;

	public ConnectionContext() {
	}

	public ConnectionContext(Protocol protocol, String host, int port) {
		this.protocol = protocol;
		this.host = host;
		this.port = port;
	}

	/**
	 * Replaces all three credential fields together, so passing null for any of them clears it.
	 */
	public void buildCredential(String username, String password, String domain) {
		this.username = username;
		this.password = password;
		this.domain = domain;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public String getDomain() {
		return domain;
	}

	public GatewayEntity getGateway() {
		return gateway;
	}

	public void setGateway(GatewayEntity gateway) {
		this.gateway = gateway;
	}
}
