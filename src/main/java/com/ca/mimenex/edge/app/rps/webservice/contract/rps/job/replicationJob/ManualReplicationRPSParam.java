package com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.replicationJob;

import java.io.Serializable;

public class ManualReplicationRPSParam implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object dstDataStoreName;
	private Object dstRpsHostName;
	private boolean mspReplicate;
	private Object nodeUuidList;
	private Object replicationItem;
	private Object srcDataStoreName;
	private Object srcRpsHostId;
	private Object srcRpsHostName;

	public ManualReplicationRPSParam() {
	}

	public Object getDstDataStoreName() {
		return dstDataStoreName;
	}

	public Object getDstRpsHostName() {
		return dstRpsHostName;
	}

	public boolean isMspReplicate() {
		return mspReplicate;
	}

	public Object getNodeUuidList() {
		return nodeUuidList;
	}

	public Object getReplicationItem() {
		return replicationItem;
	}

	public Object getSrcDataStoreName() {
		return srcDataStoreName;
	}

	public Object getSrcRpsHostId() {
		return srcRpsHostId;
	}

	public Object getSrcRpsHostName() {
		return srcRpsHostName;
	}
}
