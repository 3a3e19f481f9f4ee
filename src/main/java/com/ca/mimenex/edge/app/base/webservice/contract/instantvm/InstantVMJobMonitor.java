package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class InstantVMJobMonitor implements Serializable {
	private static final long serialVersionUID = 1L;
	private int elapsedTime;
	private Object hypervisor;
	private Object ivmJobUUID;
	private Object jobMethod;
	private long jobPhase;
	private Object jobType;
	private boolean linuxNode;
	private Object nodeId;
	private Object proxy;
	private Object recoveryPoint;
	private Object startTime;
	private Object vmName;
	private Object vmPath;

	public InstantVMJobMonitor() {
	}

	public int getElapsedTime() {
		return elapsedTime;
	}

	public Object getHypervisor() {
		return hypervisor;
	}

	public Object getIvmJobUUID() {
		return ivmJobUUID;
	}

	public Object getJobMethod() {
		return jobMethod;
	}

	public long getJobPhase() {
		return jobPhase;
	}

	public Object getJobType() {
		return jobType;
	}

	public boolean isLinuxNode() {
		return linuxNode;
	}

	public Object getNodeId() {
		return nodeId;
	}

	public Object getProxy() {
		return proxy;
	}

	public Object getRecoveryPoint() {
		return recoveryPoint;
	}

	public Object getStartTime() {
		return startTime;
	}

	public Object getVmName() {
		return vmName;
	}

	public Object getVmPath() {
		return vmPath;
	}
}
