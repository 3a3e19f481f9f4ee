/*
 * Lists node kinds as single bits from 1 to 512, so a node's kinds can be combined into one int
 * mask.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;

public enum HostType implements IBit {
	EDGE_NODE_PHYSICS_MACHINE(1),
	EDGE_NODE_VMWARE_VIRTUALMACHINE(2),
	EDGE_NODE_HYPERV_VIRTUALMACHINE(4),
	EDGE_NODE_LINUX(8),
	EDGE_NODE_IMPORT_FROM_RHA(16),
	EDGE_NODE_VAPP(32),
	EDGE_NODE_IMPORT_FROM_RPS_REPLICA(64),
	EDGE_NODE_VM_IMPORT_FROM_VSPHERE(128),
	/**
	 * The bits OR together. For example, EDGE_NODE_VMWARE_VIRTUALMACHINE with
	 * EDGE_NODE_VM_IMPORT_FROM_VSPHERE gives 2|128 = 130, and 130 & 128 != 0 tests for the latter.
	 */
	EDGE_NODE_VM_NONWINDOWS(256),
	EDGE_NODE_VM_OF_VAPP(512);

	private int value;

	private HostType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
