/*
 * Describes one recovery point as bean state: its name, path, owning node UUID and time, plus int
 * codes for backup type, agent, OS, encryption, catalog status and retention. Each method stores
 * or returns one field with no checks.
 */
package com.ca.arcflash.webservice.data.restore;

import java.io.Serializable;
import java.util.Date;

public class RecoveryPoint implements Serializable {
	private static final long serialVersionUID = 1L;

	private int encryptType;
	private int agentBackupType;
	private int agentOSType;
	private int backupType;
	/**
	 * A String stored as given; nothing here computes or compares it.
	 */
	private String encryptPasswordHash;
	private int fsCatalogStatus;
	private String name;
	private String nodeUuid;
	private String path;
	private int periodRetentionFlag;
	/**
	 * java.util.Date is mutable, and both getTime and setTime pass the same object, so a caller
	 * that changes the returned Date changes this recovery point's time.
	 */
	private Date time;
	/**
	 * A separate code from agentOSType, and nothing here keeps the two in step.
	 */
	private int vmGuestOsType;

	public int getEncryptType() {
		return encryptType;
	}

	public void setEncryptType(int encryptType) {
		this.encryptType = encryptType;
	}

	public int getAgentBackupType() {
		return agentBackupType;
	}

	public void setAgentBackupType(int agentBackupType) {
		this.agentBackupType = agentBackupType;
	}

	public int getAgentOSType() {
		return agentOSType;
	}

	public void setAgentOSType(int agentOSType) {
		this.agentOSType = agentOSType;
	}

	public int getBackupType() {
		return backupType;
	}

	public void setBackupType(int backupType) {
		this.backupType = backupType;
	}

	public String getEncryptPasswordHash() {
		return encryptPasswordHash;
	}

	public void setEncryptPasswordHash(String encryptPasswordHash) {
		this.encryptPasswordHash = encryptPasswordHash;
	}

	public int getFsCatalogStatus() {
		return fsCatalogStatus;
	}

	public void setFsCatalogStatus(int fsCatalogStatus) {
		this.fsCatalogStatus = fsCatalogStatus;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNodeUuid() {
		return nodeUuid;
	}

	public void setNodeUuid(String nodeUuid) {
		this.nodeUuid = nodeUuid;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getPeriodRetentionFlag() {
		return periodRetentionFlag;
	}

	public void setPeriodRetentionFlag(int periodRetentionFlag) {
		this.periodRetentionFlag = periodRetentionFlag;
	}

	public Date getTime() {
		return time;
	}

	public void setTime(Date time) {
		this.time = time;
	}

	public int getVmGuestOsType() {
		return vmGuestOsType;
	}

	public void setVmGuestOsType(int vmGuestOsType) {
		this.vmGuestOsType = vmGuestOsType;
	}
}
