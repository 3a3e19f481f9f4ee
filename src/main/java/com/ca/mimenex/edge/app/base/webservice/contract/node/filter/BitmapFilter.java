package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

public class BitmapFilter extends NodeFilter {
	private static final long serialVersionUID = 1L;
	private NodeFilterType type;

	public BitmapFilter() {
	}

	public void setType(NodeFilterType type) {
		this.type = type;
	}
}
