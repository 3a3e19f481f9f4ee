/*
 * Serializable connection settings for an ESX or vSphere server: host name, port, user name,
 * password, an id, and the protocol as a plain int code.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.vSphere;

import java.io.Serializable;

public class EsxVSphere implements Serializable {
	private static final long serialVersionUID = 1L;
	private String hostname;
	/**
	 * Has only a getter, so it stays 0 after the no-argument constructor.
	 */
	private int id;
	private String password;
	private int port;
	/**
	 * A raw int, unlike the Protocol enum held by the storage appliance and vSphere proxy classes.
	 * This class does no mapping between the two.
	 */
	private int protocol;
	private String username;

	public EsxVSphere() {
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public int getId() {
		return id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public int getProtocol() {
		return protocol;
	}

	public void setProtocol(int protocol) {
		this.protocol = protocol;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
