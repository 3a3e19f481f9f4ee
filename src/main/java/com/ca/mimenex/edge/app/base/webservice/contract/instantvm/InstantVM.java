package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import java.io.Serializable;

public class InstantVM implements Serializable {
	private static final long serialVersionUID = 1L;
	private String description;
	private InstantVMDetail detail;
	private int jobId;
	private String name;
	private int nodeId;
	private String nodeName;
	private RecoveryPoint recoveryPoint;
	private String recoveryServer;
	private int recoveryServerId;
	private int recoveryServerType;
	private InstantVmStatus status;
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
}
