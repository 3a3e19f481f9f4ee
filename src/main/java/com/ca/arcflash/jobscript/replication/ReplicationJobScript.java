/*
 * Extends the job script base with replication data: a list of destinations, a count of standby
 * snapshots, a virtualization type and a switch for taking the retention count from the source.
 * The accessors only read and write the fields, and the destination list is handed out and taken
 * in by reference.
 */
package com.ca.arcflash.jobscript.replication;

import com.ca.arcflash.jobscript.base.JobScript;
import com.ca.arcflash.jobscript.failover.VirtualizationType;
import java.util.ArrayList;
import java.util.List;

public class ReplicationJobScript extends JobScript {
	private static final long serialVersionUID = 1L;

	/**
	 * Empty at first, so destinations can be appended through the getter. It can hold
	 * ReplicationDestination or its subclasses that carry a datastore name.
	 */
	private List<ReplicationDestination> replicationDestination = new ArrayList<ReplicationDestination>();
	/**
	 * A primitive int, so an unset count reads 0.
	 */
	private int standbySnapshots;
	private VirtualizationType virtualType;
	private boolean useSourceRetentionCount;

	public List<ReplicationDestination> getReplicationDestination() {
		return replicationDestination;
	}

	public void setReplicationDestination(List<ReplicationDestination> replicationDestination) {
		this.replicationDestination = replicationDestination;
	}

	public int getStandbySnapshots() {
		return standbySnapshots;
	}

	public void setStandbySnapshots(int standbySnapshots) {
		this.standbySnapshots = standbySnapshots;
	}

	public VirtualizationType getVirtualType() {
		return virtualType;
	}

	public void setVirtualType(VirtualizationType virtualType) {
		this.virtualType = virtualType;
	}

	public boolean isUseSourceRetentionCount() {
		return useSourceRetentionCount;
	}

	public void setUseSourceRetentionCount(boolean useSourceRetentionCount) {
		this.useSourceRetentionCount = useSourceRetentionCount;
	}
}
