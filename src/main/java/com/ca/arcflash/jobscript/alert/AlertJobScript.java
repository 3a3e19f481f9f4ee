/*
 * Alert job script: on top of JobScript's generate type and job type it carries an EmailModel, a
 * set of on/off event flags and a space threshold made of a number and a unit. All members are
 * plain fields behind getters and setters, with no checks or links between them, so each flag
 * starts false and emailModel starts null until set.
 */
package com.ca.arcflash.jobscript.alert;

import com.ca.arcflash.jobscript.base.JobScript;

public class AlertJobScript extends JobScript {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts null; getEmailModel returns the same object that was set, not a copy.
	 */
	private EmailModel emailModel;
	/**
	 * A float paired with spaceMeasureUnit; the class does not convert between units, so the
	 * number only has meaning together with that unit string.
	 */
	private float spaceMeasureNumber;
	private String spaceMeasureUnit;
	/**
	 * Accessor names follow these field spellings, such as isAutoFaiover and isMissHeatbeat;
	 * renaming a field or accessor changes the bean property name.
	 */
	private boolean autoFaiover;
	private boolean conversionSuccess;
	private boolean failoverFailure;
	private boolean manualFailover;
	private boolean missHeatbeat;
	private boolean notreachable;
	private boolean replicationError;
	private boolean replicationSpaceWarning;

	public EmailModel getEmailModel() {
		return emailModel;
	}

	public void setEmailModel(EmailModel emailModel) {
		this.emailModel = emailModel;
	}

	public float getSpaceMeasureNumber() {
		return spaceMeasureNumber;
	}

	public void setSpaceMeasureNumber(float spaceMeasureNumber) {
		this.spaceMeasureNumber = spaceMeasureNumber;
	}

	public String getSpaceMeasureUnit() {
		return spaceMeasureUnit;
	}

	public void setSpaceMeasureUnit(String spaceMeasureUnit) {
		this.spaceMeasureUnit = spaceMeasureUnit;
	}

	public boolean isAutoFaiover() {
		return autoFaiover;
	}

	public void setAutoFaiover(boolean autoFaiover) {
		this.autoFaiover = autoFaiover;
	}

	public boolean isConversionSuccess() {
		return conversionSuccess;
	}

	public void setConversionSuccess(boolean conversionSuccess) {
		this.conversionSuccess = conversionSuccess;
	}

	public boolean isFailoverFailure() {
		return failoverFailure;
	}

	public void setFailoverFailure(boolean failoverFailure) {
		this.failoverFailure = failoverFailure;
	}

	public boolean isManualFailover() {
		return manualFailover;
	}

	public void setManualFailover(boolean manualFailover) {
		this.manualFailover = manualFailover;
	}

	public boolean isMissHeatbeat() {
		return missHeatbeat;
	}

	public void setMissHeatbeat(boolean missHeatbeat) {
		this.missHeatbeat = missHeatbeat;
	}

	public boolean isNotreachable() {
		return notreachable;
	}

	public void setNotreachable(boolean notreachable) {
		this.notreachable = notreachable;
	}

	public boolean isReplicationError() {
		return replicationError;
	}

	public void setReplicationError(boolean replicationError) {
		this.replicationError = replicationError;
	}

	public boolean isReplicationSpaceWarning() {
		return replicationSpaceWarning;
	}

	public void setReplicationSpaceWarning(boolean replicationSpaceWarning) {
		this.replicationSpaceWarning = replicationSpaceWarning;
	}
}
