/*
 * Groups a DHCP flag with lists of address, gateway, DNS and WINS entries, which are exposed only
 * through getters. copy builds a new setting whose lists and entries are new objects filled field
 * by field, so editing an entry of the copy leaves this setting unchanged. getIPListToString joins
 * the ip of each address entry.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class IPSettingForADR implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean dhcp;
	private List<DNSForADR> dnses;
	private List<GatewayForADR> gateways;
	private List<IPAddressInfoForADR> ips;
	private List<WinsForADR> wins;

	public IPSettingForADR() {
	}

	public boolean isDhcp() {
		return dhcp;
	}

	public List<DNSForADR> getDnses() {
		return dnses;
	}

	public List<GatewayForADR> getGateways() {
		return gateways;
	}

	public List<IPAddressInfoForADR> getIps() {
		return ips;
	}

	public List<WinsForADR> getWins() {
		return wins;
	}

	/**
	 * The addresses of the setting, separated by commas, in list order; empty when there are none.
	 */
	public String getIPListToString() {
		StringBuilder sb = new StringBuilder();
		if (ips != null) {
			for (IPAddressInfoForADR ip : ips) {
				if (sb.length() > 0) {
					sb.append(",");
				}
				// Each entry must be non-null. An entry whose ip is null adds the text null,
				// because that is what StringBuilder.append writes for a null String.
				sb.append(ip.getIp());
			}
		}
		return sb.toString();
	}

	/**
	 * A copy with its own lists and its own address entries.
	 */
	public IPSettingForADR copy() {
		IPSettingForADR copy = new IPSettingForADR();
		copy.dhcp = dhcp;
		// A null list stays null in the copy rather than becoming an empty list; the same holds
		// for the three lists below.
		if (ips != null) {
			copy.ips = new ArrayList<IPAddressInfoForADR>();
			for (IPAddressInfoForADR ip : ips) {
				IPAddressInfoForADR item = new IPAddressInfoForADR();
				// These three values are Strings, which are immutable, so copying their references
				// is enough.
				item.setKey(ip.getKey());
				item.setIp(ip.getIp());
				item.setSubnet(ip.getSubnet());
				copy.ips.add(item);
			}
		}
		if (gateways != null) {
			copy.gateways = new ArrayList<GatewayForADR>();
			for (GatewayForADR gateway : gateways) {
				GatewayForADR item = new GatewayForADR();
				item.setKey(gateway.getKey());
				item.setGatewayAddress(gateway.getGatewayAddress());
				copy.gateways.add(item);
			}
		}
		if (dnses != null) {
			copy.dnses = new ArrayList<DNSForADR>();
			for (DNSForADR dns : dnses) {
				DNSForADR item = new DNSForADR();
				item.setKey(dns.getKey());
				item.setDns(dns.getDns());
				copy.dnses.add(item);
			}
		}
		if (wins != null) {
			copy.wins = new ArrayList<WinsForADR>();
			for (WinsForADR win : wins) {
				WinsForADR item = new WinsForADR();
				item.setKey(win.getKey());
				item.setWins(win.getWins());
				copy.wins.add(item);
			}
		}
		return copy;
	}
}
