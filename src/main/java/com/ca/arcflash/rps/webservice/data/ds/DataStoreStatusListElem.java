/*
 * Pairs a data store's settings with its current status as one element of a status list, so a
 * caller gets both from a single serializable object.
 */
package com.ca.arcflash.rps.webservice.data.ds;

import java.io.Serializable;

public class DataStoreStatusListElem implements Serializable {
	private static final long serialVersionUID = 1L;

	private DataStoreSettingInfo dataStoreSetting;
	/**
	 * Refers to the DataStoreStatus in the datastore package by its full name, because it is not
	 * imported. Both fields are null until set.
	 */
	private com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus dataStoreStatus;

	public DataStoreSettingInfo getDataStoreSetting() {
		return dataStoreSetting;
	}

	public void setDataStoreSetting(DataStoreSettingInfo dataStoreSetting) {
		this.dataStoreSetting = dataStoreSetting;
	}

	public com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus getDataStoreStatus() {
		return dataStoreStatus;
	}

	public void setDataStoreStatus(com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus dataStoreStatus) {
		this.dataStoreStatus = dataStoreStatus;
	}
}
