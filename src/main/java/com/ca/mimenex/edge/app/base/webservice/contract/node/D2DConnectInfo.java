/*
 * Holds what is needed to reach a node: its port, its web protocol, its account name and password,
 * and its uuid. Each is stored as given, with no checks.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class D2DConnectInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String password;
	/**
	 * The port defaults to 0 and the protocol to null until set; Protocol.parse can turn a stored
	 * number or a name into a protocol.
	 */
	private int port;
	private Protocol protocol;
	private String username;
	private String uuid;

	public D2DConnectInfo() {
	}

	public String getPassword() {
		return password;
	}

	public int getPort() {
		return port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public String getUsername() {
		return username;
	}

	public String getUuid() {
		return uuid;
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

	public void setUsername(String username) {
		this.username = username;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
