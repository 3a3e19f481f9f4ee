/*
 * Builds a tree of discovered entities. Each node has a name, a type, a reference id, a list of
 * children, a parent link and optionally a DiscoveryVirtualMachineInfo, all as a serializable
 * bean.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class DiscoveryVmwareEntityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Child and parent links can form a cycle. Java serialization tracks shared references, so
	 * each entity in such a cycle is written once.
	 */
	private List<DiscoveryVmwareEntityInfo> children;
	private String name;
	private DiscoveryVmwareEntityInfo parent;
	private String refId;
	/**
	 * Free text rather than an enum, so callers compare strings.
	 */
	private String type;
	private DiscoveryVirtualMachineInfo vMInfo;
	private boolean vCenter;

	public DiscoveryVmwareEntityInfo() {
	}

	public List<DiscoveryVmwareEntityInfo> getChildren() {
		return children;
	}

	public void setChildren(List<DiscoveryVmwareEntityInfo> children) {
		this.children = children;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public DiscoveryVmwareEntityInfo getParent() {
		return parent;
	}

	public String getRefId() {
		return refId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public DiscoveryVirtualMachineInfo getVMInfo() {
		return vMInfo;
	}

	public void setVMInfo(DiscoveryVirtualMachineInfo vMInfo) {
		this.vMInfo = vMInfo;
	}

	public boolean isvCenter() {
		return vCenter;
	}
}
