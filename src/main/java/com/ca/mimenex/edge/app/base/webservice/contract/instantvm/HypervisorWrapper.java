/*
 * Bundles what is known about a target hypervisor for starting an instant VM. It holds the
 * Hypervisor node, its EsxHostInformation, its HypervisorType, the NodeDetail, a VM location
 * string, a DiscoveryVmwareEntityInfo and a VMWareInfoForIVM. StartInstantVMOperation holds one of
 * these. Every field starts null and is set one at a time, so readers must allow for any of them
 * being absent.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import java.io.Serializable;

public class HypervisorWrapper implements Serializable {
	private static final long serialVersionUID = 1L;
	private Hypervisor hyperVisor;
	private EsxHostInformation hypervisorSupportInfo;
	private HypervisorType hypervisorType;
	private NodeDetail nodeDetail;
	private String vmLocation;
	/**
	 * vmWareEntity and vmWareInfo are separate types. VMWareInfoForIVM holds the names and ref IDs
	 * of the datacenter, host, cluster and resource pool.
	 */
	private DiscoveryVmwareEntityInfo vmWareEntity;
	private VMWareInfoForIVM vmWareInfo;

	public HypervisorWrapper() {
	}

	public Hypervisor getHyperVisor() {
		return hyperVisor;
	}

	public void setHyperVisor(Hypervisor hyperVisor) {
		this.hyperVisor = hyperVisor;
	}

	public EsxHostInformation getHypervisorSupportInfo() {
		return hypervisorSupportInfo;
	}

	public void setHypervisorSupportInfo(EsxHostInformation hypervisorSupportInfo) {
		this.hypervisorSupportInfo = hypervisorSupportInfo;
	}

	public HypervisorType getHypervisorType() {
		return hypervisorType;
	}

	public void setHypervisorType(HypervisorType hypervisorType) {
		this.hypervisorType = hypervisorType;
	}

	public NodeDetail getNodeDetail() {
		return nodeDetail;
	}

	public void setNodeDetail(NodeDetail nodeDetail) {
		this.nodeDetail = nodeDetail;
	}

	/**
	 * This setter and getVmLocation further down read and write the same vmLocation field.
	 */
	public void setVmLocation(String vmLocation) {
		this.vmLocation = vmLocation;
	}

	public DiscoveryVmwareEntityInfo getVmWareEntity() {
		return vmWareEntity;
	}

	public void setVmWareEntity(DiscoveryVmwareEntityInfo vmWareEntity) {
		this.vmWareEntity = vmWareEntity;
	}

	public VMWareInfoForIVM getVmWareInfo() {
		return vmWareInfo;
	}

	public void setVmWareInfo(VMWareInfoForIVM vmWareInfo) {
		this.vmWareInfo = vmWareInfo;
	}

	public String getVmLocation() {
		return vmLocation;
	}
}
