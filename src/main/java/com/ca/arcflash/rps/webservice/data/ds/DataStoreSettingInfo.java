/*
 * Carries the configuration of one data store: its names, owning node and host name, compression
 * and encryption choices, a flags word, a node limit, and two nested objects, a DedupSettingInfo
 * and a DataStoreCommonInfo. It is a serializable bean, and each getter and setter reads or writes
 * one field directly. Both nested objects stay null until set, so callers must check them before
 * following the chain, for example getDSCommSetting().getStorePath().
 */
package com.ca.arcflash.rps.webservice.data.ds;

import java.io.Serializable;

public class DataStoreSettingInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Compression and encryption methods are int codes whose meanings are not defined here. This
	 * class never checks them against the enable switches.
	 */
	private int compressionMethod;
	private DataStoreCommonInfo DSCommSetting;
	private String datastore_name;
	private String displayName;
	/**
	 * The three enable switches are longs, not booleans, so callers compare them with numbers.
	 * This class gives no value a meaning.
	 */
	private long enableCompression;
	private long enableEncryption;
	private long enableGDD;
	private int encryptionMethod;
	/**
	 * Stored and returned as given, separate from the credentials inside DSCommSetting.
	 */
	private String encryptionPwd;
	private long flags;
	private DedupSettingInfo GDDSetting;
	/**
	 * A primitive int, so it reads 0 until set, and this class sets no bound on it.
	 */
	private int maxNodeCount;
	private int node_id;
	private String ownershipHostName;

	public static final long PHASE_DATASTORE_WAITING_CREATE = 1L;

	public int getCompressionMethod() {
		return compressionMethod;
	}

	public void setCompressionMethod(int compressionMethod) {
		this.compressionMethod = compressionMethod;
	}

	public DataStoreCommonInfo getDSCommSetting() {
		return DSCommSetting;
	}

	public void setDSCommSetting(DataStoreCommonInfo DSCommSetting) {
		this.DSCommSetting = DSCommSetting;
	}

	public String getDatastore_name() {
		return datastore_name;
	}

	public void setDatastore_name(String datastore_name) {
		this.datastore_name = datastore_name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public long getEnableCompression() {
		return enableCompression;
	}

	public void setEnableCompression(long enableCompression) {
		this.enableCompression = enableCompression;
	}

	public long getEnableEncryption() {
		return enableEncryption;
	}

	public void setEnableEncryption(long enableEncryption) {
		this.enableEncryption = enableEncryption;
	}

	public long getEnableGDD() {
		return enableGDD;
	}

	public void setEnableGDD(long enableGDD) {
		this.enableGDD = enableGDD;
	}

	public int getEncryptionMethod() {
		return encryptionMethod;
	}

	public void setEncryptionMethod(int encryptionMethod) {
		this.encryptionMethod = encryptionMethod;
	}

	public String getEncryptionPwd() {
		return encryptionPwd;
	}

	public void setEncryptionPwd(String encryptionPwd) {
		this.encryptionPwd = encryptionPwd;
	}

	public long getFlags() {
		return flags;
	}

	public void setFlags(long flags) {
		this.flags = flags;
	}

	public DedupSettingInfo getGDDSetting() {
		return GDDSetting;
	}

	public void setGDDSetting(DedupSettingInfo GDDSetting) {
		this.GDDSetting = GDDSetting;
	}

	public int getMaxNodeCount() {
		return maxNodeCount;
	}

	public void setMaxNodeCount(int maxNodeCount) {
		this.maxNodeCount = maxNodeCount;
	}

	public int getNode_id() {
		return node_id;
	}

	public void setNode_id(int node_id) {
		this.node_id = node_id;
	}

	public String getOwnershipHostName() {
		return ownershipHostName;
	}

	public void setOwnershipHostName(String ownershipHostName) {
		this.ownershipHostName = ownershipHostName;
	}
}
