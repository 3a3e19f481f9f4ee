package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import java.io.Serializable;

public class RPSDataStoreNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object datastoreInfo;
	private Object node_name;
	private Object password;
	private Object port;
	private int protocol;
	private Object username;

	public RPSDataStoreNode() {
	}

	public Object getDatastoreInfo() {
		return datastoreInfo;
	}

	public Object getNode_name() {
		return node_name;
	}

	public Object getPassword() {
		return password;
	}

	public Object getPort() {
		return port;
	}

	public int getProtocol() {
		return protocol;
	}

	public Object getUsername() {
		return username;
	}
}
