/*
 * Describes a Linux backup destination by an int type code, a location string and the account that
 * reaches it. LinuxBackupSettings holds one, and its field starts null.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

/**
 * Where a Linux backup task writes its sessions when the destination is not a recovery point
 * server.
 */
public class LinuxBackupLocationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * An int code with no mapping here; a new instance holds 0.
	 */
	private int type;
	private String backupDestLocation;
	private String backupDestUser;
	/**
	 * Held exactly as the setter receives it; this class does no encoding.
	 */
	private String backupDestPasswd;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBackupDestLocation() {
		return backupDestLocation;
	}

	public void setBackupDestLocation(String backupDestLocation) {
		this.backupDestLocation = backupDestLocation;
	}

	public String getBackupDestUser() {
		return backupDestUser;
	}

	public void setBackupDestUser(String backupDestUser) {
		this.backupDestUser = backupDestUser;
	}

	public String getBackupDestPasswd() {
		return backupDestPasswd;
	}

	public void setBackupDestPasswd(String backupDestPasswd) {
		this.backupDestPasswd = backupDestPasswd;
	}
}
