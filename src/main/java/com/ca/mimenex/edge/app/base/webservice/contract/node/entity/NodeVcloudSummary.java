/*
 * Read-only view of a node's vCloud placement: its node id and the organization, vdc, vCenter and
 * vCloudDirector names. Without an equals override two instances match only when they are the same
 * object.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

public class NodeVcloudSummary implements Serializable {
	private static final long serialVersionUID = 1L;
	private int nodeId;
	private String organization;
	private String vdc;
	private String vCenter;
	private String vCloudDirector;

	public NodeVcloudSummary() {
	}

	public int getNodeId() {
		return nodeId;
	}

	public String getOrganization() {
		return organization;
	}

	public String getVdc() {
		return vdc;
	}

	public String getvCenter() {
		return vCenter;
	}

	public String getvCloudDirector() {
		return vCloudDirector;
	}
}
