/*
 * Serializable description of a disk by number, type code and signature string.
 */
package com.ca.arcflash.jobscript.replication;

import java.io.Serializable;

public class DiskModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private int diskNumber;
	/**
	 * An int code with no named values in this class; zero until set, as is diskNumber.
	 */
	private int diskType;
	private String signature;

	public int getDiskNumber() {
		return diskNumber;
	}

	public void setDiskNumber(int diskNumber) {
		this.diskNumber = diskNumber;
	}

	public int getDiskType() {
		return diskType;
	}

	public void setDiskType(int diskType) {
		this.diskType = diskType;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}
}
