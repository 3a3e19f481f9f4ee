package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

public class NodeSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object hostType;
	private Object hostname;
	private Object id;

	public NodeSummary() {
	}

	public Object getHostType() {
		return hostType;
	}

	public Object getHostname() {
		return hostname;
	}

	public Object getId() {
		return id;
	}
}
