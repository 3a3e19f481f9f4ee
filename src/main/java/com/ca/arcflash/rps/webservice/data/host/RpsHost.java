/*
 * Describes a remote server to connect to: display name, host name, numeric id, UUID, port, login
 * name and password, and a switch for HTTP. The accessors read and write fields directly, and
 * MspReplicationSettings uses this type for its server.
 */
package com.ca.arcflash.rps.webservice.data.host;

import java.io.Serializable;

public class RpsHost implements Serializable {
	private static final long serialVersionUID = 1L;

	private String displayName;
	private String password;
	/**
	 * A primitive int, so an unset port reads 0. This class does not check that the port lies in 0
	 * to 65535.
	 */
	private int port;
	/**
	 * The numeric id is kept apart from uuid. Each is set on its own, and neither is derived from
	 * the other.
	 */
	private int rhostId;
	private String rhostname;
	private String username;
	private String uuid;
	/**
	 * A primitive boolean, false until set.
	 */
	private boolean httpProtocol;

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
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

	public int getRhostId() {
		return rhostId;
	}

	public void setRhostId(int rhostId) {
		this.rhostId = rhostId;
	}

	public String getRhostname() {
		return rhostname;
	}

	public void setRhostname(String rhostname) {
		this.rhostname = rhostname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public boolean isHttpProtocol() {
		return httpProtocol;
	}

	public void setHttpProtocol(boolean httpProtocol) {
		this.httpProtocol = httpProtocol;
	}
}
