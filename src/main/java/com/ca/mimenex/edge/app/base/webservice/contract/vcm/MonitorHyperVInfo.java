/*
 * Serializable report about a host for monitoring. It holds an installed flag, a valid-OS flag,
 * the available network adapter types and networks as string arrays, and the server's
 * ESXServerInfo. Both flags start false.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.vcm;

import com.ca.arcflash.ha.model.ESXServerInfo;
import java.io.Serializable;

public class MonitorHyperVInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean installed;
	/**
	 * Both arrays are stored and returned by reference, so a change through the getter's result or
	 * through the caller's array shows up in this object. Each is null until set.
	 */
	private String[] networkAdapterTypes;
	private String[] networks;
	private ESXServerInfo serverInfo;
	private boolean validOS;

	public MonitorHyperVInfo() {
	}

	public boolean isInstalled() {
		return installed;
	}

	public void setInstalled(boolean installed) {
		this.installed = installed;
	}

	public String[] getNetworkAdapterTypes() {
		return networkAdapterTypes;
	}

	public void setNetworkAdapterTypes(String[] networkAdapterTypes) {
		this.networkAdapterTypes = networkAdapterTypes;
	}

	public String[] getNetworks() {
		return networks;
	}

	public void setNetworks(String[] networks) {
		this.networks = networks;
	}

	public ESXServerInfo getServerInfo() {
		return serverInfo;
	}

	public void setServerInfo(ESXServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	public boolean isValidOS() {
		return validOS;
	}

	public void setValidOS(boolean validOS) {
		this.validOS = validOS;
	}
}
