/*
 * Serializable IP configuration: DNS and WINS servers as strings, gateways and addresses as
 * objects, and flags for DHCP and automatic DNS and WINS. The four lists start empty and the
 * setters replace them by reference.
 */
package com.ca.arcflash.jobscript.failover;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IPSetting implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<String> dnses = new ArrayList<String>();
	private List<Gateway> gateways = new ArrayList<Gateway>();
	private List<IPAddressInfo> ipAddresses = new ArrayList<IPAddressInfo>();
	private List<String> wins = new ArrayList<String>();
	/**
	 * Flags and lists are independent: setting dhcp or an auto flag to true keeps any entries
	 * already in ipAddresses, dnses or wins, and readers decide which one applies.
	 */
	private boolean autoDNS;
	private boolean autoWins;
	private boolean dhcp;

	public List<String> getDnses() {
		return dnses;
	}

	public void setDnses(List<String> dnses) {
		this.dnses = dnses;
	}

	public List<Gateway> getGateways() {
		return gateways;
	}

	public void setGateways(List<Gateway> gateways) {
		this.gateways = gateways;
	}

	public List<IPAddressInfo> getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(List<IPAddressInfo> ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	public List<String> getWins() {
		return wins;
	}

	public void setWins(List<String> wins) {
		this.wins = wins;
	}

	public boolean isAutoDNS() {
		return autoDNS;
	}

	public void setAutoDNS(boolean autoDNS) {
		this.autoDNS = autoDNS;
	}

	public boolean isAutoWins() {
		return autoWins;
	}

	public void setAutoWins(boolean autoWins) {
		this.autoWins = autoWins;
	}

	public boolean isDhcp() {
		return dhcp;
	}

	public void setDhcp(boolean dhcp) {
		this.dhcp = dhcp;
	}
}
