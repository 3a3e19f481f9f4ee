/*
 * Serializable parameter bean for a replication. It names the source server by id and name, the
 * source and destination data stores, and the destination server, and carries the node UUIDs and
 * one ManualReplicationItem.
 */
package com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.replicationJob;

import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import java.io.Serializable;
import java.util.List;

public class ManualReplicationRPSParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private String dstDataStoreName;
	private String dstRpsHostName;
	private boolean mspReplicate;
	private List<String> nodeUuidList;
	/**
	 * A single item, stored by reference exactly as passed to setReplicationItem.
	 */
	private ManualReplicationItem replicationItem;
	private String srcDataStoreName;
	/**
	 * An int, so it reads 0 until setSrcRpsHostId runs; the name fields beside it stay null until
	 * set.
	 */
	private int srcRpsHostId;
	private String srcRpsHostName;

	public ManualReplicationRPSParam() {
	}

	public String getDstDataStoreName() {
		return dstDataStoreName;
	}

	public String getDstRpsHostName() {
		return dstRpsHostName;
	}

	/**
	 * Reads a primitive flag that is false on a new instance.
	 */
	public boolean isMspReplicate() {
		return mspReplicate;
	}

	public List<String> getNodeUuidList() {
		return nodeUuidList;
	}

	public ManualReplicationItem getReplicationItem() {
		return replicationItem;
	}

	public String getSrcDataStoreName() {
		return srcDataStoreName;
	}

	public int getSrcRpsHostId() {
		return srcRpsHostId;
	}

	public String getSrcRpsHostName() {
		return srcRpsHostName;
	}

	public void setDstDataStoreName(String dstDataStoreName) {
		this.dstDataStoreName = dstDataStoreName;
	}

	public void setDstRpsHostName(String dstRpsHostName) {
		this.dstRpsHostName = dstRpsHostName;
	}

	public void setReplicationItem(ManualReplicationItem replicationItem) {
		this.replicationItem = replicationItem;
	}

	public void setSrcDataStoreName(String srcDataStoreName) {
		this.srcDataStoreName = srcDataStoreName;
	}

	public void setSrcRpsHostId(int srcRpsHostId) {
		this.srcRpsHostId = srcRpsHostId;
	}

	public void setSrcRpsHostName(String srcRpsHostName) {
		this.srcRpsHostName = srcRpsHostName;
	}
}
