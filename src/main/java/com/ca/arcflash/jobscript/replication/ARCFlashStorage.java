/*
 * Replication destination on a host reached through a monitor port and protocol, with a location
 * path string.
 */
package com.ca.arcflash.jobscript.replication;

public class ARCFlashStorage extends ReplicationDestination {
	private static final long serialVersionUID = 1L;

	private String hostName;
	private int monitorPort;
	private String monitorProtocol;
	/**
	 * Field named VMLocationPath gives the accessors getVMLocationPath and setVMLocationPath; it
	 * stays null until set.
	 */
	private String VMLocationPath;

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getMonitorPort() {
		return monitorPort;
	}

	public void setMonitorPort(int monitorPort) {
		this.monitorPort = monitorPort;
	}

	public String getMonitorProtocol() {
		return monitorProtocol;
	}

	public void setMonitorProtocol(String monitorProtocol) {
		this.monitorProtocol = monitorProtocol;
	}

	public String getVMLocationPath() {
		return VMLocationPath;
	}

	public void setVMLocationPath(String VMLocationPath) {
		this.VMLocationPath = VMLocationPath;
	}
}
