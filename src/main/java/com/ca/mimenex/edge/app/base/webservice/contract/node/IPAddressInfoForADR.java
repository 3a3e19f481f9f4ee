package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class IPAddressInfoForADR implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ip;
	private String key;
	private String subnet;

	public IPAddressInfoForADR() {
	}

	public String getIp() {
		return ip;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSubnet() {
		return subnet;
	}
}
