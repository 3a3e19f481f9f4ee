/*
 * Pairs a policy UUID with a node UUID as one serializable item. Both are plain strings with no
 * format check and are null until set.
 */
package com.ca.arcflash.rps.webservice.data;

import java.io.Serializable;

public class ManualFilecopyItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private String policyUUID;
	private String nodeUUID;

	public String getPolicyUUID() {
		return policyUUID;
	}

	public void setPolicyUUID(String policyUUID) {
		this.policyUUID = policyUUID;
	}

	public String getNodeUUID() {
		return nodeUUID;
	}

	public void setNodeUUID(String nodeUUID) {
		this.nodeUUID = nodeUUID;
	}
}
