package com.ca.mimenex.edge.app.base.webservice.contract.vcm;

import com.ca.arcflash.ha.model.ESXServerInfo;
import java.io.Serializable;

public class MonitorHyperVInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean installed;
	private String[] networkAdapterTypes;
	private String[] networks;
	private ESXServerInfo serverInfo;
	private boolean validOS;

	public MonitorHyperVInfo() {
	}

	public boolean isInstalled() {
		return installed;
	}

	public String[] getNetworkAdapterTypes() {
		return networkAdapterTypes;
	}

	public String[] getNetworks() {
		return networks;
	}

	public ESXServerInfo getServerInfo() {
		return serverInfo;
	}

	public boolean isValidOS() {
		return validOS;
	}
}
