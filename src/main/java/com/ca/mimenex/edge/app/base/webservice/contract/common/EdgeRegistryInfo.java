/*
 * Holds the application path, console URL and agent URL as plain strings, stored as given, with no
 * check on format or reachability.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class EdgeRegistryInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String appPath;
	private String consoleUrl;
	private String agentUrl;

	public String getAppPath() {
		return appPath;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public String getConsoleUrl() {
		return consoleUrl;
	}

	public void setConsoleUrl(String consoleUrl) {
		this.consoleUrl = consoleUrl;
	}

	public String getAgentUrl() {
		return agentUrl;
	}

	public void setAgentUrl(String agentUrl) {
		this.agentUrl = agentUrl;
	}
}
