/*
 * Describes a backup destination on an RPS server: the chosen policy (by name and UUID), the data
 * store (by name and display name), the RpsHost that serves them, and flags for dedupe,
 * compression and encryption. Every method is a plain getter or setter, and no field is checked or
 * derived from another.
 */
package com.ca.arcflash.webservice.data.backup;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import java.io.Serializable;

public class BackupRPSDestSetting implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Because getRPSPolicy starts with two capitals, the JavaBeans rule keeps the property name as
	 * RPSPolicy rather than lower-casing it; the same holds for the other RPS-prefixed fields.
	 */
	private String RPSPolicy;
	private String RPSPolicyUUID;
	private String RPSDataStore;
	private String RPSDataStoreDisplayName;
	/**
	 * Created eagerly, so getRpsHost returns an object on a new instance; setRpsHost(null) still
	 * replaces it, and after that callers get null.
	 */
	private RpsHost rpsHost = new RpsHost();
	private boolean dedupe;
	private boolean enableCompression;
	private boolean enableEncryption;

	public String getRPSPolicy() {
		return RPSPolicy;
	}

	public void setRPSPolicy(String RPSPolicy) {
		this.RPSPolicy = RPSPolicy;
	}

	public String getRPSPolicyUUID() {
		return RPSPolicyUUID;
	}

	public void setRPSPolicyUUID(String RPSPolicyUUID) {
		this.RPSPolicyUUID = RPSPolicyUUID;
	}

	public String getRPSDataStore() {
		return RPSDataStore;
	}

	public void setRPSDataStore(String RPSDataStore) {
		this.RPSDataStore = RPSDataStore;
	}

	public String getRPSDataStoreDisplayName() {
		return RPSDataStoreDisplayName;
	}

	public void setRPSDataStoreDisplayName(String RPSDataStoreDisplayName) {
		this.RPSDataStoreDisplayName = RPSDataStoreDisplayName;
	}

	public RpsHost getRpsHost() {
		return rpsHost;
	}

	public void setRpsHost(RpsHost rpsHost) {
		this.rpsHost = rpsHost;
	}

	public boolean isDedupe() {
		return dedupe;
	}

	public void setDedupe(boolean dedupe) {
		this.dedupe = dedupe;
	}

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
}
