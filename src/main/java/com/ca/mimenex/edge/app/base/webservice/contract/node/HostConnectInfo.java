/*
 * Collects what is needed to connect to a host: its name and two ids, credentials, port, protocol,
 * gateway, a converter type and two UUID strings. It is a serializable bean, and values are stored
 * as given, with no checks.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class HostConnectInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * authUuid and uuid are two distinct strings, and setting one leaves the other untouched.
	 */
	private String authUuid;
	private VCMConverterType converterType;
	/**
	 * Kept by reference, so the caller's GatewayId object is shared.
	 */
	private GatewayId gatewayId;
	/**
	 * hostId and id are separate ints, both 0 until set.
	 */
	private int hostId;
	private String hostName;
	private int id;
	private String password;
	/**
	 * A primitive int, so an unset port reads 0 rather than null.
	 */
	private int port;
	private Protocol protocol;
	private String userName;
	private String uuid;

	public HostConnectInfo() {
	}

	public void setAuthUuid(String authUuid) {
		this.authUuid = authUuid;
	}

	public void setConverterType(VCMConverterType converterType) {
		this.converterType = converterType;
	}

	public void setGatewayId(GatewayId gatewayId) {
		this.gatewayId = gatewayId;
	}

	public int getHostId() {
		return hostId;
	}

	public void setHostId(int hostId) {
		this.hostId = hostId;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
