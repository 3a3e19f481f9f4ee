package com.ca.arcflash.ui.client.coldstandby.edge.setting;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * The host a virtual standby machine is created on.
 */
public class VirtualizationHost extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * Forgets the host, so that the next one must be entered again.
	 */
	public void clean() {
		map = null;
	}

	public String getHostName() {
		return get("hostName");
	}

	public void setHostName(String hostName) {
		set("hostName", hostName);
	}

	public String getUserName() {
		return get("userName");
	}

	public void setUserName(String userName) {
		set("userName", userName);
	}

	public String getPassword() {
		return get("password");
	}

	public void setPassword(String password) {
		set("password", password);
	}

	public Integer getPort() {
		return get("port");
	}

	public void setPort(Integer port) {
		set("port", port);
	}

	public String getProtocol() {
		return get("protocol");
	}

	public void setProtocol(String protocol) {
		set("protocol", protocol);
	}
}
