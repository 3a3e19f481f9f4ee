package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model;

import com.ca.mimenex.edge.app.base.ui.client.components.wizard.MyModelData;

/**
 * Where a Linux backup writes its sessions: the location, the account for it and the location
 * type (callers use 0 for a local path, 1 for NFS, 2 for CIFS).
 */
public class LinuxBackupLocationInfoModel extends MyModelData {
	private String sessionLocation;
	private String user;
	private String password;
	/**
	 * Boxed, so a location whose type was never set reads null, which is not the same as 0 for a
	 * local path.
	 */
	private Integer type;

	public String getSessionLocation() {
		return sessionLocation;
	}

	public void setSessionLocation(String sessionLocation) {
		this.sessionLocation = sessionLocation;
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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
