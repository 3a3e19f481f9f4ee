package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class WinsForADR implements Serializable {
	private static final long serialVersionUID = 1L;
	private String key;
	private String wins;

	public WinsForADR() {
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getWins() {
		return wins;
	}
}
