/*
 * Serializable pair of node and policy UUID strings, stored and returned unchanged; both read null
 * until their setters are called.
 */
package com.ca.arcflash.rps.webservice.replication;

import java.io.Serializable;

public class ManualReplicationItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String nodeUUID;
	private String policyUUID;

	public String getNodeUUID() {
		return nodeUUID;
	}

	public void setNodeUUID(String nodeUUID) {
		this.nodeUUID = nodeUUID;
	}

	public String getPolicyUUID() {
		return policyUUID;
	}

	public void setPolicyUUID(String policyUUID) {
		this.policyUUID = policyUUID;
	}
}
