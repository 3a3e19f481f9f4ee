/*
 * Serializable bean pairing a DataStoreStatusListElem with a server's connection details: name,
 * port, protocol, username and password.
 */
package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import java.io.Serializable;

public class RPSDataStoreNode implements Serializable {
	private static final long serialVersionUID = 1L;
	private DataStoreStatusListElem datastoreInfo;
	private String node_name;
	private String password;
	/**
	 * port and protocol are ints and read 0 on a freshly constructed instance.
	 */
	private int port;
	private int protocol;
	private String username;

	public RPSDataStoreNode() {
	}

	public DataStoreStatusListElem getDatastoreInfo() {
		return datastoreInfo;
	}

	public String getNode_name() {
		return node_name;
	}

	public String getPassword() {
		return password;
	}

	public int getPort() {
		return port;
	}

	public int getProtocol() {
		return protocol;
	}

	public String getUsername() {
		return username;
	}
}
