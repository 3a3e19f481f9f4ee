/*
 * Serializable bean for one device of a media group, holding a type code, a vendor id, a file
 * system device path and a logical device number.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.mimenex;

import java.io.Serializable;

/**
 * A device (library, drive or file system device) of a media group on a backup server.
 */
public class ASBUDeviceInformation implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A long code whose meanings are not defined here; it reads 0 until set.
	 */
	private long deviceType;
	private String vendorID;
	/**
	 * Null until set, and stored as the plain String given, with no path handling.
	 */
	private String fsdPath;
	private int logicalDeviceNo;

	public long getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(long deviceType) {
		this.deviceType = deviceType;
	}

	public String getVendorID() {
		return vendorID;
	}

	public void setVendorID(String vendorID) {
		this.vendorID = vendorID;
	}

	public String getFsdPath() {
		return fsdPath;
	}

	public void setFsdPath(String fsdPath) {
		this.fsdPath = fsdPath;
	}

	public int getLogicalDeviceNo() {
		return logicalDeviceNo;
	}

	public void setLogicalDeviceNo(int logicalDeviceNo) {
		this.logicalDeviceNo = logicalDeviceNo;
	}
}
