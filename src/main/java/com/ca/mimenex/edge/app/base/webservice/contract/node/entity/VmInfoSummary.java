package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

public class VmInfoSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object hypervisor;
	private Object vmName;
	private int vmStatus;

	public VmInfoSummary() {
	}

	public Object getHypervisor() {
		return hypervisor;
	}

	public Object getVmName() {
		return vmName;
	}

	public int getVmStatus() {
		return vmStatus;
	}
}
