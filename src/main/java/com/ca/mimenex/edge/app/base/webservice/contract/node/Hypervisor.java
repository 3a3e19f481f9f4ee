package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class Hypervisor implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object gatewayId;
	private Object id;
	private String password;
	private int port;
	private Object protocol;
	private String serverName;
	private Integer socketCount;
	private String username;
	private boolean vCenter;

	public Hypervisor() {
	}

	public Object getGatewayId() {
		return gatewayId;
	}

	public Object getId() {
		return id;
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

	public Object getProtocol() {
		return protocol;
	}

	public void setProtocol(Object protocol) {
		this.protocol = protocol;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public Integer getSocketCount() {
		return socketCount;
	}

	public void setSocketCount(Integer socketCount) {
		this.socketCount = socketCount;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public boolean isVCenter() {
		return vCenter;
	}
}
