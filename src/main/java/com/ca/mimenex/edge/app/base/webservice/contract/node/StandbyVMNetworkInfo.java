/*
 * Serializable bean holding a standby VM's network setup: DNS credentials, server type, key file
 * and TTL, plus the list of source machine adapters. clone builds a fresh object and gives it its
 * own adapter list, copying each adapter with SourceMachineNetworkAdapterInfo.copy.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StandbyVMNetworkInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dnsPassword;
	private int dnsServerType;
	private String dnsUsername;
	private String keyFile;
	private List<SourceMachineNetworkAdapterInfo> sourceMachineNetworkAdapterInfo;
	private int ttl;

	public StandbyVMNetworkInfo() {
	}

	public String getDnsPassword() {
		return dnsPassword;
	}

	public void setDnsPassword(String dnsPassword) {
		this.dnsPassword = dnsPassword;
	}

	public int getDnsServerType() {
		return dnsServerType;
	}

	public void setDnsServerType(int dnsServerType) {
		this.dnsServerType = dnsServerType;
	}

	public String getDnsUsername() {
		return dnsUsername;
	}

	public void setDnsUsername(String dnsUsername) {
		this.dnsUsername = dnsUsername;
	}

	public String getKeyFile() {
		return keyFile;
	}

	public void setKeyFile(String keyFile) {
		this.keyFile = keyFile;
	}

	public List<SourceMachineNetworkAdapterInfo> getSourceMachineNetworkAdapterInfo() {
		return sourceMachineNetworkAdapterInfo;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up here; clone is what
	 * separates them.
	 */
	public void setSourceMachineNetworkAdapterInfo(List<SourceMachineNetworkAdapterInfo> sourceMachineNetworkAdapterInfo) {
		this.sourceMachineNetworkAdapterInfo = sourceMachineNetworkAdapterInfo;
	}

	public int getTtl() {
		return ttl;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}

	/**
	 * A snapshot that keeps its values while the adapters of this object are edited in place.
	 */
	public StandbyVMNetworkInfo clone() {
		// Built directly instead of through super.clone, so no CloneNotSupportedException can
		// arise and the class need not implement Cloneable.
		StandbyVMNetworkInfo copy = new StandbyVMNetworkInfo();
		copy.dnsPassword = dnsPassword;
		copy.dnsServerType = dnsServerType;
		copy.dnsUsername = dnsUsername;
		copy.keyFile = keyFile;
		copy.ttl = ttl;
		// A null adapter list stays null on the copy; null entries are kept as null and all others
		// go through copy, so [x, null] becomes [x.copy(), null].
		if (sourceMachineNetworkAdapterInfo != null) {
			copy.sourceMachineNetworkAdapterInfo = new ArrayList<SourceMachineNetworkAdapterInfo>();
			for (SourceMachineNetworkAdapterInfo info : sourceMachineNetworkAdapterInfo) {
				copy.sourceMachineNetworkAdapterInfo.add(info == null ? null : info.copy());
			}
		}
		return copy;
	}
}
