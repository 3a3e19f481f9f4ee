/*
 * Failover job script: a list of Virtualization targets, the chosen VirtualizationType, and flags
 * and a timeout for automatic failover. Members are plain fields behind getters and setters.
 */
package com.ca.arcflash.jobscript.failover;

import com.ca.arcflash.jobscript.base.JobScript;
import java.util.ArrayList;
import java.util.List;

public class FailoverJobScript extends JobScript {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list; entries may be any Virtualization subclass, such as HyperV or
	 * VMwareESX, and the setter replaces the list by reference.
	 */
	private List<Virtualization> failoverMechanism = new ArrayList<Virtualization>();
	/**
	 * Stored apart from the list, so nothing here checks that it matches the classes of the list
	 * entries.
	 */
	private VirtualizationType virtualType;
	private boolean autoFailover;
	private boolean configuredSameDatastore;
	private boolean configuredSameNetwork;
	/**
	 * A boxed Integer, so null means not set, unlike the int fields that default to zero; unboxing
	 * a null return into an int throws NullPointerException.
	 */
	private Integer heartBeatFailoverTimeoutInSecond;

	public List<Virtualization> getFailoverMechanism() {
		return failoverMechanism;
	}

	public void setFailoverMechanism(List<Virtualization> failoverMechanism) {
		this.failoverMechanism = failoverMechanism;
	}

	public VirtualizationType getVirtualType() {
		return virtualType;
	}

	public void setVirtualType(VirtualizationType virtualType) {
		this.virtualType = virtualType;
	}

	public boolean isAutoFailover() {
		return autoFailover;
	}

	public void setAutoFailover(boolean autoFailover) {
		this.autoFailover = autoFailover;
	}

	public boolean isConfiguredSameDatastore() {
		return configuredSameDatastore;
	}

	public void setConfiguredSameDatastore(boolean configuredSameDatastore) {
		this.configuredSameDatastore = configuredSameDatastore;
	}

	public boolean isConfiguredSameNetwork() {
		return configuredSameNetwork;
	}

	public void setConfiguredSameNetwork(boolean configuredSameNetwork) {
		this.configuredSameNetwork = configuredSameNetwork;
	}

	public Integer getHeartBeatFailoverTimeoutInSecond() {
		return heartBeatFailoverTimeoutInSecond;
	}

	public void setHeartBeatFailoverTimeoutInSecond(Integer heartBeatFailoverTimeoutInSecond) {
		this.heartBeatFailoverTimeoutInSecond = heartBeatFailoverTimeoutInSecond;
	}
}
