/*
 * Input for building a gateway registration string: how to reach the registration server (host,
 * port, protocol), the gateway's own protocol and port, its credentials and its id.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import java.io.Serializable;

public class GenerateGatewayRegStrParam implements Serializable {
	private static final long serialVersionUID = 1L;

	private String regSvrHostName;
	/**
	 * Ports are ints, so an unset port reads 0 rather than null.
	 */
	private int regSvrPort;
	/**
	 * Protocols are strings here, while SiteInfo holds the gateway and console protocols as ints.
	 */
	private String regSvrProtocol;
	private String gatewayProtocol;
	private int gatewayPort;
	private String gatewayUsername;
	private String gatewayPassword;
	/**
	 * Null until set; GatewayId.isValid is false for record 0.
	 */
	private GatewayId gatewayId;

	public String getRegSvrHostName() {
		return regSvrHostName;
	}

	public void setRegSvrHostName(String regSvrHostName) {
		this.regSvrHostName = regSvrHostName;
	}

	public int getRegSvrPort() {
		return regSvrPort;
	}

	public void setRegSvrPort(int regSvrPort) {
		this.regSvrPort = regSvrPort;
	}

	public String getRegSvrProtocol() {
		return regSvrProtocol;
	}

	public void setRegSvrProtocol(String regSvrProtocol) {
		this.regSvrProtocol = regSvrProtocol;
	}

	public String getGatewayProtocol() {
		return gatewayProtocol;
	}

	public void setGatewayProtocol(String gatewayProtocol) {
		this.gatewayProtocol = gatewayProtocol;
	}

	public int getGatewayPort() {
		return gatewayPort;
	}

	public void setGatewayPort(int gatewayPort) {
		this.gatewayPort = gatewayPort;
	}

	public String getGatewayUsername() {
		return gatewayUsername;
	}

	public void setGatewayUsername(String gatewayUsername) {
		this.gatewayUsername = gatewayUsername;
	}

	public String getGatewayPassword() {
		return gatewayPassword;
	}

	public void setGatewayPassword(String gatewayPassword) {
		this.gatewayPassword = gatewayPassword;
	}

	public GatewayId getGatewayId() {
		return gatewayId;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}
}
