/*
 * Pairs one IP address with its subnet, both as strings with no format check. AdapterForInstantVM
 * keeps a list of these.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class IPForInstantVM implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ip;
	private String subnet;

	public IPForInstantVM() {
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getSubnet() {
		return subnet;
	}

	public void setSubnet(String subnet) {
		this.subnet = subnet;
	}
}
