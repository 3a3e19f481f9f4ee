/*
 * Holds one replication target's virtual machine settings: its disk and network adapter lists,
 * resource pool name and reference, a proxy switch, memory size, display name and processor count.
 * It is a serializable bean with no logic. Each getter returns the field itself and each setter
 * stores the given reference, so the two lists are shared with callers, not copied. Subclasses in
 * this package add a datastore name.
 */
package com.ca.arcflash.jobscript.replication;

import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReplicationDestination implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so a fresh object can be filled through
	 * getDiskDestinations().add(...). setDiskDestinations can replace it with null, and after that
	 * such a call throws.
	 */
	private List<DiskDestination> diskDestinations = new ArrayList<DiskDestination>();
	/**
	 * Works like the disk list: empty at first, returned live, and replaceable by any list or by
	 * null.
	 */
	private List<NetworkAdapter> networkAdapters = new ArrayList<NetworkAdapter>();
	private String resourcePool;
	private String resourcePoolRef;
	private boolean proxyEnabled;
	/**
	 * A Boolean, so it stays null when never set, and readers must tell null apart from false.
	 * proxyEnabled, a primitive, is false by default instead.
	 */
	private Boolean configuredSameNetwork;
	private int memorySizeInMB;
	private String virtualMachineDisplayName;
	/**
	 * Nullable like configuredSameNetwork, whereas memorySizeInMB is a primitive that reads 0
	 * until set.
	 */
	private Integer virtualMachineProcessorNumber;

	public List<DiskDestination> getDiskDestinations() {
		return diskDestinations;
	}

	public void setDiskDestinations(List<DiskDestination> diskDestinations) {
		this.diskDestinations = diskDestinations;
	}

	public List<NetworkAdapter> getNetworkAdapters() {
		return networkAdapters;
	}

	public void setNetworkAdapters(List<NetworkAdapter> networkAdapters) {
		this.networkAdapters = networkAdapters;
	}

	public String getResourcePool() {
		return resourcePool;
	}

	public void setResourcePool(String resourcePool) {
		this.resourcePool = resourcePool;
	}

	public String getResourcePoolRef() {
		return resourcePoolRef;
	}

	public void setResourcePoolRef(String resourcePoolRef) {
		this.resourcePoolRef = resourcePoolRef;
	}

	public boolean isProxyEnabled() {
		return proxyEnabled;
	}

	public void setProxyEnabled(boolean proxyEnabled) {
		this.proxyEnabled = proxyEnabled;
	}

	public Boolean getConfiguredSameNetwork() {
		return configuredSameNetwork;
	}

	public void setConfiguredSameNetwork(Boolean configuredSameNetwork) {
		this.configuredSameNetwork = configuredSameNetwork;
	}

	public int getMemorySizeInMB() {
		return memorySizeInMB;
	}

	public void setMemorySizeInMB(int memorySizeInMB) {
		this.memorySizeInMB = memorySizeInMB;
	}

	public String getVirtualMachineDisplayName() {
		return virtualMachineDisplayName;
	}

	public void setVirtualMachineDisplayName(String virtualMachineDisplayName) {
		this.virtualMachineDisplayName = virtualMachineDisplayName;
	}

	public Integer getVirtualMachineProcessorNumber() {
		return virtualMachineProcessorNumber;
	}

	public void setVirtualMachineProcessorNumber(Integer virtualMachineProcessorNumber) {
		this.virtualMachineProcessorNumber = virtualMachineProcessorNumber;
	}
}
