/*
 * Holds the email server setting and the alert switches for the wizard. The server setting is null
 * until setEmailSetting is called, both alert flags start false, and the valid and enable flags
 * start true, so a new model reports valid and enabled before any email data is entered.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;

import java.io.Serializable;

public class EmailAndAlertsInfoModel implements Serializable 
{
	private static final long serialVersionUID = 5174898799839779870L;

	/**
	 * Keeps all field defaults; nothing else is set up here.
	 */
	public EmailAndAlertsInfoModel()
	{
	}

	private EmailServerSetting emailSetting;
	private boolean alertForSuccessfulJob;
	private boolean alertForFailedJob;
	private boolean emailIsValid = true;
	private boolean enableSetting = true;

	public EmailServerSetting getEmailSetting() {
		return emailSetting;
	}
	public void setEmailSetting(EmailServerSetting emailSetting) {
		this.emailSetting = emailSetting;
	}
	public boolean isAlertForSuccessfulJob() {
		return alertForSuccessfulJob;
	}
	public void setAlertForSuccessfulJob(boolean alertForSuccessfulJob) {
		this.alertForSuccessfulJob = alertForSuccessfulJob;
	}
	public boolean isAlertForFailedJob() {
		return alertForFailedJob;
	}
	public void setAlertForFailedJob(boolean alertForFailedJob) {
		this.alertForFailedJob = alertForFailedJob;
	}
	public boolean isEmailIsValid() {
		return emailIsValid;
	}
	public void setEmailIsValid(boolean emailIsValid) {
		this.emailIsValid = emailIsValid;
	}
	public boolean isEnableSetting() {
		return enableSetting;
	}
	public void setEnableSetting(boolean enableSetting) {
		this.enableSetting = enableSetting;
	}
}
