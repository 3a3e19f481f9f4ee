package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class SourceMachineNetworkAdapterInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String adapterDescription;
	private String defaultNetworkType;
	private String defaultVirtualNetwork;
	private List<IPSettingForADR> ipSettings;
	private boolean keepWithBackup;
	private String macAddress;
	private boolean nICTypeFromPolicy;
	private List<String> networkTypeList;
	private String policyNICType;
	private String policyVirtualName;
	private List<IPSettingForADR> savedIpSettings;
	private boolean virtualNameFromPolicy;
	private List<String> virtualNetworkList;

	public SourceMachineNetworkAdapterInfo() {
	}

	public String getAdapterDescription() {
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

	public List<IPSettingForADR> getIpSettings() {
		return ipSettings;
	}

	public boolean isKeepWithBackup() {
		return keepWithBackup;
	}

	public void setKeepWithBackup(boolean keepWithBackup) {
		this.keepWithBackup = keepWithBackup;
	}

	public String getMacAddress() {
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

	public String getPolicyVirtualName() {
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

	public List<String> getVirtualNetworkList() {
		return virtualNetworkList;
	}
}
