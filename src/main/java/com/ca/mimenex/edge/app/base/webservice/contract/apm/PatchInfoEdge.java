/*
 * Describes one available update for a console application: its type, download, install and reboot
 * state, package and URL, version number, published date, description and size. The type is
 * serializable, and every field is a plain getter and setter pair with no validation.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.apm;

import java.io.Serializable;

public class PatchInfoEdge implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The application the patch belongs to; EdgePatchType.fromEdgeAppType gives PATCH_COMMON for a
	 * null application.
	 */
	private EdgePatchType patchType;
	/**
	 * Compared with ERROR_GET_PATCH_INFO_SUCCESS (0). An instance whose status was never set holds
	 * 0, so it already reads as success.
	 */
	private int error_Status;
	private int downloadStatus;
	private int installStatus;
	/**
	 * Kept as an int rather than a boolean, so callers compare it with the codes the server sends.
	 */
	private int rebootRequired;
	private String packageID;
	private String patchURL;
	private int patchVersionNumber;
	/**
	 * Kept as text exactly as received; nothing here parses it or checks its format.
	 */
	private String publishedDate;
	private String description;
	/**
	 * Stored as given, with no unit conversion.
	 */
	private int size;

	/** Error status of a patch whose information was read successfully. */
	public static final int ERROR_GET_PATCH_INFO_SUCCESS = 0;

	public EdgePatchType getPatchType() {
		return patchType;
	}

	public void setPatchType(EdgePatchType patchType) {
		this.patchType = patchType;
	}

	public int getError_Status() {
		return error_Status;
	}

	public void setError_Status(int error_Status) {
		this.error_Status = error_Status;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public int getInstallStatus() {
		return installStatus;
	}

	public void setInstallStatus(int installStatus) {
		this.installStatus = installStatus;
	}

	public int getRebootRequired() {
		return rebootRequired;
	}

	public void setRebootRequired(int rebootRequired) {
		this.rebootRequired = rebootRequired;
	}

	public String getPackageID() {
		return packageID;
	}

	public void setPackageID(String packageID) {
		this.packageID = packageID;
	}

	public String getPatchURL() {
		return patchURL;
	}

	public void setPatchURL(String patchURL) {
		this.patchURL = patchURL;
	}

	public int getPatchVersionNumber() {
		return patchVersionNumber;
	}

	public void setPatchVersionNumber(int patchVersionNumber) {
		this.patchVersionNumber = patchVersionNumber;
	}

	public String getPublishedDate() {
		return publishedDate;
	}

	public void setPublishedDate(String publishedDate) {
		this.publishedDate = publishedDate;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}
}
