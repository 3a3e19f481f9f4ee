/*
 * Keeps a backup destination with its user name and password as string properties of
 * BaseModelData. Each getter returns null until its setter has run.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The destination of a backup and the credentials that reach it.
 */
public class BackupSettingsModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getDestination() {
		return get("destination");
	}

	public void setDestination(String destination) {
		set("destination", destination);
	}

	public String getDestUserName() {
		return get("destUserName");
	}

	public void setDestUserName(String destUserName) {
		set("destUserName", destUserName);
	}

	/**
	 * The password is stored under destPassword in the same property map as the other fields.
	 */
	public String getDestPassword() {
		return get("destPassword");
	}

	public void setDestPassword(String destPassword) {
		set("destPassword", destPassword);
	}
}
