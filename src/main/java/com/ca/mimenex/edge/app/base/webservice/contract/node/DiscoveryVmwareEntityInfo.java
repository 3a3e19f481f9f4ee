package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class DiscoveryVmwareEntityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<DiscoveryVmwareEntityInfo> children;
	private String name;
	private Object parent;
	private Object refId;
	private String type;
	private Object vMInfo;
	private boolean vCenter;

	public DiscoveryVmwareEntityInfo() {
	}

	public List<DiscoveryVmwareEntityInfo> getChildren() {
		return children;
	}

	public String getName() {
		return name;
	}

	public Object getParent() {
		return parent;
	}

	public Object getRefId() {
		return refId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Object getVMInfo() {
		return vMInfo;
	}

	public boolean isvCenter() {
		return vCenter;
	}
}
