package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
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

	public void setSourceMachineNetworkAdapterInfo(List<SourceMachineNetworkAdapterInfo> sourceMachineNetworkAdapterInfo) {
		this.sourceMachineNetworkAdapterInfo = sourceMachineNetworkAdapterInfo;
	}

	public int getTtl() {
		return ttl;
	}

	public void setTtl(int ttl) {
		this.ttl = ttl;
	}
}
