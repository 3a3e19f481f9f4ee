/*
 * Holds a vCenter name, credentials, protocol and port as GXT model properties; only the port
 * getter fills in a default.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A vCenter server and how to sign in to it.
 */
public class VirtualCenterModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public String getVcName() {
		return get("vcName");
	}

	public void setVcName(String vcName) {
		set("vcName", vcName);
	}

	public String getUsername() {
		return get("username");
	}

	public void setUsername(String username) {
		set("username", username);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		set("password", password);
	}

	public String getProtocol() {
		return get("protocol");
	}

	public void setProtocol(String protocol) {
		set("protocol", protocol);
	}

	/**
	 * Unset gives 0, which callers cannot tell from an explicit port 0; setPort boxes an int, so
	 * the key must hold an Integer.
	 */
	public int getPort() {
		Integer value = get("port");
		return value == null ? 0 : value;
	}

	public void setPort(int port) {
		set("port", port);
	}
}
