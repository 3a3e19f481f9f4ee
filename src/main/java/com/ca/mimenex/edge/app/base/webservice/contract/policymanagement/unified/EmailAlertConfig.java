/*
 * Records as independent booleans which outcomes of an archive to tape job send an email, together
 * with the RPS email settings. enablEmailAlert is a separate master flag. Setting it never touches
 * the event flags, so turning alerts off and on again keeps the earlier choices. All flags start
 * false and emailsetting starts null.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;

import java.io.Serializable;

/**
 * Which archive to tape job events send an email, and the email settings.
 */
public class EmailAlertConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean enablEmailAlert;
	private boolean alertJobComplete;
	/**
	 * Separate from alertJobComplete; setting one never changes the other.
	 */
	private boolean alertJobInComplete;
	private boolean alertCanceledByUser;
	private boolean alertJobFailed;
	private boolean alertCrashed;
	private boolean alertVirusDetected;
	private boolean alertMediaInAvailable;
	private boolean alertFormatBlankTape;
	/**
	 * Null on a new instance, even when some flags are true; nothing here ties the settings to the
	 * flags.
	 */
	private RpsEmailAlertSettings emailsetting;

	public boolean isEnablEmailAlert() {
		return enablEmailAlert;
	}

	public void setEnablEmailAlert(boolean enablEmailAlert) {
		this.enablEmailAlert = enablEmailAlert;
	}

	public boolean isAlertJobComplete() {
		return alertJobComplete;
	}

	public void setAlertJobComplete(boolean alertJobComplete) {
		this.alertJobComplete = alertJobComplete;
	}

	public boolean isAlertJobInComplete() {
		return alertJobInComplete;
	}

	public void setAlertJobInComplete(boolean alertJobInComplete) {
		this.alertJobInComplete = alertJobInComplete;
	}

	public boolean isAlertCanceledByUser() {
		return alertCanceledByUser;
	}

	public void setAlertCanceledByUser(boolean alertCanceledByUser) {
		this.alertCanceledByUser = alertCanceledByUser;
	}

	public boolean isAlertJobFailed() {
		return alertJobFailed;
	}

	public void setAlertJobFailed(boolean alertJobFailed) {
		this.alertJobFailed = alertJobFailed;
	}

	public boolean isAlertCrashed() {
		return alertCrashed;
	}

	public void setAlertCrashed(boolean alertCrashed) {
		this.alertCrashed = alertCrashed;
	}

	public boolean isAlertVirusDetected() {
		return alertVirusDetected;
	}

	public void setAlertVirusDetected(boolean alertVirusDetected) {
		this.alertVirusDetected = alertVirusDetected;
	}

	public boolean isAlertMediaInAvailable() {
		return alertMediaInAvailable;
	}

	public void setAlertMediaInAvailable(boolean alertMediaInAvailable) {
		this.alertMediaInAvailable = alertMediaInAvailable;
	}

	public boolean isAlertFormatBlankTape() {
		return alertFormatBlankTape;
	}

	public void setAlertFormatBlankTape(boolean alertFormatBlankTape) {
		this.alertFormatBlankTape = alertFormatBlankTape;
	}

	/**
	 * Returns the held object itself, so changes made through it show up here.
	 */
	public RpsEmailAlertSettings getEmailsetting() {
		return emailsetting;
	}

	public void setEmailsetting(RpsEmailAlertSettings emailsetting) {
		this.emailsetting = emailsetting;
	}
}
