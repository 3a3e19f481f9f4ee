/*
 * The methods hold no state. getNodeByNodeEntity creates a Node and hands it to fillNode, which
 * reads each summary of the entity in turn and copies or derives Node fields, skipping any summary
 * that is null. fillNode is generic over Node subclasses, so it fills a NodeDetail and returns it
 * with its own type. Fields whose summary is missing keep what the node already held, except
 * deployTaskStatus, vcloudProperties and vsbSatusInfo, which every call writes.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.node;

import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplicationUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.common.HostTypeUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.D2DInfoSummary;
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

	/**
	 * Private, so the class cannot be instantiated; all the work is done in the static methods.
	 */
	private NodeConvertUtil() {
	}

	/**
	 * Returns null for a null entity, because fillNode calls entity.getNodeSummary() first and
	 * would throw.
	 */
	public static Node getNodeByNodeEntity(NodeEntity entity) {
		return entity == null ? null : fillNode(new Node(), entity);
	}

	/** Sets the fields of the node (or of a node detail) from the summaries of the entity. */
	public static <T extends Node> T fillNode(T node, NodeEntity entity) {
		// A null node throws NullPointerException at the first setter reached. At the latest that
		// is setDeployTaskStatus, which runs for every entity.
		NodeSummary summary = entity.getNodeSummary();
		if (summary != null) {
			node.setId(summary.getId());
			node.setHostname(summary.getHostname());
			node.setNodeDescription(summary.getDescription());
			node.setOsDescription(summary.getOsDescription());
			node.setAppStatus(summary.getAppStatus());
			node.setProtectionTypeBitmap(summary.getProtectionTypeBitmap());
			node.setGatewayId(summary.getGatewayId());
			node.setSiteName(summary.getSiteName());
			node.setLocalSite(summary.isLocalSite());
			// Both install flags come from the appStatus copied just above, so on nodes filled
			// here they agree with it.
			node.setD2dInstalled(ApplicationUtil.isD2DInstalled(summary.getAppStatus()));
			node.setMimenexInstalled(ApplicationUtil.isMimenexInstalled(summary.getAppStatus()));
			int hostType = summary.getHostType();
			node.setPhysicalMachine(HostTypeUtil.isPhysicsMachine(hostType));
			node.setVMwareMachine(HostTypeUtil.isVMWareVirtualMachine(hostType));
			node.setHyperVMachine(HostTypeUtil.isHyperVVirtualMachine(hostType));
			node.setLinuxNode(HostTypeUtil.isLinuxNode(hostType));
			// True only when neither test matches. A Linux host type gives false whatever
			// isVMNonWindowsOS returns, and a host type that fails both tests gives true.
			node.setVmWindowsOS(!HostTypeUtil.isLinuxNode(hostType) && !HostTypeUtil.isVMNonWindowsOS(hostType));
		}
		PlanSummary plan = entity.getPlanSummary();
		if (plan != null) {
			// The plan id goes to policyIDForEsx. The plan's enable status and deploy warning go
			// to enableStatus and warning, outside the policy-named fields.
			node.setPolicyIDForEsx(plan.getId());
			node.setPolicyName(plan.getName());
			node.setPolicyType(plan.getType());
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
		// No summary: no deployment task, which the node menus tell from a pending one (0).
		node.setDeployTaskStatus(Integer.MIN_VALUE);
		// The marker is written before this check, so a node filled a second time loses its old
		// task status when the new entity has no deploy summary.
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
			node.setD2dLastBackupJobStatus(JobStatus.parse(jobs.getLastBackupJobStatus()));
			node.setD2dLastBackupStartTime(jobs.getLastBackupJobTime());
			node.setLstJobHistory(jobs.getLatestJobHistories());
		}
		MimenexInfoSummary mimenex = entity.getMimenexInfoSummary();
		if (mimenex != null) {
			node.setMimenexType(mimenex.getMimenexServerType());
			node.setGDBId(mimenex.getGdbId());
		}
		D2DInfoSummary d2d = entity.getD2dInfoSummary();
		if (d2d != null) {
			node.setD2DUUID(d2d.getUuid());
			node.setD2DMajorversion(d2d.getMajorVersion());
			node.setD2dMinorversion(d2d.getMinorVersion());
			node.setD2dBuildnumber(d2d.getBuildNumber());
			// A zero status leaves bkpStatus as it was, which is null on a new node. A status of
			// 3, for example, becomes a new NodeBkpStatus holding 3.
			if (d2d.getStatus() != 0) {
				NodeBkpStatus status = new NodeBkpStatus();
				status.setD2dStatus(d2d.getStatus());
				node.setBkpStatus(status);
			}
			node.setD2dManaged(d2d.getManaged());
			node.setD2dPort(String.valueOf(d2d.getPort()));
			// Stores the enum's ordinal. With no protocol it stores 0, the same number the first
			// Protocol constant gives.
			node.setD2dProtocol(d2d.getProtocol() == null ? 0 : d2d.getProtocol().ordinal());
		}
		// These two calls sit outside any null check, so a null summary overwrites whatever the
		// node held before.
		node.setVcloudProperties(entity.getNodeVcloudSummary());
		node.setVsbSatusInfo(entity.getVsbStatusInfo());
		return node;
	}
}
