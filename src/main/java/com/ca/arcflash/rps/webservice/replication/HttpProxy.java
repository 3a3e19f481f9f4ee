/*
 * Serializable value object for a proxy endpoint and its optional login, filled either through one
 * of the three constructors or through the setters.
 */
package com.ca.arcflash.rps.webservice.replication;

import java.io.Serializable;

/**
 * The HTTP proxy a replication to a remote server goes through, with its credentials when it
 * requires them.
 */
public class HttpProxy implements Serializable {
	private static final long serialVersionUID = 1L;

	private String server;
	/**
	 * Primitive int, so an unset port reads 0 rather than null.
	 */
	private int port;
	private String userName;
	private String password;

	/**
	 * Leaves every field null or 0, so the fields can be filled through the setters alone.
	 */
	public HttpProxy() {
	}

	public HttpProxy(String server, int port) {
		this.server = server;
		this.port = port;
	}

	public HttpProxy(String server, int port, String userName, String password) {
		// Delegates to the two-argument constructor first, so server and port are set before the
		// credentials.
		this(server, port);
		this.userName = userName;
		this.password = password;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
