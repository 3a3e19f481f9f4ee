package com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint;

import java.io.Serializable;

public class MachineConfigure implements Serializable {
	private static final long serialVersionUID = 1L;
	private int cpuCount;
	private int memoryMBSize;
	private Object netAdapters;
	private int version;

	public MachineConfigure() {
	}

	public int getCpuCount() {
		return cpuCount;
	}

	public void setCpuCount(int cpuCount) {
		this.cpuCount = cpuCount;
	}

	public int getMemoryMBSize() {
		return memoryMBSize;
	}

	public void setMemoryMBSize(int memoryMBSize) {
		this.memoryMBSize = memoryMBSize;
	}

	public Object getNetAdapters() {
		return netAdapters;
	}

	public int getVersion() {
		return version;
	}
}
