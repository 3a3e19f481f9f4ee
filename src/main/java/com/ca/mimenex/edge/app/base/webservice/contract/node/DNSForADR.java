package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class DNSForADR implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dns;
	private String key;

	public DNSForADR() {
	}

	public String getDns() {
		return dns;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
