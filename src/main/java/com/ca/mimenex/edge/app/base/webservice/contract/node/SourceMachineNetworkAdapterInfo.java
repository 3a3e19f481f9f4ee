package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class SourceMachineNetworkAdapterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object adapterDescription;
	private String defaultNetworkType;
	private String defaultVirtualNetwork;
	private Object ipSettings;
	private boolean keepWithBackup;
	private Object macAddress;
	private boolean nICTypeFromPolicy;
	private List<String> networkTypeList;
	private String policyNICType;
	private Object policyVirtualName;
	private List<IPSettingForADR> savedIpSettings;
	private boolean virtualNameFromPolicy;
	private Object virtualNetworkList;

	public SourceMachineNetworkAdapterInfo() {
	}

	public Object getAdapterDescription() {
		return adapterDescription;
	}

	public String getDefaultNetworkType() {
		return defaultNetworkType;
	}

	public void setDefaultNetworkType(String defaultNetworkType) {
		this.defaultNetworkType = defaultNetworkType;
	}

	public String getDefaultVirtualNetwork() {
		return defaultVirtualNetwork;
	}

	public void setDefaultVirtualNetwork(String defaultVirtualNetwork) {
		this.defaultVirtualNetwork = defaultVirtualNetwork;
	}

	public Object getIpSettings() {
		return ipSettings;
	}

	public boolean isKeepWithBackup() {
		return keepWithBackup;
	}

	public void setKeepWithBackup(boolean keepWithBackup) {
		this.keepWithBackup = keepWithBackup;
	}

	public Object getMacAddress() {
		return macAddress;
	}

	public boolean isNICTypeFromPolicy() {
		return nICTypeFromPolicy;
	}

	public void setNICTypeFromPolicy(boolean nICTypeFromPolicy) {
		this.nICTypeFromPolicy = nICTypeFromPolicy;
	}

	public List<String> getNetworkTypeList() {
		return networkTypeList;
	}

	public String getPolicyNICType() {
		return policyNICType;
	}

	public Object getPolicyVirtualName() {
		return policyVirtualName;
	}

	public List<IPSettingForADR> getSavedIpSettings() {
		return savedIpSettings;
	}

	public boolean isVirtualNameFromPolicy() {
		return virtualNameFromPolicy;
	}

	public void setVirtualNameFromPolicy(boolean virtualNameFromPolicy) {
		this.virtualNameFromPolicy = virtualNameFromPolicy;
	}

	public Object getVirtualNetworkList() {
		return virtualNetworkList;
	}
}
