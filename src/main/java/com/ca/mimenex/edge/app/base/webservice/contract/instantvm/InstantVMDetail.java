/*
 * Holds the hypervisor and storage details of an instant VM. It covers the hypervisor name and
 * numeric type, data store, RPS server, shared folder, free and full space, a VMInfoInCPM with the
 * VM's settings, a VMWareInfoForIVM placement and a vCenter flag.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class InstantVMDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dataStore;
	private String hypervisor;
	/**
	 * hypervisorType is an int code, unlike the HypervisorType enum used by HypervisorWrapper, so
	 * one cannot be assigned to the other directly.
	 */
	private int hypervisorType;
	private String rpsServer;
	private String sharedFolder;
	/**
	 * Both space values are long, so they hold sizes above int's range, and they read 0 when
	 * unset.
	 */
	private long vmFreeSpace;
	private long vmFullSpace;
	private VMInfoInCPM vmInfo;
	private VMWareInfoForIVM vmWareInfo;
	private boolean vCenter;

	public InstantVMDetail() {
	}

	public String getDataStore() {
		return dataStore;
	}

	public String getHypervisor() {
		return hypervisor;
	}

	public int getHypervisorType() {
		return hypervisorType;
	}

	public String getRpsServer() {
		return rpsServer;
	}

	public String getSharedFolder() {
		return sharedFolder;
	}

	public long getVmFreeSpace() {
		return vmFreeSpace;
	}

	public long getVmFullSpace() {
		return vmFullSpace;
	}

	public VMInfoInCPM getVmInfo() {
		return vmInfo;
	}

	public VMWareInfoForIVM getVmWareInfo() {
		return vmWareInfo;
	}

	/**
	 * The getter keeps the field's lowercase v, so bean tools see a boolean property named
	 * vCenter.
	 */
	public boolean isvCenter() {
		return vCenter;
	}

	public void setHypervisor(String hypervisor) {
		this.hypervisor = hypervisor;
	}

	public void setHypervisorType(int hypervisorType) {
		this.hypervisorType = hypervisorType;
	}

	public void setVmInfo(VMInfoInCPM vmInfo) {
		this.vmInfo = vmInfo;
	}
}
