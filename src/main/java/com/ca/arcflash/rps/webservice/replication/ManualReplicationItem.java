package com.ca.arcflash.rps.webservice.replication;

import java.io.Serializable;

public class ManualReplicationItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nodeUUID;

	public String getNodeUUID() {
		return nodeUUID;
	}

	public void setNodeUUID(String nodeUUID) {
		this.nodeUUID = nodeUUID;
	}
}
