package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.JobSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.MimenexInfoSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.PlanSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.RemoteDeployInfoSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.VmInfoSummary;

/**
 * Builds the flat Node view of a node from the summaries of a NodeEntity.
 */
public class NodeConvertUtil {

	private NodeConvertUtil() {
	}

	public static Node getNodeByNodeEntity(NodeEntity entity) {
		if (entity == null) {
			return null;
		}
		Node node = new Node();
		NodeSummary summary = entity.getNodeSummary();
		if (summary != null) {
			node.setId(summary.getId());
			node.setHostname(summary.getHostname());
			node.setNodeDescription(summary.getDescription());
			node.setOsDescription(summary.getOsDescription());
			node.setAppStatus(summary.getAppStatus());
			node.setProtectionTypeBitmap(summary.getProtectionTypeBitmap());
		}
		PlanSummary plan = entity.getPlanSummary();
		if (plan != null) {
			node.setPolicyName(plan.getName());
			node.setPolicyDeployStatus(plan.getDeployStatus());
			node.setPolicyDeployReason(plan.getDeployReason());
			node.setPolicyContentFlag(plan.getContentFlag());
			node.setEnableStatus(plan.getEnableStatus());
			node.setWarning(plan.getDeployWarning());
		}
		VmInfoSummary vm = entity.getVmInfoSummary();
		if (vm != null) {
			node.setVmName(vm.getVmName());
			node.setVmInstanceUUID(vm.getVmInstanceUUID());
			node.setVmStatus(vm.getVmStatus());
			node.setHyperVisor(vm.getHypervisor());
		}
		RemoteDeployInfoSummary deploy = entity.getRemoteDeployInfoSummary();
		if (deploy != null) {
			node.setRemoteDeployStatus(deploy.getDeployStatus());
			node.setDeployTaskStatus(deploy.getDeployTaskStatus());
			node.setInstallationType(deploy.getInstallationType());
			node.setRemoteDeployTime(deploy.getDeployTime());
		}
		JobSummary jobs = entity.getJobSummary();
		if (jobs != null) {
			node.setJobRunning(jobs.isJobRunning());
			node.setWaitingJobRunning(jobs.isWaittingJobToRun());
			node.setD2dLastBackupStartTime(jobs.getLastBackupJobTime());
			node.setLstJobHistory(jobs.getLatestJobHistories());
		}
		MimenexInfoSummary mimenex = entity.getMimenexInfoSummary();
		if (mimenex != null) {
			node.setMimenexType(mimenex.getMimenexServerType());
			node.setGDBId(mimenex.getGdbId());
		}
		if (entity.getD2dInfoSummary() != null) {
			node.setD2DMajorversion(entity.getD2dInfoSummary().getMajorVersion());
		}
		node.setVcloudProperties(entity.getNodeVcloudSummary());
		return node;
	}
}
