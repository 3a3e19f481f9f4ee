package com.ca.mimenex.edge.app.base.webservice.contract.vcm;

import java.io.Serializable;

public class MonitorHyperVInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean installed;
	private Object networkAdapterTypes;
	private Object networks;
	private Object serverInfo;
	private boolean validOS;

	public MonitorHyperVInfo() {
	}

	public boolean isInstalled() {
		return installed;
	}

	public Object getNetworkAdapterTypes() {
		return networkAdapterTypes;
	}

	public Object getNetworks() {
		return networks;
	}

	public Object getServerInfo() {
		return serverInfo;
	}

	public boolean isValidOS() {
		return validOS;
	}
}
