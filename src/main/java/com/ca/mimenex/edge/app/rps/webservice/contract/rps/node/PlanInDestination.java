/*
 * Serializable bean for one plan within a destination: its name, a recovery point count and the
 * list of ProtectedNodeInDestination entries under it.
 */
package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import java.io.Serializable;
import java.util.List;

public class PlanInDestination implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<ProtectedNodeInDestination> nodeList;
	private String planName;
	/**
	 * A long that starts at 0 and is not derived from nodeList; callers set it separately.
	 */
	private long recoveryPointCount;

	public PlanInDestination() {
	}

	public List<ProtectedNodeInDestination> getNodeList() {
		return nodeList;
	}

	public void setNodeList(List<ProtectedNodeInDestination> nodeList) {
		this.nodeList = nodeList;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public long getRecoveryPointCount() {
		return recoveryPointCount;
	}

	public void setRecoveryPointCount(long recoveryPointCount) {
		this.recoveryPointCount = recoveryPointCount;
	}
}
