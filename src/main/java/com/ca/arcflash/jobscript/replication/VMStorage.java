/*
 * Serializable pair of a storage name and its free size; the size is a long that reads 0 until
 * set.
 */
package com.ca.arcflash.jobscript.replication;

import java.io.Serializable;

public class VMStorage implements Serializable {
	private static final long serialVersionUID = 1L;

	private long freeSize;
	private String name;

	public long getFreeSize() {
		return freeSize;
	}

	public void setFreeSize(long freeSize) {
		this.freeSize = freeSize;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
