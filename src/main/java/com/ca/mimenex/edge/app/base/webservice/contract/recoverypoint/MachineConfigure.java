/*
 * Serializable description of the machine held in a recovery point: whether it has the boot and
 * system volumes, its CPU count, its memory in megabytes, its network adapters and a version
 * number. Each field is kept as set and returned unchanged.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint;

import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import java.io.Serializable;
import java.util.List;

public class MachineConfigure implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Read back through hasBootVol and hasSysVol rather than is-getters. Both flags start false
	 * until their setters run.
	 */
	private boolean bootVolume;
	private boolean systemVolume;
	private int cpuCount;
	private int memoryMBSize;
	/**
	 * The list reference is stored and returned as given, with no copy. It stays null until
	 * setNetAdapters is called.
	 */
	private List<NetworkAdapter> netAdapters;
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

	public List<NetworkAdapter> getNetAdapters() {
		return netAdapters;
	}

	public void setNetAdapters(List<NetworkAdapter> netAdapters) {
		this.netAdapters = netAdapters;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setBootVolume(boolean bootVolume) {
		this.bootVolume = bootVolume;
	}

	public void setSystemVolume(boolean systemVolume) {
		this.systemVolume = systemVolume;
	}

	/** True when the recovery point holds the boot volume. */
	public boolean hasBootVol() {
		return bootVolume;
	}

	/** True when the recovery point holds the system (or, for Linux, the root) volume. */
	public boolean hasSysVol() {
		return systemVolume;
	}
}
