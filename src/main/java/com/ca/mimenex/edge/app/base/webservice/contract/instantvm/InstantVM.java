package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class InstantVM implements Serializable {
	private static final long serialVersionUID = 1L;
	private InstantVMDetail detail;
	private int jobId;
	private Object name;
	private Object nodeId;
	private Object nodeName;
	private Object recoveryPoint;
	private Object recoveryServer;
	private Object recoveryServerId;
	private int recoveryServerType;
	private InstantVmStatus status;
	private Object timestamp;
	private String uuid;

	public InstantVM() {
	}

	public InstantVMDetail getDetail() {
		return detail;
	}

	public int getJobId() {
		return jobId;
	}

	public Object getName() {
		return name;
	}

	public Object getNodeId() {
		return nodeId;
	}

	public Object getNodeName() {
		return nodeName;
	}

	public Object getRecoveryPoint() {
		return recoveryPoint;
	}

	public Object getRecoveryServer() {
		return recoveryServer;
	}

	public Object getRecoveryServerId() {
		return recoveryServerId;
	}

	public int getRecoveryServerType() {
		return recoveryServerType;
	}

	public InstantVmStatus getStatus() {
		return status;
	}

	public void setStatus(InstantVmStatus status) {
		this.status = status;
	}

	public Object getTimestamp() {
		return timestamp;
	}

	public String getUuid() {
		return uuid;
	}
}
