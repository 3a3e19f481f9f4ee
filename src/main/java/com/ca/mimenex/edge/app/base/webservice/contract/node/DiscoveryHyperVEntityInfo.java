package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;
import java.util.List;

public class DiscoveryHyperVEntityInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object activeNodeName;
	private boolean cluster;
	private Object hypervName;
	private List<String> serverList;

	public DiscoveryHyperVEntityInfo() {
	}

	public Object getActiveNodeName() {
		return activeNodeName;
	}

	public boolean isCluster() {
		return cluster;
	}

	public Object getHypervName() {
		return hypervName;
	}

	public List<String> getServerList() {
		return serverList;
	}
}
