/*
 * Carries one browse entry as named properties of a GXT model, and VolumeModel extends it and
 * shares the same property map. Only the type getter fills in a default, 0, when unset; the others
 * return null.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A file, folder or volume listed by a browse call. A folder being created carries the name typed for it.
 */
public class FileModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getName() {
		return get("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public String getPath() {
		return get("path");
	}

	public void setPath(String path) {
		set("path", path);
	}

	public int getType() {
		Integer value = get("type");
		return value == null ? 0 : value;
	}

	public void setType(int type) {
		set("type", type);
	}

	public String getUserName() {
		return get("userName");
	}

	public void setUserName(String userName) {
		set("userName", userName);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		set("password", password);
	}

	public String getNetworkPath() {
		return get("networkPath");
	}

	public void setNetworkPath(String networkPath) {
		set("networkPath", networkPath);
	}

	/**
	 * Returns the nullable Boolean under "isNetworkPath", not the "networkPath" string; unset
	 * gives null, so a caller unboxing into boolean gets a NullPointerException.
	 */
	public Boolean isNetworkPath() {
		return get("isNetworkPath");
	}

	public void setIsNetworkPath(boolean isNetworkPath) {
		set("isNetworkPath", isNetworkPath);
	}

	/**
	 * Null for a plain FileModel unless it was set; the VolumeModel constructor stores true here.
	 */
	public Boolean isVolume() {
		return get("isVolume");
	}

	public void setIsVolume(boolean isVolume) {
		set("isVolume", isVolume);
	}

	public String getCreateFolder() {
		return get("createFolder");
	}

	public void setCreateFolder(String createFolder) {
		set("createFolder", createFolder);
	}
}
