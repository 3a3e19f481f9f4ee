/*
 * Serializable bean with the connection settings for a monitor server: host name, port, protocol,
 * and the user name and password used to log in.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class VCMMonitor implements Serializable {
	private static final long serialVersionUID = 1L;
	private String hostName;
	private String password;
	/**
	 * An int, so it reads 0 until setPort is called.
	 */
	private int port;
	private Protocol protocol;
	private String userName;

	public VCMMonitor() {
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
