/*
 * Holds the settings for the VM created when an instant VM starts. These are the CPU and memory
 * values, display name, host name, config path, data store, description, credentials, a power-on
 * flag, network settings for each adapter as AdapterForInstantVM, and DNS update settings as
 * DNSInfoForIVM. Both StartInstantVMOperation and InstantVMDetail hold one of these.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;
import java.util.List;

public class VMInfoInCPM implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * adapterSetting starts null, unlike the lists inside AdapterForInstantVM, which start empty.
	 */
	private List<AdapterForInstantVM> adapterSetting;
	/**
	 * cPU and memorySize are Integer, so null can mark a value that was not given. Unboxing a null
	 * into an int throws NullPointerException.
	 */
	private Integer cPU;
	private String datastoreName;
	private String description;
	private String hostname;
	private Integer memorySize;
	/**
	 * needpowerOn reads false until set, so the VM is not flagged for power-on by default.
	 */
	private boolean needpowerOn;
	private String password;
	private DNSInfoForIVM updateDNSInfo;
	private String username;
	private String vmConfigPath;
	private String vmDisplayName;

	public VMInfoInCPM() {
	}

	public List<AdapterForInstantVM> getAdapterSetting() {
		return adapterSetting;
	}

	public void setAdapterSetting(List<AdapterForInstantVM> adapterSetting) {
		this.adapterSetting = adapterSetting;
	}

	/**
	 * getCPU and setCPU give bean tools a property named CPU, because a name whose first two
	 * letters are capitals keeps its case.
	 */
	public Integer getCPU() {
		return cPU;
	}

	public void setCPU(Integer cPU) {
		this.cPU = cPU;
	}

	public void setDatastoreName(String datastoreName) {
		this.datastoreName = datastoreName;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public Integer getMemorySize() {
		return memorySize;
	}

	public void setMemorySize(Integer memorySize) {
		this.memorySize = memorySize;
	}

	public void setNeedpowerOn(boolean needpowerOn) {
		this.needpowerOn = needpowerOn;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUpdateDNSInfo(DNSInfoForIVM updateDNSInfo) {
		this.updateDNSInfo = updateDNSInfo;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getVmConfigPath() {
		return vmConfigPath;
	}

	public void setVmConfigPath(String vmConfigPath) {
		this.vmConfigPath = vmConfigPath;
	}

	public void setVmDisplayName(String vmDisplayName) {
		this.vmDisplayName = vmDisplayName;
	}

	public String getVmDisplayName() {
		return vmDisplayName;
	}

	public String getDescription() {
		return description;
	}

	public boolean isNeedpowerOn() {
		return needpowerOn;
	}
}
