/*
 * Plain serializable bean; the shared-folder constructors of DestinationBrowser read only its
 * getDestinationId, not its path or credentials.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder;

import java.io.Serializable;

/**
 * A shared folder registered as a backup destination, with the credentials to reach it and the
 * number of plans that use it.
 */
public class ShareFolderDestinationInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Copied into DestinationBrowser's destinationId for shared-folder browsing; 0 until set.
	 */
	private int destinationId;
	private String path;
	private String userName;
	private String password;
	/**
	 * The accessors are isNFS and setNFS, so bean tools see the property as NFS, not nFS.
	 */
	private boolean nFS;
	/**
	 * Only a count of plans using this folder, 0 by default; the plans themselves are not held
	 * here.
	 */
	private int planCount;

	public int getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(int destinationId) {
		this.destinationId = destinationId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public boolean isNFS() {
		return nFS;
	}

	public void setNFS(boolean nFS) {
		this.nFS = nFS;
	}

	public int getPlanCount() {
		return planCount;
	}

	public void setPlanCount(int planCount) {
		this.planCount = planCount;
	}
}
