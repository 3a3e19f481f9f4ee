/*
 * Serializable description of a network adapter: name, description, type, MAC address, network
 * label and two forms of IP settings, flat fields for addresses, gateway, mask and a DNS pair, and
 * a list of IPSetting objects. HyperVNetworkAdapter and VMwareNetworkAdapter extend it without
 * adding fields. Members are plain fields with getters and setters.
 */
package com.ca.arcflash.jobscript.failover;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetworkAdapter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String adapterDesc;
	private String adapterName;
	private String adapterType;
	private String alternateDNS;
	private String gateway;
	/**
	 * Starts empty; the field named IP gives the accessors getIP and setIP, and MACAddress
	 * likewise gives getMACAddress.
	 */
	private List<String> IP = new ArrayList<String>();
	/**
	 * Kept beside the flat fields; nothing here keeps this list in step with IP, gateway,
	 * subnetMask or the DNS strings, so the two forms may disagree.
	 */
	private List<IPSetting> ipSettings = new ArrayList<IPSetting>();
	private String MACAddress;
	private String networkLabel;
	private String preferredDNS;
	private String subnetMask;
	/**
	 * Plain flags that leave preferredDNS, alternateDNS and the IP list untouched when set to
	 * true.
	 */
	private boolean dynamicDNS;
	private boolean dynamicIP;

	public String getAdapterDesc() {
		return adapterDesc;
	}

	public void setAdapterDesc(String adapterDesc) {
		this.adapterDesc = adapterDesc;
	}

	public String getAdapterName() {
		return adapterName;
	}

	public void setAdapterName(String adapterName) {
		this.adapterName = adapterName;
	}

	public String getAdapterType() {
		return adapterType;
	}

	public void setAdapterType(String adapterType) {
		this.adapterType = adapterType;
	}

	public String getAlternateDNS() {
		return alternateDNS;
	}

	public void setAlternateDNS(String alternateDNS) {
		this.alternateDNS = alternateDNS;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public List<String> getIP() {
		return IP;
	}

	public void setIP(List<String> IP) {
		this.IP = IP;
	}

	public List<IPSetting> getIpSettings() {
		return ipSettings;
	}

	public void setIpSettings(List<IPSetting> ipSettings) {
		this.ipSettings = ipSettings;
	}

	public String getMACAddress() {
		return MACAddress;
	}

	public void setMACAddress(String MACAddress) {
		this.MACAddress = MACAddress;
	}

	public String getNetworkLabel() {
		return networkLabel;
	}

	public void setNetworkLabel(String networkLabel) {
		this.networkLabel = networkLabel;
	}

	public String getPreferredDNS() {
		return preferredDNS;
	}

	public void setPreferredDNS(String preferredDNS) {
		this.preferredDNS = preferredDNS;
	}

	public String getSubnetMask() {
		return subnetMask;
	}

	public void setSubnetMask(String subnetMask) {
		this.subnetMask = subnetMask;
	}

	public boolean isDynamicDNS() {
		return dynamicDNS;
	}

	public void setDynamicDNS(boolean dynamicDNS) {
		this.dynamicDNS = dynamicDNS;
	}

	public boolean isDynamicIP() {
		return dynamicIP;
	}

	public void setDynamicIP(boolean dynamicIP) {
		this.dynamicIP = dynamicIP;
	}
}
