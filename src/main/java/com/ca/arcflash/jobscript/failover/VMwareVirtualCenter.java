package com.ca.arcflash.jobscript.failover;

public class VMwareVirtualCenter extends Virtualization {
	private static final long serialVersionUID = 1L;

	private String esxName;
	private String hostName;

	public String getEsxName() {
		return esxName;
	}

	public void setEsxName(String esxName) {
		this.esxName = esxName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}
}
