/*
 * Holds a data store's shared name and path together with the user name and password for reaching
 * it, as a serializable bean with no logic.
 */
package com.ca.arcflash.rps.webservice.data.ds;

import java.io.Serializable;

public class DataStoreCommonInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String storeSharedName;
	private String storePath;
	/**
	 * The user and password are stored and returned exactly as given. This class does no encoding
	 * or checking of them.
	 */
	private String user;
	private String password;

	public String getStoreSharedName() {
		return storeSharedName;
	}

	public void setStoreSharedName(String storeSharedName) {
		this.storeSharedName = storeSharedName;
	}

	public String getStorePath() {
		return storePath;
	}

	public void setStorePath(String storePath) {
		this.storePath = storePath;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
