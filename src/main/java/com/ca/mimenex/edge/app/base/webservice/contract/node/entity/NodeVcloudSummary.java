package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

public class NodeVcloudSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object nodeId;
	private String vCloudDirector;

	public NodeVcloudSummary() {
	}

	public Object getNodeId() {
		return nodeId;
	}

	public String getvCloudDirector() {
		return vCloudDirector;
	}
}
