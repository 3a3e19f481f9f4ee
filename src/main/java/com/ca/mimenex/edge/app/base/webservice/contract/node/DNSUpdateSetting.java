/*
 * Holds a DNS server address together with the target and source IP addresses, each kept as a
 * single String and stored as given.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class DNSUpdateSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dnsAddress;
	private String ipAddresses;
	private String sourceIPAddresses;

	public DNSUpdateSetting() {
	}

	public String getDnsAddress() {
		return dnsAddress;
	}

	public void setDnsAddress(String dnsAddress) {
		this.dnsAddress = dnsAddress;
	}

	public String getIpAddresses() {
		return ipAddresses;
	}

	public void setIpAddresses(String ipAddresses) {
		this.ipAddresses = ipAddresses;
	}

	public String getSourceIPAddresses() {
		return sourceIPAddresses;
	}

	public void setSourceIPAddresses(String sourceIPAddresses) {
		this.sourceIPAddresses = sourceIPAddresses;
	}
}
