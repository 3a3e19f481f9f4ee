/*
 * Holds the values for reaching an ESX server (host, server name, user, password, port, protocol
 * and gateway) plus an id and a morType int, as a serializable bean. Hypervisor.toEsx builds one
 * of these and fills every field except esxHost and morType, which stay null and 0.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class DiscoveryESXOption implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * esxHost and esxServerName are separate fields, and Hypervisor.toEsx sets only the server
	 * name.
	 */
	private String esxHost;
	private String esxPassword;
	private String esxServerName;
	private String esxUserName;
	/**
	 * Kept by reference, so the caller's GatewayId object is shared and later changes to it show
	 * here.
	 */
	private GatewayId gatewayId;
	private int id;
	private int morType;
	/**
	 * A primitive int, so an unset port reads 0 rather than null.
	 */
	private int port;
	/**
	 * Null until set. Hypervisor.toEsx passes its own reference straight through.
	 */
	private Protocol protocol;

	public DiscoveryESXOption() {
	}

	public void setEsxHost(String esxHost) {
		this.esxHost = esxHost;
	}

	public String getEsxPassword() {
		return esxPassword;
	}

	public void setEsxPassword(String esxPassword) {
		this.esxPassword = esxPassword;
	}

	public String getEsxServerName() {
		return esxServerName;
	}

	public void setEsxServerName(String esxServerName) {
		this.esxServerName = esxServerName;
	}

	public String getEsxUserName() {
		return esxUserName;
	}

	public void setEsxUserName(String esxUserName) {
		this.esxUserName = esxUserName;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMorType(int morType) {
		this.morType = morType;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}
}
