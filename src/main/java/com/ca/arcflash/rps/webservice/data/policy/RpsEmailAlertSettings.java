/*
 * Extends the base email alert settings with switches for which events send mail and two
 * free-space thresholds, each a number with a unit string. It only stores values. Nothing here
 * sends mail or compares a threshold with measured space. Every field added here is a primitive or
 * a string, so new objects read false, 0 or null.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import com.ca.arcflash.webservice.data.backup.EmailAlertBaseSettings;

public class RpsEmailAlertSettings extends EmailAlertBaseSettings {
	private static final long serialVersionUID = 1L;

	/**
	 * Each threshold is a double paired with a unit string. The unit's allowed values are not
	 * defined here, so the number means nothing without it. This pair is separate from
	 * spaceMeasureNum and spaceMeasureUnit below.
	 */
	private double dataStoreSpaceMeasureNum;
	private String dataStoreSpaceMeasureUnit;
	private double spaceMeasureNum;
	private String spaceMeasureUnit;
	/**
	 * The two space-notification switches are separate from the thresholds. Turning a switch on
	 * does not set a threshold, which stays at 0 and null until set.
	 */
	private boolean enableDataStoreSpaceNotification;
	/**
	 * enableEmail sits beside the per-event switches. This class does not combine them, and each
	 * accessor reads only its own field.
	 */
	private boolean enableEmail;
	private boolean enableEmailOnMergeFailure;
	private boolean enableEmailOnMergeSuccess;
	private boolean enableEmailOnMissedJob;
	private boolean enableEmailOnSuccess;
	private boolean enableSpaceNotification;
	/**
	 * Like the other switches, a primitive boolean that stays false until set.
	 */
	private boolean enableEmailOnRecoveryPointCheckFailure;

	public double getDataStoreSpaceMeasureNum() {
		return dataStoreSpaceMeasureNum;
	}

	public void setDataStoreSpaceMeasureNum(double dataStoreSpaceMeasureNum) {
		this.dataStoreSpaceMeasureNum = dataStoreSpaceMeasureNum;
	}

	public String getDataStoreSpaceMeasureUnit() {
		return dataStoreSpaceMeasureUnit;
	}

	public void setDataStoreSpaceMeasureUnit(String dataStoreSpaceMeasureUnit) {
		this.dataStoreSpaceMeasureUnit = dataStoreSpaceMeasureUnit;
	}

	public double getSpaceMeasureNum() {
		return spaceMeasureNum;
	}

	public void setSpaceMeasureNum(double spaceMeasureNum) {
		this.spaceMeasureNum = spaceMeasureNum;
	}

	public String getSpaceMeasureUnit() {
		return spaceMeasureUnit;
	}

	public void setSpaceMeasureUnit(String spaceMeasureUnit) {
		this.spaceMeasureUnit = spaceMeasureUnit;
	}

	public boolean isEnableDataStoreSpaceNotification() {
		return enableDataStoreSpaceNotification;
	}

	public void setEnableDataStoreSpaceNotification(boolean enableDataStoreSpaceNotification) {
		this.enableDataStoreSpaceNotification = enableDataStoreSpaceNotification;
	}

	public boolean isEnableEmail() {
		return enableEmail;
	}

	public void setEnableEmail(boolean enableEmail) {
		this.enableEmail = enableEmail;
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

	public boolean isEnableEmailOnRecoveryPointCheckFailure() {
		return enableEmailOnRecoveryPointCheckFailure;
	}

	public void setEnableEmailOnRecoveryPointCheckFailure(boolean enableEmailOnRecoveryPointCheckFailure) {
		this.enableEmailOnRecoveryPointCheckFailure = enableEmailOnRecoveryPointCheckFailure;
	}
}
