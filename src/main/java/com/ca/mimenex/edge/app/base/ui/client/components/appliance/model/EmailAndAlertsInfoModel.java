/*
 * Serializable value object that pairs an email server setting with flags for alerting on
 * successful and failed jobs, plus two state flags; it only stores and returns values, with no
 * validation or copying.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;

import java.io.Serializable;

public class EmailAndAlertsInfoModel implements Serializable
{
    private static final long serialVersionUID = 5174898799839779870L;
    private EmailServerSetting emailSetting;
    private boolean alertForSuccessfulJob;
    private boolean alertForFailedJob;
    /**
     * Starts true, so a newly built model reports a valid email until a caller explicitly sets it
     * false.
     */
    private boolean emailIsValid = true;
    /**
     * Also starts true, while both alert flags start false and emailSetting starts null.
     */
    private boolean enableSetting = true;

    public EmailServerSetting getEmailSetting() {
        return emailSetting;
    }

    public void setEmailSetting(EmailServerSetting emailSetting) {
        this.emailSetting = emailSetting;
    }

    public boolean isAlertForSuccessfulJob()
    {
        return alertForSuccessfulJob;
    }

    public void setAlertForSuccessfulJob(boolean alertForSuccessfulJob)
    {
        this.alertForSuccessfulJob = alertForSuccessfulJob;
    }

    public boolean isAlertForFailedJob()
    {
        return alertForFailedJob;
    }

    public void setAlertForFailedJob(boolean alertForFailedJob)
    {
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
