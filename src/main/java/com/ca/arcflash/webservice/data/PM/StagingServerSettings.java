/*
 * Describes one entry of the staging-server array in AutoUpdateSettings: an id, a host string, a
 * port and a status code. All four are stored as given; the ints default to 0 and the host to
 * null.
 */
package com.ca.arcflash.webservice.data.PM;

import java.io.Serializable;

public class StagingServerSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * No uniqueness of this id is enforced across entries of that array.
	 */
	private int serverId;
	private String stagingServer;
	private int stagingServerPort;
	private int stagingServerStatus;

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public String getStagingServer() {
		return stagingServer;
	}

	public void setStagingServer(String stagingServer) {
		this.stagingServer = stagingServer;
	}

	public int getStagingServerPort() {
		return stagingServerPort;
	}

	public void setStagingServerPort(int stagingServerPort) {
		this.stagingServerPort = stagingServerPort;
	}

	public int getStagingServerStatus() {
		return stagingServerStatus;
	}

	public void setStagingServerStatus(int stagingServerStatus) {
		this.stagingServerStatus = stagingServerStatus;
	}
}
