/*
 * Carries one job's identity between the back end's job monitor and its callers as a serializable
 * bean. It holds the running product, the job type and number, the server, the protected node by
 * number and by UUID, and a schedule type, and every setter stores its argument as given.
 */
package com.ca.mimenex.edge.app.base.webservice.monitor.model;

import java.io.Serializable;
import java.util.List;

/**
 * Identifies a job to the back end's job monitor: where it runs and which node it protects.
 */
public class JobDetail implements Serializable {

	private static final long serialVersionUID = -2311750428406361257L;

	/**
	 * The product that runs the job.
	 */
	public enum SourceType {
		D2D, ASBU
	}

	/**
	 * Defaults to D2D, so a detail built without setSource reports that product.
	 */
	private SourceType source = SourceType.D2D;
	private long jobType;
	private long jobId;
	private int serverId;
	private int nodeId;
	private String nodeUUID;
	/**
	 * The setter stores the caller's list itself rather than a copy, so later changes to that list
	 * show through getNodeUUIDs.
	 */
	private List<String> nodeUUIDs;
	private int scheduleType;

	public SourceType getSource() {
		return source;
	}

	public void setSource(SourceType source) {
		this.source = source;
	}

	public long getJobType() {
		return jobType;
	}

	public void setJobType(long jobType) {
		this.jobType = jobType;
	}

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public int getServerId() {
		return serverId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public int getNodeId() {
		return nodeId;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public String getNodeUUID() {
		return nodeUUID;
	}

	public void setNodeUUID(String nodeUUID) {
		this.nodeUUID = nodeUUID;
	}

	public List<String> getNodeUUIDs() {
		return nodeUUIDs;
	}

	public void setNodeUUIDs(List<String> nodeUUIDs) {
		this.nodeUUIDs = nodeUUIDs;
	}

	public int getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(int scheduleType) {
		this.scheduleType = scheduleType;
	}
}
