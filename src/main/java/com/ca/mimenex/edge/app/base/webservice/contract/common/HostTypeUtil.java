/*
 * Answers yes/no questions about an int host type bitmap, each method testing one HostType flag
 * through Utils.hasBit, which is true only when every bit of that flag's value is set in the
 * bitmap. The flags are tested independently, so one bitmap can satisfy several methods at once.
 * isPhysicsMachine is the only derived test.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import com.ca.mimenex.edge.app.base.webservice.contract.node.HostType;

/**
 * Tests on a node's host type bitmap.
 */
public class HostTypeUtil {

	public static boolean isVMWareVirtualMachine(int hostType) {
		return Utils.hasBit(hostType, HostType.EDGE_NODE_VMWARE_VIRTUALMACHINE);
	}

	public static boolean isHyperVVirtualMachine(int hostType) {
		return Utils.hasBit(hostType, HostType.EDGE_NODE_HYPERV_VIRTUALMACHINE);
	}

	/** A machine that is neither a VMware nor a Hyper-V virtual machine. */
	public static boolean isPhysicsMachine(int hostType) {
		// Only the two virtual machine flags are looked at, so 0 counts as physical, and so does a
		// bitmap with only the Linux flag set.
		return !isVMWareVirtualMachine(hostType) && !isHyperVVirtualMachine(hostType);
	}

	public static boolean isLinuxNode(int hostType) {
		return Utils.hasBit(hostType, HostType.EDGE_NODE_LINUX);
	}

	public static boolean isNodeImportFromRHA(int hostType) {
		return Utils.hasBit(hostType, HostType.EDGE_NODE_IMPORT_FROM_RHA);
	}

	public static boolean isNodeImportFromRPSReplica(int hostType) {
		return Utils.hasBit(hostType, HostType.EDGE_NODE_IMPORT_FROM_RPS_REPLICA);
	}

	public static boolean isVMImportFromVSphere(int hostType) {
		return Utils.hasBit(hostType, HostType.EDGE_NODE_VM_IMPORT_FROM_VSPHERE);
	}

	public static boolean isVMNonWindowsOS(int hostType) {
		return Utils.hasBit(hostType, HostType.EDGE_NODE_VM_NONWINDOWS);
	}

	public static boolean isVapp(int hostType) {
		return Utils.hasBit(hostType, HostType.EDGE_NODE_VAPP);
	}

	public static boolean isVmOfVapp(int hostType) {
		return Utils.hasBit(hostType, HostType.EDGE_NODE_VM_OF_VAPP);
	}
}
