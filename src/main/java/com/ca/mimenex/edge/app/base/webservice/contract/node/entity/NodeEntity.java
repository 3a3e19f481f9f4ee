package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import java.io.Serializable;

public class NodeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object d2dInfoSummary;
	private Object jobSummary;
	private Object mimenexInfoSummary;
	private NodeSummary nodeSummary;
	private NodeVcloudSummary nodeVcloudSummary;
	private PlanSummary planSummary;
	private Object remoteDeployInfoSummary;
	private VmInfoSummary vmInfoSummary;

	public NodeEntity() {
	}

	public Object getD2dInfoSummary() {
		return d2dInfoSummary;
	}

	public Object getJobSummary() {
		return jobSummary;
	}

	public Object getMimenexInfoSummary() {
		return mimenexInfoSummary;
	}

	public NodeSummary getNodeSummary() {
		return nodeSummary;
	}

	public void setNodeSummary(NodeSummary nodeSummary) {
		this.nodeSummary = nodeSummary;
	}

	public NodeVcloudSummary getNodeVcloudSummary() {
		return nodeVcloudSummary;
	}

	public void setNodeVcloudSummary(NodeVcloudSummary nodeVcloudSummary) {
		this.nodeVcloudSummary = nodeVcloudSummary;
	}

	public PlanSummary getPlanSummary() {
		return planSummary;
	}

	public void setPlanSummary(PlanSummary planSummary) {
		this.planSummary = planSummary;
	}

	public Object getRemoteDeployInfoSummary() {
		return remoteDeployInfoSummary;
	}

	public VmInfoSummary getVmInfoSummary() {
		return vmInfoSummary;
	}
}
