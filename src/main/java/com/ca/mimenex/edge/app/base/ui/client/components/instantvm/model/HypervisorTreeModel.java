package com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model;

import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;

/**
 * A node of the hypervisor tree of the instant VM wizard: a Hyper-V server or cluster, or a
 * VMware entity, which it then carries.
 */
public class HypervisorTreeModel {

	/**
	 * A plain string. Nothing in this class keeps ids unique across the tree.
	 */
	private String id;
	private String name;
	private String type;
	/**
	 * Set only for VMware nodes and null for Hyper-V ones. Check for null before using it.
	 */
	private DiscoveryVmwareEntityInfo vmwareEntity;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public DiscoveryVmwareEntityInfo getVmwareEntity() {
		return vmwareEntity;
	}

	public void setVmwareEntity(DiscoveryVmwareEntityInfo vmwareEntity) {
		this.vmwareEntity = vmwareEntity;
	}

}
