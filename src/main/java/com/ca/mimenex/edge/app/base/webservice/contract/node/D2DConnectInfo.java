package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class D2DConnectInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object password;
	private Object port;
	private Object protocol;
	private Object username;

	public D2DConnectInfo() {
	}

	public Object getPassword() {
		return password;
	}

	public Object getPort() {
		return port;
	}

	public Object getProtocol() {
		return protocol;
	}

	public Object getUsername() {
		return username;
	}
}
