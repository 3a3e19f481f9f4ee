/*
 * Holds the proxy host, port, credentials and two flags as a plain Serializable bean. Values are
 * stored exactly as set: the port is not checked against the 0–65535 range, and nothing here ties
 * the credential fields to the authentication flag.
 */
package com.ca.arcflash.webservice.data.PM;

import java.io.Serializable;

public class ProxySettings implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a String and, since the field is not transient, written with the rest of the object
	 * by Java serialization.
	 */
	private String proxyPassword;
	private String proxyServerName;
	private int proxyServerPort;
	private String proxyUserName;
	private boolean proxyRequiresAuth;
	private boolean useProxy;

	public String getProxyPassword() {
		return proxyPassword;
	}

	public void setProxyPassword(String proxyPassword) {
		this.proxyPassword = proxyPassword;
	}

	public String getProxyServerName() {
		return proxyServerName;
	}

	public void setProxyServerName(String proxyServerName) {
		this.proxyServerName = proxyServerName;
	}

	public int getProxyServerPort() {
		return proxyServerPort;
	}

	public void setProxyServerPort(int proxyServerPort) {
		this.proxyServerPort = proxyServerPort;
	}

	public String getProxyUserName() {
		return proxyUserName;
	}

	public void setProxyUserName(String proxyUserName) {
		this.proxyUserName = proxyUserName;
	}

	public boolean isProxyRequiresAuth() {
		return proxyRequiresAuth;
	}

	public void setProxyRequiresAuth(boolean proxyRequiresAuth) {
		this.proxyRequiresAuth = proxyRequiresAuth;
	}

	public boolean isUseProxy() {
		return useProxy;
	}

	public void setUseProxy(boolean useProxy) {
		this.useProxy = useProxy;
	}
}
