package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import java.io.Serializable;

public class NodeFilterGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private EdgeNodeFilter nodeFilter;

	public NodeFilterGroup() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public EdgeNodeFilter getNodeFilter() {
		return nodeFilter;
	}

	public void setNodeFilter(EdgeNodeFilter nodeFilter) {
		this.nodeFilter = nodeFilter;
	}
}
