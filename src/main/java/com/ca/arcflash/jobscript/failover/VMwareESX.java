/*
 * Virtualization target that adds a host name, a protocol string and a port to the base settings.
 */
package com.ca.arcflash.jobscript.failover;

public class VMwareESX extends Virtualization {
	private static final long serialVersionUID = 1L;

	private String esxName;
	private String protocol;
	/**
	 * An int starting at zero; no default port is applied when unset.
	 */
	private int port;

	public String getEsxName() {
		return esxName;
	}

	public void setEsxName(String esxName) {
		this.esxName = esxName;
	}

	/** "http" or "https". */
	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}
}
