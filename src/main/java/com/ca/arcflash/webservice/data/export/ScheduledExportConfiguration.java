/*
 * Holds the settings for a scheduled export of recovery points: whether it is on, how often it
 * runs, where it writes and with what login, how the copy is compressed and encrypted, and how
 * many recovery points to keep. Fields are stored as given; nothing here checks the interval, the
 * count or the algorithm code.
 */
package com.ca.arcflash.webservice.data.export;

import java.io.Serializable;

public class ScheduledExportConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * exportInterval and keepRecoveryPoints start at 0, unlike compressionLevel, so code that
	 * treats 0 as unset cannot tell it from an explicit 0.
	 */
	private int exportInterval;
	/** Standard compression, which the copy task's panel starts with. */
	private int compressionLevel = 1;
	private String destPassword;
	private String destUserName;
	private String destination;
	/**
	 * The algorithm is an int code, 0 by default, and the key is a String held as given. This
	 * class does not tie one to the other, so a key may be set while the code is still 0.
	 */
	private int encryptionAlgorithm;
	private String encryptionKey;
	private int keepRecoveryPoints;
	private boolean enableScheduledExport;

	public int getExportInterval() {
		return exportInterval;
	}

	public void setExportInterval(int exportInterval) {
		this.exportInterval = exportInterval;
	}

	public int getCompressionLevel() {
		return compressionLevel;
	}

	public void setCompressionLevel(int compressionLevel) {
		this.compressionLevel = compressionLevel;
	}

	public String getDestPassword() {
		return destPassword;
	}

	public void setDestPassword(String destPassword) {
		this.destPassword = destPassword;
	}

	public String getDestUserName() {
		return destUserName;
	}

	public void setDestUserName(String destUserName) {
		this.destUserName = destUserName;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}

	public int getEncryptionAlgorithm() {
		return encryptionAlgorithm;
	}

	public void setEncryptionAlgorithm(int encryptionAlgorithm) {
		this.encryptionAlgorithm = encryptionAlgorithm;
	}

	public String getEncryptionKey() {
		return encryptionKey;
	}

	public void setEncryptionKey(String encryptionKey) {
		this.encryptionKey = encryptionKey;
	}

	public int getKeepRecoveryPoints() {
		return keepRecoveryPoints;
	}

	public void setKeepRecoveryPoints(int keepRecoveryPoints) {
		this.keepRecoveryPoints = keepRecoveryPoints;
	}

	public boolean isEnableScheduledExport() {
		return enableScheduledExport;
	}

	public void setEnableScheduledExport(boolean enableScheduledExport) {
		this.enableScheduledExport = enableScheduledExport;
	}
}
