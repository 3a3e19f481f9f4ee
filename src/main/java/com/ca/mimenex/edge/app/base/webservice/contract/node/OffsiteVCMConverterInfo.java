/*
 * Serializable bean holding the connection settings for one offsite converter: host name, port,
 * protocol, and the user name and password used to log in, plus an id.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import java.io.Serializable;

public class OffsiteVCMConverterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String hostname;
	/**
	 * The id and the port are boxed Integers, so either can be null when unset; unboxing a null
	 * one into an int throws NullPointerException.
	 */
	private Integer id;
	/**
	 * Kept as a plain String and included when the object is serialized.
	 */
	private String password;
	private Integer port;
	private Protocol protocol;
	private String username;

	public OffsiteVCMConverterInfo() {
	}

	public String getHostname() {
		return hostname;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public Integer getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port;
	}

	public Protocol getProtocol() {
		return protocol;
	}

	public void setProtocol(Protocol protocol) {
		this.protocol = protocol;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
