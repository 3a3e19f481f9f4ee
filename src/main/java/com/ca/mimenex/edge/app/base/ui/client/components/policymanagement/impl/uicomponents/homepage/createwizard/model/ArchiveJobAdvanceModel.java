/*
 * Holds the advanced settings of an archive-to-tape task as plain fields that the task panels read
 * and write through getters and setters. The class has no logic and checks nothing. Flags,
 * strings, int option codes and the exit code are stored exactly as given. Two members start as
 * empty objects: the after-job option set and the email alert settings. The strings and the
 * before-job option start as null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.arcflash.rps.webservice.data.policy.RpsEmailAlertSettings;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.BeforeAfterJobOption;
import java.util.HashSet;
import java.util.Set;

/**
 * Advanced settings of an archive to tape task: compression and encryption, job commands, job log, verification, appended data and email alerts.
 */
public class ArchiveJobAdvanceModel extends MyModelData {
	/**
	 * Both flags start false.
	 */
	private boolean enableCompression;
	private boolean enableEncryption;
	/**
	 * Kept as a plain string in the model; nothing here ties it to enableEncryption.
	 */
	private String sessionPassword;
	private boolean disableFileEstimate;
	/**
	 * An int code stored as given; this class sets no range for it.
	 */
	private int ejectMediaOption;
	private boolean enableBeforeJob;
	private String beforeJobCommand;
	/**
	 * onExitCode and exitCode are separate fields, and nothing here keeps them in step. exitCode
	 * is a long and defaults to 0.
	 */
	private boolean onExitCode;
	private long exitCode;
	/**
	 * A single option for the before-job command, null until set. The after-job side instead keeps
	 * a set of options.
	 */
	private BeforeAfterJobOption beforeJobOption;
	private boolean enableAfterJob;
	private String afterJobCommand;
	/**
	 * Starts empty, not null, so callers can add options at once. The getter returns this live
	 * set, so changes made through it change the model.
	 */
	private Set<BeforeAfterJobOption> afterJobOption = new HashSet<BeforeAfterJobOption>();
	/**
	 * Plain strings; this class neither checks nor masks them.
	 */
	private String username;
	private String password;
	/**
	 * An int code stored as given, like verificationOption below.
	 */
	private int jogLogOption;
	private int verificationOption;
	/**
	 * The three append flags are independent and all start false.
	 */
	private boolean appendData;
	private boolean appendCatalogFile;
	private boolean appendJobScript;
	/**
	 * The master email flag. Nothing here links it to the alert flags below it; each is stored on
	 * its own.
	 */
	private boolean enablEmailAlert;
	private boolean alertCanceledByUser;
	private boolean alertFormatBlankTape;
	private boolean alertJobComplete;
	private boolean alertJobFailed;
	private boolean alertCrashed;
	private boolean alertJobInComplete;
	private boolean alertMediaInAvailable;
	private boolean alertVirusDetected;
	/**
	 * Starts as a fresh instance, so the getter returns non-null unless a setter passes null.
	 */
	private RpsEmailAlertSettings emailAlertSettings = new RpsEmailAlertSettings();

	public boolean isEnableCompression() {
		return enableCompression;
	}

	public void setEnableCompression(boolean enableCompression) {
		this.enableCompression = enableCompression;
	}

	public boolean isEnableEncryption() {
		return enableEncryption;
	}

	public void setEnableEncryption(boolean enableEncryption) {
		this.enableEncryption = enableEncryption;
	}

	public String getSessionPassword() {
		return sessionPassword;
	}

	public void setSessionPassword(String sessionPassword) {
		this.sessionPassword = sessionPassword;
	}

	public boolean isDisableFileEstimate() {
		return disableFileEstimate;
	}

	public void setDisableFileEstimate(boolean disableFileEstimate) {
		this.disableFileEstimate = disableFileEstimate;
	}

	public int getEjectMediaOption() {
		return ejectMediaOption;
	}

	public void setEjectMediaOption(int ejectMediaOption) {
		this.ejectMediaOption = ejectMediaOption;
	}

	public boolean isEnableBeforeJob() {
		return enableBeforeJob;
	}

	public void setEnableBeforeJob(boolean enableBeforeJob) {
		this.enableBeforeJob = enableBeforeJob;
	}

	public String getBeforeJobCommand() {
		return beforeJobCommand;
	}

	public void setBeforeJobCommand(String beforeJobCommand) {
		this.beforeJobCommand = beforeJobCommand;
	}

	public boolean isOnExitCode() {
		return onExitCode;
	}

	public void setOnExitCode(boolean onExitCode) {
		this.onExitCode = onExitCode;
	}

	public long getExitCode() {
		return exitCode;
	}

	public void setExitCode(long exitCode) {
		this.exitCode = exitCode;
	}

	public BeforeAfterJobOption getBeforeJobOption() {
		return beforeJobOption;
	}

	public void setBeforeJobOption(BeforeAfterJobOption beforeJobOption) {
		this.beforeJobOption = beforeJobOption;
	}

	public boolean isEnableAfterJob() {
		return enableAfterJob;
	}

	public void setEnableAfterJob(boolean enableAfterJob) {
		this.enableAfterJob = enableAfterJob;
	}

	public String getAfterJobCommand() {
		return afterJobCommand;
	}

	public void setAfterJobCommand(String afterJobCommand) {
		this.afterJobCommand = afterJobCommand;
	}

	public Set<BeforeAfterJobOption> getAfterJobOption() {
		return afterJobOption;
	}

	public void setAfterJobOption(Set<BeforeAfterJobOption> afterJobOption) {
		// Replaces the set itself, so passing null brings back a null that the initial value
		// avoided.
		this.afterJobOption = afterJobOption;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getJogLogOption() {
		return jogLogOption;
	}

	public void setJogLogOption(int jogLogOption) {
		this.jogLogOption = jogLogOption;
	}

	public int getVerificationOption() {
		return verificationOption;
	}

	public void setVerificationOption(int verificationOption) {
		this.verificationOption = verificationOption;
	}

	public boolean isAppendData() {
		return appendData;
	}

	public void setAppendData(boolean appendData) {
		this.appendData = appendData;
	}

	public boolean isAppendCatalogFile() {
		return appendCatalogFile;
	}

	public void setAppendCatalogFile(boolean appendCatalogFile) {
		this.appendCatalogFile = appendCatalogFile;
	}

	public boolean isAppendJobScript() {
		return appendJobScript;
	}

	public void setAppendJobScript(boolean appendJobScript) {
		this.appendJobScript = appendJobScript;
	}

	public boolean isEnablEmailAlert() {
		return enablEmailAlert;
	}

	public void setEnablEmailAlert(boolean enablEmailAlert) {
		this.enablEmailAlert = enablEmailAlert;
	}

	public boolean isAlertCanceledByUser() {
		return alertCanceledByUser;
	}

	public void setAlertCanceledByUser(boolean alertCanceledByUser) {
		this.alertCanceledByUser = alertCanceledByUser;
	}

	public boolean isAlertFormatBlankTape() {
		return alertFormatBlankTape;
	}

	public void setAlertFormatBlankTape(boolean alertFormatBlankTape) {
		this.alertFormatBlankTape = alertFormatBlankTape;
	}

	public boolean isAlertJobComplete() {
		return alertJobComplete;
	}

	public void setAlertJobComplete(boolean alertJobComplete) {
		this.alertJobComplete = alertJobComplete;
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

	public boolean isAlertJobInComplete() {
		return alertJobInComplete;
	}

	public void setAlertJobInComplete(boolean alertJobInComplete) {
		this.alertJobInComplete = alertJobInComplete;
	}

	public boolean isAlertMediaInAvailable() {
		return alertMediaInAvailable;
	}

	public void setAlertMediaInAvailable(boolean alertMediaInAvailable) {
		this.alertMediaInAvailable = alertMediaInAvailable;
	}

	public boolean isAlertVirusDetected() {
		return alertVirusDetected;
	}

	public void setAlertVirusDetected(boolean alertVirusDetected) {
		this.alertVirusDetected = alertVirusDetected;
	}

	public RpsEmailAlertSettings getEmailAlertSettings() {
		return emailAlertSettings;
	}

	public void setEmailAlertSettings(RpsEmailAlertSettings emailAlertSettings) {
		// Replaces the settings object itself; a null here makes getEmailAlertSettings return
		// null.
		this.emailAlertSettings = emailAlertSettings;
	}
}
