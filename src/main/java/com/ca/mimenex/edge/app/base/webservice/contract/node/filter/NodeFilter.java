/*
 * Abstract base for node filters holding only a NodeFilterType tag; the nested enum lists eight
 * kinds. Subclass constructors here leave the tag null until setType runs.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import java.io.Serializable;

public abstract class NodeFilter implements Serializable {
	private static final long serialVersionUID = 1L;
	private NodeFilterType type;

	public NodeFilter() {
	}

	public NodeFilterType getType() {
		return type;
	}

	public void setType(NodeFilterType type) {
		this.type = type;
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
