/*
 * Gathers the Linux backup options that UnifiedPolicy keeps beside its other task settings: the
 * Linux backup server by id and by name, the destination, exclusions and six script slots. The
 * exclude flag and the two exclusion strings are separate fields, so a reader must test exclude
 * before using them. Script slots are split into server side and target side, and only the target
 * side has scripts around the snapshot. Every field starts null, zero or false.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

/**
 * Settings of a Linux backup task beside its backup configuration: the Linux backup server, the
 * location, exclusions and scripts.
 */
public class LinuxBackupSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set, unlike the eagerly created parts of ArchiveToTapeSettings.
	 */
	private LinuxBackupLocationInfo backupLocationInfo;
	/**
	 * The server is named twice, by id and by name; setting one never updates the other, so both
	 * must be set for them to agree.
	 */
	private int linuxD2DServerId;
	private String linuxD2DServerName;
	private boolean exclude;
	/**
	 * A single String for all volumes; any list format is left to the code that reads it.
	 */
	private String excludeVolumes;
	private String excludeFiles;
	/**
	 * Each script slot is a String that stays null when no script is set; server and target
	 * scripts never share a field.
	 */
	private String serverScriptBeforeJob;
	private String serverScriptAfterJob;
	private String targetScriptBeforeJob;
	private String targetScriptAfterJob;
	/**
	 * The snapshot scripts exist only for the target; there is no server-side pair.
	 */
	private String targetScriptBeforeSnapshot;
	private String targetScriptAfterSnapshot;

	public LinuxBackupLocationInfo getBackupLocationInfo() {
		return backupLocationInfo;
	}

	public void setBackupLocationInfo(LinuxBackupLocationInfo backupLocationInfo) {
		this.backupLocationInfo = backupLocationInfo;
	}

	public int getLinuxD2DServerId() {
		return linuxD2DServerId;
	}

	public void setLinuxD2DServerId(int linuxD2DServerId) {
		this.linuxD2DServerId = linuxD2DServerId;
	}

	public String getLinuxD2DServerName() {
		return linuxD2DServerName;
	}

	public void setLinuxD2DServerName(String linuxD2DServerName) {
		this.linuxD2DServerName = linuxD2DServerName;
	}

	public boolean isExclude() {
		return exclude;
	}

	public void setExclude(boolean exclude) {
		this.exclude = exclude;
	}

	public String getExcludeVolumes() {
		return excludeVolumes;
	}

	public void setExcludeVolumes(String excludeVolumes) {
		this.excludeVolumes = excludeVolumes;
	}

	public String getExcludeFiles() {
		return excludeFiles;
	}

	public void setExcludeFiles(String excludeFiles) {
		this.excludeFiles = excludeFiles;
	}

	public String getServerScriptBeforeJob() {
		return serverScriptBeforeJob;
	}

	public void setServerScriptBeforeJob(String serverScriptBeforeJob) {
		this.serverScriptBeforeJob = serverScriptBeforeJob;
	}

	public String getServerScriptAfterJob() {
		return serverScriptAfterJob;
	}

	public void setServerScriptAfterJob(String serverScriptAfterJob) {
		this.serverScriptAfterJob = serverScriptAfterJob;
	}

	public String getTargetScriptBeforeJob() {
		return targetScriptBeforeJob;
	}

	public void setTargetScriptBeforeJob(String targetScriptBeforeJob) {
		this.targetScriptBeforeJob = targetScriptBeforeJob;
	}

	public String getTargetScriptAfterJob() {
		return targetScriptAfterJob;
	}

	public void setTargetScriptAfterJob(String targetScriptAfterJob) {
		this.targetScriptAfterJob = targetScriptAfterJob;
	}

	public String getTargetScriptBeforeSnapshot() {
		return targetScriptBeforeSnapshot;
	}

	public void setTargetScriptBeforeSnapshot(String targetScriptBeforeSnapshot) {
		this.targetScriptBeforeSnapshot = targetScriptBeforeSnapshot;
	}

	public String getTargetScriptAfterSnapshot() {
		return targetScriptAfterSnapshot;
	}

	public void setTargetScriptAfterSnapshot(String targetScriptAfterSnapshot) {
		this.targetScriptAfterSnapshot = targetScriptAfterSnapshot;
	}
}
