/*
 * Pairs a drive-letter string with a remote path string as a Serializable bean; neither value is
 * checked or normalized, and both start null.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class NetworkPath implements Serializable {
	private static final long serialVersionUID = 1L;

	private String driverletter;
	private String remotePath;

	public String getDriverletter() {
		return driverletter;
	}

	public void setDriverletter(String driverletter) {
		this.driverletter = driverletter;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}
}
