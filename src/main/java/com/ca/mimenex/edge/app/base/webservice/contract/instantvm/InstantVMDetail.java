package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class InstantVMDetail implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object dataStore;
	private Object hypervisor;
	private Object hypervisorType;
	private Object rpsServer;
	private Object sharedFolder;
	private Object vmFreeSpace;
	private int vmFullSpace;
	private VMInfoInCPM vmInfo;
	private VMWareInfoForIVM vmWareInfo;
	private boolean vCenter;

	public InstantVMDetail() {
	}

	public Object getDataStore() {
		return dataStore;
	}

	public Object getHypervisor() {
		return hypervisor;
	}

	public Object getHypervisorType() {
		return hypervisorType;
	}

	public Object getRpsServer() {
		return rpsServer;
	}

	public Object getSharedFolder() {
		return sharedFolder;
	}

	public Object getVmFreeSpace() {
		return vmFreeSpace;
	}

	public int getVmFullSpace() {
		return vmFullSpace;
	}

	public VMInfoInCPM getVmInfo() {
		return vmInfo;
	}

	public VMWareInfoForIVM getVmWareInfo() {
		return vmWareInfo;
	}

	public boolean isvCenter() {
		return vCenter;
	}
}
