package com.ca.mimenex.edge.app.base.webservice.contract.discovery;

import java.io.Serializable;

public class DiscoverySetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object hostname;
	private int id;
	private Object username;

	public DiscoverySetting() {
	}

	public Object getHostname() {
		return hostname;
	}

	public int getId() {
		return id;
	}

	public Object getUsername() {
		return username;
	}
}
