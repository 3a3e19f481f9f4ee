package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import java.io.Serializable;

public class AddRpsNodesResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private String haveExistedRpsNodeIds;
	private Object rpsNodes;

	public AddRpsNodesResult() {
	}

	public String getHaveExistedRpsNodeIds() {
		return haveExistedRpsNodeIds;
	}

	public Object getRpsNodes() {
		return rpsNodes;
	}
}
