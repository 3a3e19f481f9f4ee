/*
 * Holds the settings kept in DataStoreSettingInfo's GDDSetting field: a block size, a data
 * capacity, a memory size, a hash role mode and three storage locations, namely data, hash and
 * index. Each location is given as a path with its own user and password. It is a serializable
 * bean with no logic. The numeric fields are ints that read 0 until set, and the string fields
 * stay null.
 */
package com.ca.arcflash.rps.webservice.data.ds;

import java.io.Serializable;

public class DedupSettingInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Block size, data capacity and memory size are ints with no unit stated here, so callers must
	 * agree on the unit.
	 */
	private int blockSize;
	private int dataCapacity;
	/**
	 * The data, hash and index locations each use the same path, user and password triple. The
	 * accessors are independent, so setting one location's path leaves every other field
	 * unchanged.
	 */
	private String dataStorePassword;
	private String dataStorePath;
	private String dataStoreUser;
	/**
	 * An int code. This class gives its values no meaning and does not check them.
	 */
	private int hashRoleMode;
	private String hashStorePassword;
	private String hashStorePath;
	private String hashStoreUser;
	/**
	 * The index store's credentials are set apart from those of the data and hash stores, even
	 * when they are the same.
	 */
	private String indexStorePassword;
	private String indexStorePath;
	private String indexStoreUser;
	private int memorySize;

	public int getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

	public int getDataCapacity() {
		return dataCapacity;
	}

	public void setDataCapacity(int dataCapacity) {
		this.dataCapacity = dataCapacity;
	}

	public String getDataStorePassword() {
		return dataStorePassword;
	}

	public void setDataStorePassword(String dataStorePassword) {
		this.dataStorePassword = dataStorePassword;
	}

	public String getDataStorePath() {
		return dataStorePath;
	}

	public void setDataStorePath(String dataStorePath) {
		this.dataStorePath = dataStorePath;
	}

	public String getDataStoreUser() {
		return dataStoreUser;
	}

	public void setDataStoreUser(String dataStoreUser) {
		this.dataStoreUser = dataStoreUser;
	}

	public int getHashRoleMode() {
		return hashRoleMode;
	}

	public void setHashRoleMode(int hashRoleMode) {
		this.hashRoleMode = hashRoleMode;
	}

	public String getHashStorePassword() {
		return hashStorePassword;
	}

	public void setHashStorePassword(String hashStorePassword) {
		this.hashStorePassword = hashStorePassword;
	}

	public String getHashStorePath() {
		return hashStorePath;
	}

	public void setHashStorePath(String hashStorePath) {
		this.hashStorePath = hashStorePath;
	}

	public String getHashStoreUser() {
		return hashStoreUser;
	}

	public void setHashStoreUser(String hashStoreUser) {
		this.hashStoreUser = hashStoreUser;
	}

	public String getIndexStorePassword() {
		return indexStorePassword;
	}

	public void setIndexStorePassword(String indexStorePassword) {
		this.indexStorePassword = indexStorePassword;
	}

	public String getIndexStorePath() {
		return indexStorePath;
	}

	public void setIndexStorePath(String indexStorePath) {
		this.indexStorePath = indexStorePath;
	}

	public String getIndexStoreUser() {
		return indexStoreUser;
	}

	public void setIndexStoreUser(String indexStoreUser) {
		this.indexStoreUser = indexStoreUser;
	}

	public int getMemorySize() {
		return memorySize;
	}

	public void setMemorySize(int memorySize) {
		this.memorySize = memorySize;
	}
}
