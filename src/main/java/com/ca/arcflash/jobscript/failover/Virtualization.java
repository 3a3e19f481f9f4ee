/*
 * Serializable base for failover targets: disk placement as DiskDestination pairs, memory, network
 * adapters, display name, processor count and the host login. HyperV, VMwareESX and
 * VMwareVirtualCenter extend it, and FailoverJobScript holds a list of them. Members are plain
 * fields behind getters and setters.
 */
package com.ca.arcflash.jobscript.failover;

import com.ca.arcflash.jobscript.replication.DiskDestination;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Virtualization implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both lists start empty, and the setters store the passed list itself rather than a copy.
	 */
	private List<DiskDestination> diskDestinations = new ArrayList<DiskDestination>();
	/**
	 * An int of megabytes that is zero until set, while virtualMachineProcessorNumber is a boxed
	 * Integer that stays null until set.
	 */
	private int memorySizeInMB;
	private List<NetworkAdapter> networkAdapters = new ArrayList<NetworkAdapter>();
	private String virtualMachineDisplayName;
	/**
	 * A null here means not set; unboxing it into an int throws NullPointerException.
	 */
	private Integer virtualMachineProcessorNumber;
	/** The hypervisor host and the account that reaches it. */
	private String hostName;
	private String userName;
	private String password;

	public List<DiskDestination> getDiskDestinations() {
		return diskDestinations;
	}

	public void setDiskDestinations(List<DiskDestination> diskDestinations) {
		this.diskDestinations = diskDestinations;
	}

	public int getMemorySizeInMB() {
		return memorySizeInMB;
	}

	public void setMemorySizeInMB(int memorySizeInMB) {
		this.memorySizeInMB = memorySizeInMB;
	}

	public List<NetworkAdapter> getNetworkAdapters() {
		return networkAdapters;
	}

	public void setNetworkAdapters(List<NetworkAdapter> networkAdapters) {
		this.networkAdapters = networkAdapters;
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

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
