/*
 * Holds the compression and encryption choices of an archive to tape task and the session
 * password, as independent fields with no checks between them.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

/**
 * Compression and encryption of an archive to tape task.
 */
public class EncryptionCompression implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean enableCompression;
	private boolean enableEncryption;
	/**
	 * Stored apart from enableEncryption. A password can be present while encryption is off, and
	 * it is not cleared when encryption is turned off.
	 */
	private String sessionPassword;

	public boolean isEnableCompression() {
		return enableCompression;
	}

	public void setEnableCompression(boolean enableCompression) {
		this.enableCompression = enableCompression;
	}

	public boolean isEnableEncryption() {
		return enableEncryption;
	}

	public void setEnableEncryption(boolean enableEncryption) {
		this.enableEncryption = enableEncryption;
	}

	public String getSessionPassword() {
		return sessionPassword;
	}

	public void setSessionPassword(String sessionPassword) {
		this.sessionPassword = sessionPassword;
	}
}
