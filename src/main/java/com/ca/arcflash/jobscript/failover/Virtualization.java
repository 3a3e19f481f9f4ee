package com.ca.arcflash.jobscript.failover;

import com.ca.arcflash.jobscript.replication.DiskDestination;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Virtualization implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<DiskDestination> diskDestinations = new ArrayList<DiskDestination>();
	private int memorySizeInMB;
	private List<NetworkAdapter> networkAdapters = new ArrayList<NetworkAdapter>();
	private String virtualMachineDisplayName;
	private Integer virtualMachineProcessorNumber;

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
}
