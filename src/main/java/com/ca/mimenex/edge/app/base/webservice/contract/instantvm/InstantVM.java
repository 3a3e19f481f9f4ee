/*
 * Describes one instant VM as returned in a list. It holds the name, description, UUID, location
 * and InstantVmStatus, a job ID and timestamp, the source node, the RecoveryPoint it came from,
 * the recovery server, and an InstantVMDetail with hypervisor and space data.
 * InstantVMPagingResult returns pages of these.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import java.io.Serializable;

public class InstantVM implements Serializable {
	private static final long serialVersionUID = 1L;
	private String description;
	private InstantVMDetail detail;
	private int jobId;
	private String name;
	/**
	 * nodeId and the recovery server ints read 0 when never set, so a stored 0 cannot be told
	 * apart from an unset value.
	 */
	private int nodeId;
	private String nodeName;
	private RecoveryPoint recoveryPoint;
	private String recoveryServer;
	private int recoveryServerId;
	private int recoveryServerType;
	/**
	 * status starts null, not Unknown, until setStatus is called. A switch on a null enum throws
	 * NullPointerException, so check for null first.
	 */
	private InstantVmStatus status;
	/**
	 * timestamp is a long that reads 0 until set.
	 */
	private long timestamp;
	private String uuid;
	private String vmLocation;

	public InstantVM() {
	}

	public String getDescription() {
		return description;
	}

	public InstantVMDetail getDetail() {
		return detail;
	}

	public int getJobId() {
		return jobId;
	}

	public String getName() {
		return name;
	}

	public int getNodeId() {
		return nodeId;
	}

	public String getNodeName() {
		return nodeName;
	}

	public RecoveryPoint getRecoveryPoint() {
		return recoveryPoint;
	}

	public String getRecoveryServer() {
		return recoveryServer;
	}

	public int getRecoveryServerId() {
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

	public long getTimestamp() {
		return timestamp;
	}

	public String getUuid() {
		return uuid;
	}

	public String getVmLocation() {
		return vmLocation;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDetail(InstantVMDetail detail) {
		this.detail = detail;
	}

	public void setJobId(int jobId) {
		this.jobId = jobId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNodeId(int nodeId) {
		this.nodeId = nodeId;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public void setRecoveryPoint(RecoveryPoint recoveryPoint) {
		this.recoveryPoint = recoveryPoint;
	}

	public void setRecoveryServer(String recoveryServer) {
		this.recoveryServer = recoveryServer;
	}

	public void setRecoveryServerId(int recoveryServerId) {
		this.recoveryServerId = recoveryServerId;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public void setVmLocation(String vmLocation) {
		this.vmLocation = vmLocation;
	}
}
