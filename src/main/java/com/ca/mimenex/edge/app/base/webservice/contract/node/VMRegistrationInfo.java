/*
 * Pairs a discovered virtual machine with the node registration to use for it.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class VMRegistrationInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Typed as the base NodeRegistrationInfo, so any of its subclasses, such as the Linux, RHA or
	 * vCloud variants, can be stored.
	 */
	private NodeRegistrationInfo nodeInfo;
	private DiscoveryVirtualMachineInfo vmInfo;

	public VMRegistrationInfo() {
	}

	public void setNodeInfo(NodeRegistrationInfo nodeInfo) {
		this.nodeInfo = nodeInfo;
	}

	public DiscoveryVirtualMachineInfo getVmInfo() {
		return vmInfo;
	}

	public void setVmInfo(DiscoveryVirtualMachineInfo vmInfo) {
		this.vmInfo = vmInfo;
	}
}
