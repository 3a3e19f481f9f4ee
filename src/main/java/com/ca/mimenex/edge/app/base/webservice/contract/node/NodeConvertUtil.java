package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class NodeConvertUtil implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object nodeByNodeEntity;

	public NodeConvertUtil() {
	}

	public Object getNodeByNodeEntity() {
		return nodeByNodeEntity;
	}

	public void setNodeByNodeEntity(Object nodeByNodeEntity) {
		this.nodeByNodeEntity = nodeByNodeEntity;
	}
}
