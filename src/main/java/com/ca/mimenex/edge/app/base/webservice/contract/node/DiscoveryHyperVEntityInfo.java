/*
 * Describes a Hyper-V entity found by discovery: its name, whether it is a cluster, the active
 * node name and a list of server names, as a serializable bean.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class DiscoveryHyperVEntityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String activeNodeName;
	private boolean cluster;
	private String hypervName;
	/**
	 * Stored by reference, so edits to the caller's list after setServerList show here. It is null
	 * until set.
	 */
	private List<String> serverList;

	public DiscoveryHyperVEntityInfo() {
	}

	public String getActiveNodeName() {
		return activeNodeName;
	}

	public boolean isCluster() {
		return cluster;
	}

	public String getHypervName() {
		return hypervName;
	}

	public void setHypervName(String hypervName) {
		this.hypervName = hypervName;
	}

	public List<String> getServerList() {
		return serverList;
	}

	public void setServerList(List<String> serverList) {
		this.serverList = serverList;
	}
}
