/*
 * Holds the IPv4 settings of one network adapter: its address, mask, gateway, DNS and WINS lists,
 * together with its id, name and DHCP flags. The lists are created with the object and have no
 * setters, so callers fill them in place through the getters. clone gives an adapter whose lists
 * can be edited on their own.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.networkmapping;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdapterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each list starts empty rather than null, so getters never return null on a freshly built
	 * adapter, and clone can fill its copy with addAll.
	 */
	private List<IPv4Address> ipAddresses = new ArrayList<IPv4Address>();
	private List<IPv4Address> subnetMasks = new ArrayList<IPv4Address>();
	private List<IPv4Address> gateways = new ArrayList<IPv4Address>();
	private List<IPv4Address> dnsServers = new ArrayList<IPv4Address>();
	private List<IPv4Address> winsServers = new ArrayList<IPv4Address>();
	private String adapterId;
	private String adapterName;
	private boolean dhcpEnabled;
	private boolean dhcpEnabledForDns;
	private boolean emptyAdapter;

	public AdapterInfo() {
	}

	/**
	 * Returns the live list, not a copy: adding to it changes this adapter.
	 */
	public List<IPv4Address> getIpAddresses() {
		return ipAddresses;
	}

	public List<IPv4Address> getSubnetMasks() {
		return subnetMasks;
	}

	public List<IPv4Address> getGateways() {
		return gateways;
	}

	public List<IPv4Address> getDnsServers() {
		return dnsServers;
	}

	public List<IPv4Address> getWinsServers() {
		return winsServers;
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

	/**
	 * dhcpEnabledForDns has a setter but no getter; within this class it is read only by clone.
	 */
	public void setDhcpEnabledForDns(boolean dhcpEnabledForDns) {
		this.dhcpEnabledForDns = dhcpEnabledForDns;
	}

	public boolean isEmptyAdapter() {
		return emptyAdapter;
	}

	/**
	 * A copy with its own address lists, so that the copy's lists can be changed without touching
	 * this adapter.
	 */
	public AdapterInfo clone() {
		AdapterInfo copy = new AdapterInfo();
		copy.adapterId = adapterId;
		copy.adapterName = adapterName;
		copy.dhcpEnabled = dhcpEnabled;
		copy.dhcpEnabledForDns = dhcpEnabledForDns;
		copy.emptyAdapter = emptyAdapter;
		// addAll copies references, so the copy gets its own list but the same IPv4Address
		// objects; calling setByString on an element of one adapter also changes the element seen
		// by the other.
		copy.ipAddresses.addAll(ipAddresses);
		copy.subnetMasks.addAll(subnetMasks);
		copy.gateways.addAll(gateways);
		copy.dnsServers.addAll(dnsServers);
		copy.winsServers.addAll(winsServers);
		return copy;
	}
}
