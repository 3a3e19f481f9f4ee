/*
 * Stores the proxy settings as nullable GXT model properties; every getter, including the port and
 * both flags, returns null until its setter runs.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * Proxy server settings.
 */
public class ProxySettingsModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	/**
	 * Returns a Boolean rather than a boolean, so an unset flag is null and must be checked before
	 * unboxing.
	 */
	public Boolean getUseProxy() {
		return get("useProxy");
	}

	public void setUseProxy(Boolean useProxy) {
		set("useProxy", useProxy);
	}

	public String getProxyServerName() {
		return get("proxyServerName");
	}

	public void setProxyServerName(String proxyServerName) {
		set("proxyServerName", proxyServerName);
	}

	public Integer getProxyPort() {
		return get("proxyPort");
	}

	public void setProxyPort(Integer proxyPort) {
		set("proxyPort", proxyPort);
	}

	public Boolean getProxyRequiresAuth() {
		return get("proxyRequiresAuth");
	}

	public void setProxyRequiresAuth(Boolean proxyRequiresAuth) {
		set("proxyRequiresAuth", proxyRequiresAuth);
	}

	/**
	 * The key spells "proxyUserName" with a capital N, unlike "proxyUsername" in EmailConfigModel,
	 * so the two models do not share keys.
	 */
	public String getProxyUserName() {
		return get("proxyUserName");
	}

	public void setProxyUserName(String proxyUserName) {
		set("proxyUserName", proxyUserName);
	}

	public String getProxyPassword() {
		return get("proxyPassword");
	}

	public void setProxyPassword(String proxyPassword) {
		set("proxyPassword", proxyPassword);
	}
}
