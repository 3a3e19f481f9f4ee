/*
 * Holds a data store's name, its display name and three option flags as GXT model properties. The
 * names return null until set, while each flag getter turns a missing value into false.
 */
package com.ca.arcflash.ui.client.model.rps;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A data store of a recovery point server as a backup destination.
 */
public class RpsDatastore4D2dSettings extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * The name and the display name are separate keys; setting one does not fill in the other.
	 */
	public String getDataStoreName() {
		return get("dataStoreName");
	}

	public void setDataStoreName(String dataStoreName) {
		set("dataStoreName", dataStoreName);
	}

	public String getDataStoreDisplayName() {
		return get("dataStoreDisplayName");
	}

	public void setDataStoreDisplayName(String dataStoreDisplayName) {
		set("dataStoreDisplayName", dataStoreDisplayName);
	}

	/**
	 * Unset gives false, so a store whose flags were never filled in reads as having compression,
	 * deduplication and encryption all off.
	 */
	public boolean isEnableCompression() {
		Boolean value = get("enableCompression");
		return value == null ? false : value;
	}

	public void setEnableCompression(boolean enableCompression) {
		set("enableCompression", enableCompression);
	}

	public boolean isEnableDeduplicate() {
		Boolean value = get("enableDeduplicate");
		return value == null ? false : value;
	}

	public void setEnableDeduplicate(boolean enableDeduplicate) {
		set("enableDeduplicate", enableDeduplicate);
	}

	public boolean isEnableEncryption() {
		Boolean value = get("enableEncryption");
		return value == null ? false : value;
	}

	public void setEnableEncryption(boolean enableEncryption) {
		set("enableEncryption", enableEncryption);
	}
}
