/*
 * Holds a host name, a port and an on/off switch for NAT. The switch defaults to false and the
 * port to 0.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import java.io.Serializable;

public class NatReplicationSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	private String hostName;
	private int port;
	/**
	 * Nothing here ties the host and port to this switch; they keep their values whether it is on
	 * or off.
	 */
	private boolean enableNAT;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public boolean isEnableNAT() {
		return enableNAT;
	}

	public void setEnableNAT(boolean enableNAT) {
		this.enableNAT = enableNAT;
	}
}
