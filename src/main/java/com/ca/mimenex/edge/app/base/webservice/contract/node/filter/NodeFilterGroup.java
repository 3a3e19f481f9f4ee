/*
 * A NodeGroup that also holds an EdgeNodeFilter; the class only stores the filter, which stays
 * null until setNodeFilter runs.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.filter;

import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;

public class NodeFilterGroup extends NodeGroup {
	private static final long serialVersionUID = 1L;
	private EdgeNodeFilter nodeFilter;

	public NodeFilterGroup() {
	}

	public EdgeNodeFilter getNodeFilter() {
		return nodeFilter;
	}

	public void setNodeFilter(EdgeNodeFilter nodeFilter) {
		this.nodeFilter = nodeFilter;
	}
}
