/*
 * Holds the alert settings for backup jobs as plain bean state: four int thresholds, a space
 * figure with its unit, and a set of boolean switches. These sit on top of the mail server, proxy
 * and recipient fields it inherits from EmailAlertBaseSettings. No method computes anything or
 * reads another field; each getter returns its stored value and each setter overwrites it. Any
 * rule tying fields together, such as a switch that gates a threshold, lives in the code that
 * reads the object. A new instance has zero thresholds, a null space figure and unit, and every
 * switch off.
 */
package com.ca.arcflash.webservice.data.backup;

public class BackupEmail extends EmailAlertBaseSettings {
	/**
	 * Java serialization matches classes by this fixed value, so streams written before a field
	 * was added still load, with the new field at its default; changing a field's type makes them
	 * fail to load.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The four thresholds are unbounded ints with no range check here, and 0 is both their default
	 * and a value a caller can set, so a reader cannot tell an unset threshold from zero.
	 */
	private int cpuThreshold;
	private int diskThreshold;
	private int memoryThreshold;
	private int networkThreshold;
	/**
	 * A boxed Double, so it can be null (its default) as well as a number.
	 */
	private Double spaceMeasureNum;
	/**
	 * Paired with spaceMeasureNum as free text; it is not checked against any list here and stays
	 * null until set.
	 */
	private String spaceMeasureUnit;
	/**
	 * The switches below are independent fields, and nothing in this class makes the specific ones
	 * depend on enableEmail; a reader that wants that rule must apply it itself.
	 */
	private boolean enableEmail;
	private boolean enableEmailOnHostNotFound;
	private boolean enableEmailOnJobQueue;
	private boolean enableEmailOnLicensefailure;
	private boolean enableEmailOnMergeFailure;
	private boolean enableEmailOnMergeSuccess;
	private boolean enableEmailOnMissedJob;
	private boolean enableEmailOnRecoveryPointCheckFailure;
	private boolean enableEmailOnSuccess;
	private boolean enableSpaceNotification;
	private boolean enableSrmPkiAlert;
	private boolean notifyOnNewUpdates;

	public int getCpuThreshold() {
		return cpuThreshold;
	}

	public void setCpuThreshold(int cpuThreshold) {
		this.cpuThreshold = cpuThreshold;
	}

	public int getDiskThreshold() {
		return diskThreshold;
	}

	public void setDiskThreshold(int diskThreshold) {
		this.diskThreshold = diskThreshold;
	}

	public int getMemoryThreshold() {
		return memoryThreshold;
	}

	public void setMemoryThreshold(int memoryThreshold) {
		this.memoryThreshold = memoryThreshold;
	}

	public int getNetworkThreshold() {
		return networkThreshold;
	}

	public void setNetworkThreshold(int networkThreshold) {
		this.networkThreshold = networkThreshold;
	}

	/**
	 * Returns the boxed value, so a caller that assigns it to a double unboxes it and throws
	 * NullPointerException while it is still unset.
	 */
	public Double getSpaceMeasureNum() {
		return spaceMeasureNum;
	}

	public void setSpaceMeasureNum(Double spaceMeasureNum) {
		this.spaceMeasureNum = spaceMeasureNum;
	}

	public String getSpaceMeasureUnit() {
		return spaceMeasureUnit;
	}

	public void setSpaceMeasureUnit(String spaceMeasureUnit) {
		this.spaceMeasureUnit = spaceMeasureUnit;
	}

	public boolean isEnableEmail() {
		return enableEmail;
	}

	public void setEnableEmail(boolean enableEmail) {
		this.enableEmail = enableEmail;
	}

	public boolean isEnableEmailOnHostNotFound() {
		return enableEmailOnHostNotFound;
	}

	public void setEnableEmailOnHostNotFound(boolean enableEmailOnHostNotFound) {
		this.enableEmailOnHostNotFound = enableEmailOnHostNotFound;
	}

	public boolean isEnableEmailOnJobQueue() {
		return enableEmailOnJobQueue;
	}

	public void setEnableEmailOnJobQueue(boolean enableEmailOnJobQueue) {
		this.enableEmailOnJobQueue = enableEmailOnJobQueue;
	}

	/**
	 * The lower-case f is part of the bean property name enableEmailOnLicensefailure, and tools
	 * that map properties by name depend on that exact spelling.
	 */
	public boolean isEnableEmailOnLicensefailure() {
		return enableEmailOnLicensefailure;
	}

	public void setEnableEmailOnLicensefailure(boolean enableEmailOnLicensefailure) {
		this.enableEmailOnLicensefailure = enableEmailOnLicensefailure;
	}

	public boolean isEnableEmailOnMergeFailure() {
		return enableEmailOnMergeFailure;
	}

	public void setEnableEmailOnMergeFailure(boolean enableEmailOnMergeFailure) {
		this.enableEmailOnMergeFailure = enableEmailOnMergeFailure;
	}

	public boolean isEnableEmailOnMergeSuccess() {
		return enableEmailOnMergeSuccess;
	}

	public void setEnableEmailOnMergeSuccess(boolean enableEmailOnMergeSuccess) {
		this.enableEmailOnMergeSuccess = enableEmailOnMergeSuccess;
	}

	public boolean isEnableEmailOnMissedJob() {
		return enableEmailOnMissedJob;
	}

	public void setEnableEmailOnMissedJob(boolean enableEmailOnMissedJob) {
		this.enableEmailOnMissedJob = enableEmailOnMissedJob;
	}

	public boolean isEnableEmailOnRecoveryPointCheckFailure() {
		return enableEmailOnRecoveryPointCheckFailure;
	}

	public void setEnableEmailOnRecoveryPointCheckFailure(boolean enableEmailOnRecoveryPointCheckFailure) {
		this.enableEmailOnRecoveryPointCheckFailure = enableEmailOnRecoveryPointCheckFailure;
	}

	public boolean isEnableEmailOnSuccess() {
		return enableEmailOnSuccess;
	}

	public void setEnableEmailOnSuccess(boolean enableEmailOnSuccess) {
		this.enableEmailOnSuccess = enableEmailOnSuccess;
	}

	public boolean isEnableSpaceNotification() {
		return enableSpaceNotification;
	}

	public void setEnableSpaceNotification(boolean enableSpaceNotification) {
		this.enableSpaceNotification = enableSpaceNotification;
	}

	public boolean isEnableSrmPkiAlert() {
		return enableSrmPkiAlert;
	}

	public void setEnableSrmPkiAlert(boolean enableSrmPkiAlert) {
		this.enableSrmPkiAlert = enableSrmPkiAlert;
	}

	public boolean isNotifyOnNewUpdates() {
		return notifyOnNewUpdates;
	}

	public void setNotifyOnNewUpdates(boolean notifyOnNewUpdates) {
		this.notifyOnNewUpdates = notifyOnNewUpdates;
	}
}
