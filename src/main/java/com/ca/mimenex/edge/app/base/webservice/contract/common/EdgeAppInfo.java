/*
 * Carries what the console reports about itself: the host name, version information and a map of
 * preferences, each through a plain getter and setter.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;
import java.util.Map;

public class EdgeAppInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appHostName;
	private EdgeVersionInfo version;
	/**
	 * Null until set; the setter keeps the caller's map itself, so later changes to that map show
	 * through the getter.
	 */
	private Map<String, String> preferences;

	public String getAppHostName() {
		return appHostName;
	}

	public void setAppHostName(String appHostName) {
		this.appHostName = appHostName;
	}

	public EdgeVersionInfo getVersion() {
		return version;
	}

	public void setVersion(EdgeVersionInfo version) {
		this.version = version;
	}

	public Map<String, String> getPreferences() {
		return preferences;
	}

	public void setPreferences(Map<String, String> preferences) {
		this.preferences = preferences;
	}
}
