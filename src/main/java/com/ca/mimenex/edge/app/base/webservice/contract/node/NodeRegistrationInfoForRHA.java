/*
 * Extends the common node registration payload with a control service connection, a string key and
 * the RHA source node being registered.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

public class NodeRegistrationInfoForRHA extends NodeRegistrationInfo {
	private static final long serialVersionUID = 1L;
	/**
	 * Null until setControlService is called.
	 */
	private RHAControlService controlService;
	private String key;
	private RHASourceNode sourceNode;

	public NodeRegistrationInfoForRHA() {
	}

	public void setControlService(RHAControlService controlService) {
		this.controlService = controlService;
	}

	public String getKey() {
		return key;
	}

	public RHASourceNode getSourceNode() {
		return sourceNode;
	}

	public void setSourceNode(RHASourceNode sourceNode) {
		this.sourceNode = sourceNode;
	}
}
