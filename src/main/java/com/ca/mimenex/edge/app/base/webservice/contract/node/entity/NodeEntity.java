/*
 * Groups what is known about one node as separate summary objects (node, plan, VM, D2D, job,
 * Mimenex, remote deploy, vCloud) plus a vsbStatusInfo. equalsIgnoreVcloudSummary and
 * updateIgnoreVcloudSummary both list the same seven fields: the first tells whether another
 * snapshot differs in them, the second copies them over.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node.entity;

import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatusInfo;

import java.io.Serializable;

public class NodeEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private D2DInfoSummary d2dInfoSummary;
	private JobSummary jobSummary;
	private MimenexInfoSummary mimenexInfoSummary;
	private NodeSummary nodeSummary;
	private NodeVcloudSummary nodeVcloudSummary;
	private PlanSummary planSummary;
	private RemoteDeployInfoSummary remoteDeployInfoSummary;
	private VmInfoSummary vmInfoSummary;
	/**
	 * Neither IgnoreVcloudSummary method compares or copies this field, so it keeps its own value
	 * across an update.
	 */
	private D2DStatusInfo vsbStatusInfo;

	public NodeEntity() {
	}

	public D2DStatusInfo getVsbStatusInfo() {
		return vsbStatusInfo;
	}

	public void setVsbStatusInfo(D2DStatusInfo vsbStatusInfo) {
		this.vsbStatusInfo = vsbStatusInfo;
	}

	public D2DInfoSummary getD2dInfoSummary() {
		return d2dInfoSummary;
	}

	public void setD2dInfoSummary(D2DInfoSummary d2dInfoSummary) {
		this.d2dInfoSummary = d2dInfoSummary;
	}

	public JobSummary getJobSummary() {
		return jobSummary;
	}

	public void setJobSummary(JobSummary jobSummary) {
		this.jobSummary = jobSummary;
	}

	/**
	 * Only a getter is declared; within this class the field is assigned only by
	 * updateIgnoreVcloudSummary.
	 */
	public MimenexInfoSummary getMimenexInfoSummary() {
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

	public RemoteDeployInfoSummary getRemoteDeployInfoSummary() {
		return remoteDeployInfoSummary;
	}

	public void setRemoteDeployInfoSummary(RemoteDeployInfoSummary remoteDeployInfoSummary) {
		this.remoteDeployInfoSummary = remoteDeployInfoSummary;
	}

	public VmInfoSummary getVmInfoSummary() {
		return vmInfoSummary;
	}

	/**
	 * Compares every summary except the vCloud one, which is loaded by a separate call.
	 */
	public boolean equalsIgnoreVcloudSummary(NodeEntity other) {
		// A null other counts as different rather than throwing.
		if (other == null) {
			return false;
		}
		// Each summary's own equals decides, through same, in this order, stopping at the first
		// mismatch; two entities whose summaries are all null match.
		return same(nodeSummary, other.nodeSummary)
				&& same(planSummary, other.planSummary)
				&& same(vmInfoSummary, other.vmInfoSummary)
				&& same(d2dInfoSummary, other.d2dInfoSummary)
				&& same(jobSummary, other.jobSummary)
				&& same(mimenexInfoSummary, other.mimenexInfoSummary)
				&& same(remoteDeployInfoSummary, other.remoteDeployInfoSummary);
	}

	/**
	 * Copies every summary except the vCloud one from the other entity.
	 */
	public void updateIgnoreVcloudSummary(NodeEntity other) {
		// other must not be null, since reading its fields throws NullPointerException. Only
		// references are copied, so afterwards both entities share the same summary objects and a
		// setter call on one shows in the other; nodeVcloudSummary and vsbStatusInfo stay as they
		// were.
		nodeSummary = other.nodeSummary;
		planSummary = other.planSummary;
		vmInfoSummary = other.vmInfoSummary;
		d2dInfoSummary = other.d2dInfoSummary;
		jobSummary = other.jobSummary;
		mimenexInfoSummary = other.mimenexInfoSummary;
		remoteDeployInfoSummary = other.remoteDeployInfoSummary;
	}

	private static boolean same(Object a, Object b) {
		// Null matches only null; otherwise a.equals(b) decides.
		return a == null ? b == null : a.equals(b);
	}

	public void setVmInfoSummary(VmInfoSummary vmInfoSummary) {
		this.vmInfoSummary = vmInfoSummary;
	}
}
