/*
 * Serializable bean of a host's memory and CPU figures; each field is read and written through a
 * plain accessor with no range checks, so values are zero until set.
 */
package com.ca.arcflash.ha.model;

import java.io.Serializable;

public class ESXServerInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * No unit is set here, and the class does not relate this value to memorySize.
	 */
	private long availableMemorySize;
	private int cpuCount;
	private long memorySize;

	public long getAvailableMemorySize() {
		return availableMemorySize;
	}

	public void setAvailableMemorySize(long availableMemorySize) {
		this.availableMemorySize = availableMemorySize;
	}

	public int getCpuCount() {
		return cpuCount;
	}

	public void setCpuCount(int cpuCount) {
		this.cpuCount = cpuCount;
	}

	public long getMemorySize() {
		return memorySize;
	}

	public void setMemorySize(long memorySize) {
		this.memorySize = memorySize;
	}
}
