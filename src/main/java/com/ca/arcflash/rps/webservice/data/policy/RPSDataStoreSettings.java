/*
 * Names the data store a policy uses, by its internal name and its display name, as a serializable
 * pair of strings.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import java.io.Serializable;

public class RPSDataStoreSettings implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These are two separate strings, and setting one does not update the other.
	 */
	private String dataStoreDisplayName;
	private String dataStoreName;

	public String getDataStoreDisplayName() {
		return dataStoreDisplayName;
	}

	public void setDataStoreDisplayName(String dataStoreDisplayName) {
		this.dataStoreDisplayName = dataStoreDisplayName;
	}

	public String getDataStoreName() {
		return dataStoreName;
	}

	public void setDataStoreName(String dataStoreName) {
		this.dataStoreName = dataStoreName;
	}
}
