package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import java.io.Serializable;

public class NodeFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	public NodeFilter() {
	}

	public enum NodeFilterType {
		Common,
		GateWay,
		JobStatus,
		LastBackupStatus,
		NodeStatus,
		NotNullField,
		PlanProtectionType,
		RemoteDeployStatus;
	}
}
