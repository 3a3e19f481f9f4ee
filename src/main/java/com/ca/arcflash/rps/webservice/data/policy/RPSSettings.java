/*
 * Gathers a policy's settings: a concurrent replication job count and five nested objects for
 * basic options, email alerts, data store, replication and retention. Each nested object is
 * created with the RPSSettings, so a chain like getRpsSettings().getRpsReplicationSettings() on a
 * new RPSPolicy reaches a real object. The setters store the given reference, so passing null
 * breaks such chains.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import java.io.Serializable;

public class RPSSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive int that reads 0 until set. This class imposes no bound on it.
	 */
	private int concurrentReplicationJobCount;
	private RPSBasicSettings rpsBasicSettings = new RPSBasicSettings();
	private RpsEmailAlertSettings rpsEmailAlertSettings = new RpsEmailAlertSettings();
	private RPSDataStoreSettings rpsDataStoreSettings = new RPSDataStoreSettings();
	private RPSReplicationSettings rpsReplicationSettings = new RPSReplicationSettings();
	/**
	 * The type is RpsRetentionSetting, singular, while the field and accessors are spelled
	 * rpsRetentionSettings. Search for both spellings when tracing it.
	 */
	private RpsRetentionSetting rpsRetentionSettings = new RpsRetentionSetting();

	public int getConcurrentReplicationJobCount() {
		return concurrentReplicationJobCount;
	}

	public void setConcurrentReplicationJobCount(int concurrentReplicationJobCount) {
		this.concurrentReplicationJobCount = concurrentReplicationJobCount;
	}

	public RPSBasicSettings getRpsBasicSettings() {
		return rpsBasicSettings;
	}

	public void setRpsBasicSettings(RPSBasicSettings rpsBasicSettings) {
		this.rpsBasicSettings = rpsBasicSettings;
	}

	public RpsEmailAlertSettings getRpsEmailAlertSettings() {
		return rpsEmailAlertSettings;
	}

	public void setRpsEmailAlertSettings(RpsEmailAlertSettings rpsEmailAlertSettings) {
		this.rpsEmailAlertSettings = rpsEmailAlertSettings;
	}

	public RPSDataStoreSettings getRpsDataStoreSettings() {
		return rpsDataStoreSettings;
	}

	public void setRpsDataStoreSettings(RPSDataStoreSettings rpsDataStoreSettings) {
		this.rpsDataStoreSettings = rpsDataStoreSettings;
	}

	public RPSReplicationSettings getRpsReplicationSettings() {
		return rpsReplicationSettings;
	}

	public void setRpsReplicationSettings(RPSReplicationSettings rpsReplicationSettings) {
		this.rpsReplicationSettings = rpsReplicationSettings;
	}

	public RpsRetentionSetting getRpsRetentionSettings() {
		return rpsRetentionSettings;
	}

	public void setRpsRetentionSettings(RpsRetentionSetting rpsRetentionSettings) {
		this.rpsRetentionSettings = rpsRetentionSettings;
	}
}
