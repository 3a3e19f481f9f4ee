/*
 * Adds a password, a port and a protocol to the common discovery settings. The port is an Integer,
 * so it stays null until set, where an int would read 0; callers unboxing it must handle that
 * null.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.discovery;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;

public class DiscoverySettingForESX extends DiscoverySetting {
	private static final long serialVersionUID = 1L;
	private String password;
	private Integer port;
	private Protocol protocol;

	public DiscoverySettingForESX() {
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}
}
