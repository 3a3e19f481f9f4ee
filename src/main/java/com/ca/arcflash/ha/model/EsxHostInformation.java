/*
 * Serializable bean gathering what one host offers: adapter type and connection names as arrays, a
 * list of network descriptions, server figures and storages. Accessors hand out and take the same
 * array and list objects, so a caller that changes a returned array or list changes this bean too.
 */
package com.ca.arcflash.ha.model;

import com.ca.arcflash.jobscript.replication.VMStorage;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EsxHostInformation implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike networkConnectionsMOB, the arrays and supportInfo start null until set.
	 */
	private String[] networkAdapterTypes;
	private String[] networkConnections;
	/**
	 * Starts as an empty list, so a fresh bean returns an empty list rather than null;
	 * setNetworkConnectionsMOB can still store null here.
	 */
	private List<ESXNetworkInfo> networkConnectionsMOB = new ArrayList<ESXNetworkInfo>();
	private ESXServerInfo supportInfo;
	private VMStorage[] vmStorages;

	public String[] getNetworkAdapterTypes() {
		return networkAdapterTypes;
	}

	public void setNetworkAdapterTypes(String[] networkAdapterTypes) {
		this.networkAdapterTypes = networkAdapterTypes;
	}

	public String[] getNetworkConnections() {
		return networkConnections;
	}

	public void setNetworkConnections(String[] networkConnections) {
		this.networkConnections = networkConnections;
	}

	public List<ESXNetworkInfo> getNetworkConnectionsMOB() {
		return networkConnectionsMOB;
	}

	public void setNetworkConnectionsMOB(List<ESXNetworkInfo> networkConnectionsMOB) {
		this.networkConnectionsMOB = networkConnectionsMOB;
	}

	public ESXServerInfo getSupportInfo() {
		return supportInfo;
	}

	public void setSupportInfo(ESXServerInfo supportInfo) {
		this.supportInfo = supportInfo;
	}

	public VMStorage[] getVmStorages() {
		return vmStorages;
	}

	public void setVmStorages(VMStorage[] vmStorages) {
		this.vmStorages = vmStorages;
	}
}
