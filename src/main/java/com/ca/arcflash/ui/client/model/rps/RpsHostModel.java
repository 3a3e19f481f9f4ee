/*
 * Holds a server's connection details in the GXT model's property map under the keys hostName,
 * userName, password, port and isHttpProtocol. Each getter reads back what its setter stored, and
 * returns null for a key never set.
 */
package com.ca.arcflash.ui.client.model.rps;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A recovery point server and how to reach it.
 */
public class RpsHostModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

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

	/**
	 * The port is an Integer rather than an int, so an unset port reads as null, not 0, and
	 * callers that unbox it must check first.
	 */
	public Integer getPort() {
		return get("port");
	}

	public void setPort(Integer port) {
		set("port", port);
	}

	public Boolean getIsHttpProtocol() {
		return get("isHttpProtocol");
	}

	public void setIsHttpProtocol(Boolean isHttpProtocol) {
		set("isHttpProtocol", isHttpProtocol);
	}
}
