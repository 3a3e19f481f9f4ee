package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class IPSettingForADR implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean dhcp;
	private List<DNSForADR> dnses;
	private List<GatewayForADR> gateways;
	private String iPListToString;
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

	public String getIPListToString() {
		return iPListToString;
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
				sb.append(ip.getIp());
			}
		}
		return sb.toString();
	}
}
