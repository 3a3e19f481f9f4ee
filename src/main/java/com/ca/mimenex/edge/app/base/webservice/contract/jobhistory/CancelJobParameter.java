/*
 * Identifies a job to cancel by its job ID and job type, both long, together with an int node ID
 * and an int server ID.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

import java.io.Serializable;

public class CancelJobParameter implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All four fields read 0 when unset, so a parameter object whose fields were never set still
	 * passes zeros rather than failing.
	 */
	private long jobId;
	private long jobType;
	private int nodeId;
	private int serverId;

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public long getJobType() {
		return jobType;
	}

	public void setJobType(long jobType) {
		this.jobType = jobType;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
