/*
 * Serializable bean with the server, port, protocol and login credentials for connecting to an RHA
 * control service.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class RHAControlService implements Serializable {
	private static final long serialVersionUID = 1L;
	private String password;
	private int port;
	/**
	 * Held as a plain int, unlike the Protocol enum that VCMMonitor and OffsiteVCMConverterInfo
	 * use; it is 0 until set.
	 */
	private int protocol;
	private String server;
	private String userName;

	public RHAControlService() {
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

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
