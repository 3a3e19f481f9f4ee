/*
 * Serializable result holding two lists, one of node ids and one of NodeRegistrationInfo entries.
 */
package com.ca.mimenex.edge.app.rps.webservice.contract.rps.node;

import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddRpsNodesResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both lists start empty rather than null, and the getters hand out the live lists, so callers
	 * fill them by adding to what they get back.
	 */
	private List<Integer> haveExistedRpsNodeIds = new ArrayList<Integer>();
	private List<NodeRegistrationInfo> rpsNodes = new ArrayList<NodeRegistrationInfo>();

	public AddRpsNodesResult() {
	}

	public List<Integer> getHaveExistedRpsNodeIds() {
		return haveExistedRpsNodeIds;
	}

	public List<NodeRegistrationInfo> getRpsNodes() {
		return rpsNodes;
	}
}
