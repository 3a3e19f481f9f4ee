/*
 * Virtual machine facts for a node: hypervisor, instance UUID, name and status. equals compares
 * all four fields; hashCode returns vmStatus alone, which equals also requires, so the two stay
 * consistent.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

public class VmInfoSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private String hypervisor;
	private String vmInstanceUUID;
	private String vmName;
	private int vmStatus;

	public VmInfoSummary() {
	}

	public String getHypervisor() {
		return hypervisor;
	}

	public String getVmInstanceUUID() {
		return vmInstanceUUID;
	}

	public String getVmName() {
		return vmName;
	}

	public int getVmStatus() {
		return vmStatus;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof VmInfoSummary)) {
			return false;
		}
		VmInfoSummary o = (VmInfoSummary) obj;
		// The three strings go through same, so a UUID null on both sides counts as equal;
		// vmStatus is compared by ==.
		return same(hypervisor, o.hypervisor)
				&& same(vmInstanceUUID, o.vmInstanceUUID)
				&& same(vmName, o.vmName)
				&& vmStatus == o.vmStatus;
	}

	@Override
	public int hashCode() {
		return vmStatus;
	}

	private static boolean same(Object a, Object b) {
		// Null matches only null.
		return a == null ? b == null : a.equals(b);
	}

	public void setHypervisor(String hypervisor) {
		this.hypervisor = hypervisor;
	}

	public void setVmInstanceUUID(String vmInstanceUUID) {
		this.vmInstanceUUID = vmInstanceUUID;
	}

	public void setVmName(String vmName) {
		this.vmName = vmName;
	}
}
