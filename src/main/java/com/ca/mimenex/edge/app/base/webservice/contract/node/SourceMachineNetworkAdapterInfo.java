/*
 * Describes one network adapter of a source machine: its description and MAC address, its default
 * and policy-set network type and virtual network, the choices offered for each, whether to keep
 * the backup's settings, and the current and saved IP settings. copy produces an independent
 * duplicate, and copyIpSettings duplicates each IP setting list entry by entry. BeanModelTag lets
 * GXT wrap it as a bean model for the UI.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.extjs.gxt.ui.client.data.BeanModelTag;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SourceMachineNetworkAdapterInfo implements Serializable, BeanModelTag {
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

	/**
	 * A copy that shares no list or IP setting with this adapter.
	 */
	public SourceMachineNetworkAdapterInfo copy() {
		SourceMachineNetworkAdapterInfo copy = new SourceMachineNetworkAdapterInfo();
		// Strings and booleans are assigned directly; strings are immutable, so sharing them
		// cannot carry edits between the two objects.
		copy.adapterDescription = adapterDescription;
		copy.defaultNetworkType = defaultNetworkType;
		copy.defaultVirtualNetwork = defaultVirtualNetwork;
		copy.keepWithBackup = keepWithBackup;
		copy.macAddress = macAddress;
		copy.nICTypeFromPolicy = nICTypeFromPolicy;
		copy.policyNICType = policyNICType;
		copy.policyVirtualName = policyVirtualName;
		copy.virtualNameFromPolicy = virtualNameFromPolicy;
		// A null list stays null rather than becoming empty, so callers can still tell unset from
		// empty on the copy.
		copy.networkTypeList = networkTypeList == null ? null : new ArrayList<String>(networkTypeList);
		copy.virtualNetworkList = virtualNetworkList == null ? null : new ArrayList<String>(virtualNetworkList);
		// IP settings need more than a new list, because their elements are objects that could
		// otherwise be edited through either adapter.
		copy.ipSettings = copyIpSettings(ipSettings);
		copy.savedIpSettings = copyIpSettings(savedIpSettings);
		return copy;
	}

	private static List<IPSettingForADR> copyIpSettings(List<IPSettingForADR> settings) {
		// Null in, null out, matching how copy handles the string lists.
		if (settings == null) {
			return null;
		}
		List<IPSettingForADR> copy = new ArrayList<IPSettingForADR>();
		// Order is kept and null entries stay null; every other entry goes through
		// IPSettingForADR.copy, so [a, null] becomes [a.copy(), null].
		for (IPSettingForADR setting : settings) {
			copy.add(setting == null ? null : setting.copy());
		}
		return copy;
	}
}
