package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

public class CommonNodeFilter extends NodeFilter {
	private static final long serialVersionUID = 1L;
	private String nodeNamePattern;
	private NodeFilterType type;

	public CommonNodeFilter() {
	}

	public String getNodeNamePattern() {
		return nodeNamePattern;
	}

	public void setNodeNamePattern(String nodeNamePattern) {
		this.nodeNamePattern = nodeNamePattern;
	}

	public void setType(NodeFilterType type) {
		this.type = type;
	}
}
