/*
 * Holds the network settings for one adapter of an instant VM. These cover names and type, the
 * DHCP, auto-DNS and auto-WINS flags, a default-connect flag, and lists of DNS servers, gateways,
 * WINS servers and IP/subnet pairs held as IPForInstantVM. VMInfoInCPM keeps a list of these
 * adapters, one per network card it describes.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdapterForInstantVM implements Serializable {
	private static final long serialVersionUID = 1L;
	private String adapterName;
	private String adapterType;
	private boolean autodns;
	private boolean autowins;
	private boolean defaultConnect;
	/**
	 * The dhcp flag and the ipInfos list are independent fields, and nothing here clears the
	 * addresses when dhcp is true.
	 */
	private boolean dhcp;
	private String displayName;
	/**
	 * The four lists start empty, not null, so a caller can add to a fresh instance through the
	 * getters. The setters replace the list object itself and store a null as given, after which
	 * adding through the getter throws NullPointerException.
	 */
	private List<String> dnsList = new ArrayList<String>();
	private List<String> gateWayList = new ArrayList<String>();
	private List<IPForInstantVM> ipInfos = new ArrayList<IPForInstantVM>();
	private String networkType;
	private List<String> winsList = new ArrayList<String>();
	private String adapterDesc;
	private String networkID;
	private boolean vds;

	public AdapterForInstantVM() {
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

	public boolean isAutodns() {
		return autodns;
	}

	public void setAutodns(boolean autodns) {
		this.autodns = autodns;
	}

	public boolean isAutowins() {
		return autowins;
	}

	public void setAutowins(boolean autowins) {
		this.autowins = autowins;
	}

	public boolean isDefaultConnect() {
		return defaultConnect;
	}

	public void setDefaultConnect(boolean defaultConnect) {
		this.defaultConnect = defaultConnect;
	}

	public boolean isDhcp() {
		return dhcp;
	}

	public void setDhcp(boolean dhcp) {
		this.dhcp = dhcp;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Returns the live list, not a copy, so changes the caller makes show up in this adapter.
	 */
	public List<String> getDnsList() {
		return dnsList;
	}

	public void setDnsList(List<String> dnsList) {
		this.dnsList = dnsList;
	}

	public List<String> getGateWayList() {
		return gateWayList;
	}

	public void setGateWayList(List<String> gateWayList) {
		this.gateWayList = gateWayList;
	}

	/**
	 * Returns the live list as well. Each IPForInstantVM added here pairs one address with its
	 * subnet.
	 */
	public List<IPForInstantVM> getIpInfos() {
		return ipInfos;
	}

	public void setIpInfos(List<IPForInstantVM> ipInfos) {
		this.ipInfos = ipInfos;
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public List<String> getWinsList() {
		return winsList;
	}

	public void setWinsList(List<String> winsList) {
		this.winsList = winsList;
	}

	public void setAdapterDesc(String adapterDesc) {
		this.adapterDesc = adapterDesc;
	}

	public void setNetworkID(String networkID) {
		this.networkID = networkID;
	}

	public void setVDS(boolean vds) {
		this.vds = vds;
	}
}
