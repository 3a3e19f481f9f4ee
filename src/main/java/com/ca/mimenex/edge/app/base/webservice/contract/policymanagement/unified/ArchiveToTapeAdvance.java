/*
 * Bundles the advanced settings of a tape archive task: encryption and compression, media
 * ejection, commands, job log, email alerts, job saving and verification, plus a flag for file
 * estimates. It only stores them; each getter returns the stored reference itself, not a copy, and
 * without an equals override two instances match only when they are the same object.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

/**
 * Advanced options of an archive to tape task.
 */
public class ArchiveToTapeAdvance implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Every option object reads null until its setter runs; the class creates no defaults, so a
	 * reader must handle null for any of them.
	 */
	private EncryptionCompression encryptionCompression;
	/**
	 * Primitive, so it reads false when never set, unlike the object options around it.
	 */
	private boolean disableFileEstimate;
	private EjectMediaOption ejectMediaOption;
	private CommandConfig commandConfig;
	private JobLogOption jobLogOption;
	private EmailAlertConfig emailAlertConfig;
	private SaveJobOption saveJobOption;
	private JobVerifiicationOption jobVerificationOption;

	public EncryptionCompression getEncryptionCompression() {
		return encryptionCompression;
	}

	public void setEncryptionCompression(EncryptionCompression encryptionCompression) {
		this.encryptionCompression = encryptionCompression;
	}

	public boolean isDisableFileEstimate() {
		return disableFileEstimate;
	}

	public void setDisableFileEstimate(boolean disableFileEstimate) {
		this.disableFileEstimate = disableFileEstimate;
	}

	public EjectMediaOption getEjectMediaOption() {
		return ejectMediaOption;
	}

	public void setEjectMediaOption(EjectMediaOption ejectMediaOption) {
		this.ejectMediaOption = ejectMediaOption;
	}

	public CommandConfig getCommandConfig() {
		return commandConfig;
	}

	public void setCommandConfig(CommandConfig commandConfig) {
		this.commandConfig = commandConfig;
	}

	public JobLogOption getJobLogOption() {
		return jobLogOption;
	}

	public void setJobLogOption(JobLogOption jobLogOption) {
		this.jobLogOption = jobLogOption;
	}

	public EmailAlertConfig getEmailAlertConfig() {
		return emailAlertConfig;
	}

	public void setEmailAlertConfig(EmailAlertConfig emailAlertConfig) {
		this.emailAlertConfig = emailAlertConfig;
	}

	public SaveJobOption getSaveJobOption() {
		return saveJobOption;
	}

	public void setSaveJobOption(SaveJobOption saveJobOption) {
		this.saveJobOption = saveJobOption;
	}

	public JobVerifiicationOption getJobVerificationOption() {
		return jobVerificationOption;
	}

	public void setJobVerificationOption(JobVerifiicationOption jobVerificationOption) {
		this.jobVerificationOption = jobVerificationOption;
	}
}
