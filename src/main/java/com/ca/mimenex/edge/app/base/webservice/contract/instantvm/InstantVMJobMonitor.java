package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import java.io.Serializable;

public class InstantVMJobMonitor implements Serializable {
	private static final long serialVersionUID = 1L;
	private int elapsedTime;
	private String hypervisor;
	private String ivmJobUUID;
	private long jobMethod;
	private long jobPhase;
	private long jobType;
	private boolean linuxNode;
	private int nodeId;
	private String proxy;
	private RecoveryPoint recoveryPoint;
	private long startTime;
	private String vmName;
	private String vmPath;

	public InstantVMJobMonitor() {
	}

	public int getElapsedTime() {
		return elapsedTime;
	}

	public String getHypervisor() {
		return hypervisor;
	}

	public String getIvmJobUUID() {
		return ivmJobUUID;
	}

	public long getJobMethod() {
		return jobMethod;
	}

	public long getJobPhase() {
		return jobPhase;
	}

	public long getJobType() {
		return jobType;
	}

	public boolean isLinuxNode() {
		return linuxNode;
	}

	public int getNodeId() {
		return nodeId;
	}

	public String getProxy() {
		return proxy;
	}

	public RecoveryPoint getRecoveryPoint() {
		return recoveryPoint;
	}

	public long getStartTime() {
		return startTime;
	}

	public String getVmName() {
		return vmName;
	}

	public String getVmPath() {
		return vmPath;
	}
}
