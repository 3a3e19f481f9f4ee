package com.ca.mimenex.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;
import java.util.List;

public class AdapterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String adapterId;
	private String adapterName;
	private boolean dhcpEnabled;
	private boolean dhcpEnabledForDns;
	private String dnsServers;
	private boolean emptyAdapter;
	private List<IPv4Address> gateways;
	private String ipAddresses;
	private List<IPv4Address> subnetMasks;
	private List<IPv4Address> winsServers;

	public AdapterInfo() {
	}

	public String getAdapterId() {
		return adapterId;
	}

	public String getAdapterName() {
		return adapterName;
	}

	public boolean isDhcpEnabled() {
		return dhcpEnabled;
	}

	public void setDhcpEnabled(boolean dhcpEnabled) {
		this.dhcpEnabled = dhcpEnabled;
	}

	public void setDhcpEnabledForDns(boolean dhcpEnabledForDns) {
		this.dhcpEnabledForDns = dhcpEnabledForDns;
	}

	public String getDnsServers() {
		return dnsServers;
	}

	public boolean isEmptyAdapter() {
		return emptyAdapter;
	}

	public List<IPv4Address> getGateways() {
		return gateways;
	}

	public String getIpAddresses() {
		return ipAddresses;
	}

	public List<IPv4Address> getSubnetMasks() {
		return subnetMasks;
	}

	public List<IPv4Address> getWinsServers() {
		return winsServers;
	}
}
