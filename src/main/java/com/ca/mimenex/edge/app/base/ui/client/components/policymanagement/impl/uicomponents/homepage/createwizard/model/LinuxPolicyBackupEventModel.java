/*
 * Plain data holder that adds Linux-only settings to the backup event model. Each value is set and
 * read directly or through its getter and setter pair, and none of the methods here checks one
 * value against another. The server and location fields are public, while the exclusion and script
 * settings are private behind accessors.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

/**
 * Backup event of a Linux backup task: on top of the backup event it holds the Linux backup server,
 * the backup location, what to exclude and the pre/post scripts.
 */
public class LinuxPolicyBackupEventModel extends PolicyBackupEventModel {

	/**
	 * Public and not initialized, so it stays null until a caller assigns a server model.
	 */
	public LinuxD2DServerModel linuxD2DServer;
	/**
	 * Starts as a new empty location model, so readers get an object rather than null unless a
	 * caller replaces it.
	 */
	public LinuxBackupLocationInfoModel backupLocationInfo = new LinuxBackupLocationInfoModel();

	/**
	 * Only a flag: the volume and file strings below are stored whether it is true or false, so
	 * readers decide whether to honour them.
	 */
	private boolean exclude;
	/**
	 * Held as one string; nothing here splits or checks it.
	 */
	private String excludeVolumes;
	private String excludeFiles;

	/**
	 * The six script settings below are independent plain strings, null until set: a server pair
	 * around the job, and target pairs around the job and around the snapshot.
	 */
	private String serverScriptBeforeJob;
	private String serverScriptAfterJob;
	private String targetScriptBeforeJob;
	private String targetScriptAfterJob;
	private String targetScriptBeforeSnapshot;
	private String targetScriptAfterSnapshot;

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
