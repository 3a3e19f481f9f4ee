package com.ca.mimenex.edge.app.base.webservice.standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import com.ca.mimenex.edge.app.base.ui.client.common.CsvBuilder;
import com.ca.mimenex.edge.app.base.ui.client.common.CsvParser;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.CSVObject;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ExportNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.TaskStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.arcflash.jobscript.failover.NetworkAdapter;
import com.ca.arcflash.webservice.edge.data.d2dstatus.VMPowerStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogJobType;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.common.IBit;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.PlanSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.JobSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.D2DInfoSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.VmInfoSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.RemoteDeployInfoSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.MimenexConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryApplication;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeConvertUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManagedStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyDeployStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanEnableStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanTaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.arcflash.ha.model.ESXServerInfo;
import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.jobscript.replication.VMStorage;
import com.ca.arcflash.ha.model.EsxServerInformation;
import com.ca.arcflash.ha.model.VMSnapshotsInfo;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.VWWareESXNode;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.arcflash.webservice.data.logcollect.DiagInfoCollectorConfiguration;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.IDiscoveryService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeD2DReSyncService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeLinuxD2DService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeSRMService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeSyncService;
import com.ca.mimenex.edge.app.base.webservice.INodeService;
import com.ca.mimenex.edge.app.base.webservice.IProductDeployService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConnectionContext;
import com.ca.mimenex.edge.app.base.webservice.contract.common.D2DRole;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ShowEULAModule;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.RepJobMonitor4Edge;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.RecoveryPointDataItem;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ServerDate;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoveryItem;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySetting;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySettingForAD;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySettingForESX;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryPhase;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.FilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseMachineType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ASBUSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AddNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AdminAccountValidationResultWithMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.node.AutoDiscoverySetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DBackupJobStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.D2DSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVirtualMachineInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryVmwareEntityInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ESXServer;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDeleteSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.OffsiteVCMConverterInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.OffsiteVCMConverterSavingStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RHAControlService;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RHASourceNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResultForLinux;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SRMSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SessionPassword;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SourceMachineNetworkAdapterInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.StandbyVMNetworkInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMVerifyStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeVcloudSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.BitmapFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.CommonNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.DeployStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.JobStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.LastBackupFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeStatusFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NotnullFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.OSFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilterGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResource;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.scheduler.ScheduleData;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.reportdashboard.BackupStatusByGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.ImportNodeFromRHAParameters;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.ImportNodeFromRHAResult;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Stand-in for the management server (stubs/): the node, node group, discovery, Linux node,
 * probe, synchronisation and deployment methods of the back-end web service. Nodes and groups
 * are kept in StandInStore; an action that would command a node is recorded as a job and an
 * activity log entry, and changes nothing else.
 */
public abstract class NodeArea implements INodeService, IDiscoveryService, IEdgeLinuxD2DService, IEdgeSRMService, IEdgeSyncService, IEdgeD2DReSyncService, IProductDeployService {

	/** Type of the node groups that the console makes (the back end's custom groups). */
	private static final int CUSTOM_GROUP = -7;
	/** Type of the group that the back end keeps for each plan, under the plan's id, of the plan's nodes. */
	private static final int PLAN_GROUP = -12;
	/** Types of the groups of the machines imported from one vCenter/ESX server, and from one Hyper-V server. */
	private static final int ESX_GROUP = -4;
	private static final int HYPERV_GROUP = -19;
	/** Type under which each saved filter of the node list is reported among the groups. */
	private static final int FILTER_GROUP = -21;
	/** Id of the back end's own group of the nodes that no plan protects (of the type of All nodes, -9). */
	private static final int NO_PLAN_GROUP = -103;

	/** The gateway of the console's own site (EdgeServiceStandIn). */
	public abstract GatewayEntity getLocalGateway() throws EdgeServiceFault;

	// INodeService
	@Override
	public void addADSource(DiscoveryOption option) throws EdgeServiceFault {
		option.setId(StandInStore.nextId());
		StandInStore.setting("adSource." + option.getId(), option);
	}

	@Override
	public int addADSourceforWizard(DiscoveryOption option) throws EdgeServiceFault {
		addADSource(option);
		return option.getId();
	}

	@Override
	public void addEsxSource(DiscoveryESXOption esxOption) throws EdgeServiceFault {
		esxOption.setId(StandInStore.nextId());
		StandInStore.setting("esxSource." + esxOption.getId(), esxOption);
	}

	@Override
	public AddNodeResult addNodes(List<NodeRegistrationInfo> nodeList) throws EdgeServiceFault {
		List<Integer> ids = new ArrayList<Integer>();
		for (NodeRegistrationInfo info : nodeList) {
			// A node sent with no gateway is registered on the gateway of the console's own site.
			if (info.getGatewayId() == null) {
				info.setGatewayId(getLocalGateway().getId());
			}
			// A machine sent as no kind at all (a computer found in the directory) is the physical
			// machine that the server finds when it reaches it; a Linux backup server is not.
			if (!info.isPhysicsMachine() && !info.isVMWareVM() && !info.isHyperVVM() && !info.isHyperVClusterVM() && !info.isLinux()
					&& info.getVmRegistrationInfo() == null && info.getProtectionType() != ProtectionType.LINUX_D2D_SERVER) {
				info.setPhysicsMachine(true);
			}
			// A Windows machine sent with nothing known of its agent is looked up as it is registered.
			if (info.getNodeInfo() == null && info.isPhysicsMachine() && !info.isLinux()) {
				info.setNodeInfo(queryRemoteNodeInfo(info.getGatewayId(), 0, info.getNodeName(), info.getUsername(), info.getPassword(),
						String.valueOf(info.getD2dProtocol()), info.getD2dPort()));
			}
			// A node whose name the server already holds on the gateway is kept, not added twice.
			Integer held = heldNodeId(info.getGatewayId().getRecordId(), info.getNodeName());
			ids.add(held != null ? held : addNode(info, Module.Common));
			joinHypervisorGroup(ids.get(ids.size() - 1), info);
			if (info.getProtectionType() == ProtectionType.LINUX_D2D_SERVER && !StandInStore.linuxBackupServers.contains(ids.get(ids.size() - 1))) {
				StandInStore.linuxBackupServers.add(ids.get(ids.size() - 1));
			}
		}
		AddNodeResult.AddNodeInfo added = new AddNodeResult.AddNodeInfo();
		added.setNodeIds(ids);
		List<AddNodeResult.AddNodeInfo> addedList = new ArrayList<AddNodeResult.AddNodeInfo>();
		addedList.add(added);
		AddNodeResult result = new AddNodeResult();
		result.setNodeIdList(addedList);
		result.setConverterIdList(new ArrayList<Integer>());
		return result;
	}

	@Override
	public void backupForEDGE(int id, String hostname, int backupType, String value, boolean convert) throws EdgeServiceFault {
		backup(id, backupType, value, BACKUP_JOB);
	}

	@Override
	public int backupNodesForEDGE(int[] ids, int backupType, String value) throws EdgeServiceFault {
		// Answers the id of the task that tells which nodes a backup was asked for; a node not held
		// fails, with the log entry that says why.
		ActionTaskData<Integer> data = new ActionTaskData<Integer>();
		for (int id : ids) {
			data.getTotalEntities().add(id);
			try {
				backupForEDGE(id, null, backupType, value, false);
				data.getSuccessfullEntities().add(id);
			} catch (EdgeServiceFault e) {
				long logId = StandInStore.log(com.ca.mimenex.edge.app.base.webservice.contract.log.Severity.Error, Module.SubmitD2DJob, id,
						null, e.getMessage()).getId();
				data.getFailedEntities().add(new ValuePair<Integer, Long>(id, logId));
			}
		}
		return StandInStore.addTask(Module.SubmitD2DJob, data);
	}

	@Override
	public void backupVMs(int[] ids, int backupType, String backupName) throws EdgeServiceFault {
		for (int id : ids) {
			backup(id, backupType, backupName, VM_BACKUP_JOB);
		}
	}

	@Override
	public void backupVMWithFlag(int nodeID, int backupType, String jobName, boolean convertForBackupSet) throws EdgeServiceFault {
		backup(nodeID, backupType, jobName, VM_BACKUP_JOB);
	}

	@Override
	public void bindPolicyD2DRole(int policyId, int hostId, D2DRole d2dRole) throws EdgeServiceFault {
		StandInStore.nodeRoles.put(hostId, d2dRole);
	}

	@Override
	public void cancelDiscovery() throws EdgeServiceFault {
		cancelDiscovery("ad");
	}

	@Override
	public void cancelEsxDiscovery() throws EdgeServiceFault {
		cancelDiscovery("esx");
	}

	/** Cancels the job of the running discovery of the kind (ad or esx). */
	private static void cancelDiscovery(String kind) {
		if (runningMonitor(kind) != null) {
			StandInStore.cancelJob(StandInStore.<JobHistory>setting("discoveryMonitorJob." + kind));
		}
	}

	@Override
	public boolean cancelJob(int nodeId, String hostName, long jobId) throws EdgeServiceFault {
		JobHistory job = StandInStore.findJob(jobId);
		return job != null && StandInStore.cancelJob(job) > 0;
	}

	@Override
	public void cancelJobByGroup(int gatewayId, int groupID, int groupType) throws EdgeServiceFault {
		List<Integer> ids = nodeIdsOf(gatewayId, groupID);
		for (JobHistory job : StandInStore.currentJobs()) {
			if (ids.contains(job.getNodeId()) && job.getJobStatus() == JobStatus.Active) {
				StandInStore.cancelJob(job);
			}
		}
	}

	@Override
	public int cancelJobById(int nodeId, String hostName, long jobId, long jobType, String d2dUuid, String vmInstanceUuid, boolean isCancelJobFromRPS) throws EdgeServiceFault {
		// Stopping a merge pauses it (the merge windows pause through here).
		JobHistory job = StandInStore.findJob(jobId);
		if (job != null && job.getJobType() == MERGE_JOB) {
			return pauseMerge(job.getNodeId(), true);
		}
		cancelJob(nodeId, hostName, jobId);
		return 0;
	}

	@Override
	public boolean cancelReplication(int nodeId, String hostName, String vmInstanceUUID) throws EdgeServiceFault {
		job(Module.CancelMutipleJob, "Cancel the replication", nodeId);
		return true;
	}

	@Override
	public void cancelUpdatingOffsiteVCMConverters() throws EdgeServiceFault {
	}

	@Override
	public boolean cancelVMJob(int nodeId, String hostName, long jobId) throws EdgeServiceFault {
		return cancelJob(nodeId, hostName, jobId);
	}

	@Override
	public boolean cancelWaitingJob(Node node, String vmInstanceUuid) throws EdgeServiceFault {
		boolean canceled = false;
		for (JobHistory job : StandInStore.currentJobs()) {
			if (job.getNodeId() == node.getId() && job.getJobStatus() == JobStatus.Waiting) {
				canceled |= StandInStore.cancelJob(job) > 0;
			}
		}
		return canceled;
	}

	@Override
	public void changeAutoOfflieCopyStatus(int[] nodeID, boolean enabled, boolean forceSmartCopy) throws EdgeServiceFault {
		for (int id : nodeID) {
			StandInStore.setting("standbyPaused." + id, enabled ? null : Boolean.TRUE);
			job(Module.VCMVirtualStandby, (enabled ? "Resume" : "Pause") + " the virtual standby", id);
		}
	}

	@Override
	public void changeAutoOfflieCopyStatusForGroup(int groupID, int groupType, boolean enabled) throws EdgeServiceFault {
		changeAutoOfflieCopyStatus(nodeIdArrayOf(-1, groupID), enabled, false);
	}

	@Override
	public void changeHeartBeatStatus(int[] nodeID, boolean enabled) throws EdgeServiceFault {
		for (int id : nodeID) {
			StandInStore.setting("heartbeatPaused." + id, enabled ? null : Boolean.TRUE);
			job(Module.VCMHeartBeat, (enabled ? "Resume" : "Pause") + " the heartbeat", id);
		}
	}

	@Override
	public void changeHeartBeatStatusForGroup(int groupID, int groupType, boolean enabled) throws EdgeServiceFault {
		changeHeartBeatStatus(nodeIdArrayOf(-1, groupID), enabled);
	}

	@Override
	public void changeNodesCredentials(List<Integer> nodeIds, String userName, String password) throws EdgeServiceFault {
		for (Integer id : nodeIds) {
			updateEdgeConnectionCredential(id, userName, password);
		}
	}

	@Override
	public int checkNodeExist(int gatewayId, String hostName) throws EdgeServiceFault {
		int count = 0;
		for (NodeRegistrationInfo info : StandInStore.nodes.values()) {
			if (onGateway(info, gatewayId) && hostName != null && hostName.equalsIgnoreCase(info.getNodeName())) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void createFolder4VM(ConnectionContext context, String parentPath, String subDir) throws EdgeServiceFault {
	}

	@Override
	public Integer createNewNodeGroup(GatewayId gatewayId, NodeGroup group, int[] assigedNodes) throws EdgeServiceFault {
		int id = StandInStore.nextId();
		group.setId(id);
		group.setType(CUSTOM_GROUP);
		StandInStore.groups.put(id, group);
		StandInStore.groupGateways.put(id, gatewayId == null ? 0 : gatewayId.getRecordId());
		StandInStore.groupMembers.put(id, toList(assigedNodes));
		log(Module.Common, 0, "Node group " + group.getName() + " created.");
		return id;
	}

	@Override
	public void cutAllRemoteConnections4VM(ConnectionContext context) throws EdgeServiceFault {
	}

	@Override
	public void deleteADSource(int id) throws EdgeServiceFault {
		StandInStore.setting("adSource." + id, null);
	}

	@Override
	public void deleteEsxSource(int id) throws EdgeServiceFault {
		StandInStore.setting("esxSource." + id, null);
	}

	@Override
	public void deleteFilter(int id) throws EdgeServiceFault {
		StandInStore.setting("filter." + id, null);
		StandInStore.setting("nodeFilter." + id, null);
	}

	@Override
	public void deleteNode(int id, boolean keepCurrentSettings) throws EdgeServiceFault {
		removeNode(id, keepCurrentSettings);
		DestinationArea.removeRpsServer(id);
	}

	@Override
	public void deleteNodeESXGroup(int groupID, int type) throws EdgeServiceFault {
		NodeGroup group = StandInStore.groups.remove(groupID);
		StandInStore.groupMembers.remove(groupID);
		StandInStore.groupGateways.remove(groupID);
		if (group != null) {
			log(Module.Common, 0, "Node group " + group.getName() + " deleted.");
		}
	}

	@Override
	public void deleteNodeESXGroupAndNodes(int groupID, int type) throws EdgeServiceFault {
		List<Integer> members = StandInStore.groupMembers.get(groupID);
		if (members != null) {
			for (Integer id : new ArrayList<Integer>(members)) {
				removeNode(id, false);
			}
		}
		deleteNodeESXGroup(groupID, type);
		StandInStore.setting((type == HYPERV_GROUP ? "hyperVSource." : "esxSource.") + groupID, null);
	}

	@Override
	public void deleteNodes(int[] ids, boolean keepCurrentSettings) throws EdgeServiceFault {
		for (int id : ids) {
			removeNode(id, keepCurrentSettings);
			DestinationArea.removeRpsServer(id);
		}
	}

	@Override
	public void deleteTask(int taskID) throws EdgeServiceFault {
		// Deleting the task of a running discovery from the directory cancels that discovery.
		if (StandInStore.tasks.remove(taskID) == StandInStore.setting("discoveryTask.ad")) {
			cancelDiscovery("ad");
		}
	}

	@Override
	public void discoverNodesFromAD(DiscoveryOption[] options) throws EdgeServiceFault {
		for (DiscoveryOption option : options) {
			discovery("ad", job(Module.Discovery, "Discover nodes from the directory (" + option.getTargetComputerName() + ")", 0, OTHER_JOB),
					option, discoverFromDirectory(option.getComputerNameFilter(), option.getGatewayId()).size());
		}
	}

	/**
	 * The computers that the directory reports, those of the settings file whose names match the
	 * filter: each is kept as a discovered node, which the console offers to add.
	 */
	private static List<String> discoverFromDirectory(String filter, GatewayId gatewayId) {
		List<String> found = new ArrayList<String>();
		for (String name : settingList("ad.computers")) {
			if (matches(name, filter)) {
				DiscoveredNode node = new DiscoveredNode();
				node.setId(StandInStore.nextId());
				node.setHostname(name);
				node.setDomain(StandInSettings.get("ad.domain"));
				node.setGatewayId(gatewayId);
				StandInStore.setting("discovered." + name.toLowerCase(), node);
				found.add(name);
			}
		}
		return found;
	}

	@Override
	public void discoverNodesFromESX(DiscoveryESXOption[] esxOptions) throws EdgeServiceFault {
		for (DiscoveryESXOption option : esxOptions) {
			discovery("esx", job(Module.Discovery, "Discover virtual machines from " + option.getEsxServerName(), 0, OTHER_JOB), null, 0);
		}
	}

	@Override
	public void doAutoDiscovery() throws EdgeServiceFault {
		// The console asks at each visit of Resources; the discovery runs only while Settings enable it.
		if (getAutoDiscoverySettings(AutoDiscoverySetting.SettingType.AD).getStatus() == ASBUSetting.ASBUSettingStatus.enabled) {
			job(Module.Discovery, "Run the automatic discovery", 0);
		}
	}

	@Override
	public void doManualDiscovery() throws EdgeServiceFault {
		job(Module.Discovery, "Run the discovery", 0);
		discoverNodesFromAD(getADSourceList().toArray(new DiscoveryOption[0]));
	}

	@Override
	public String generateExportNodeFile(List<Integer> nodeIds) throws EdgeServiceFault {
		List<ExportNode> nodes = new ArrayList<ExportNode>();
		for (Integer id : nodeIds) {
			NodeRegistrationInfo info = StandInStore.nodes.get(id);
			if (info != null) {
				nodes.add(toExportNode(info));
			}
		}
		return writeExportFile(nodes);
	}

	@Override
	public String generateExportNodeFileForGroup(int gatewayId, int groupType, int groupId) throws EdgeServiceFault {
		return writeExportFile(exportNodes(gatewayId, groupId, null).getCSVNodes());
	}

	@Override
	public MonitorHyperVInfo getAdapterForInstantVM(HypervisorWrapper hw) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<DiscoveryOption> getADSourceList() throws EdgeServiceFault {
		return this.<DiscoveryOption>settingsOf("adSource.");
	}

	@Override
	public ASBUSetting getASBUSetting(int branchID) throws EdgeServiceFault {
		ASBUSetting setting = StandInStore.setting("asbuSetting." + branchID);
		if (setting == null) {
			// A server never set on its own follows the global schedule.
			setting = defaultASBUSetting(ASBUSetting.ASBUSettingStatus.useGlobalSchedule);
			setting.setBranchID(branchID);
		}
		return setting;
	}

	@Override
	public AutoDiscoverySetting getAutoDiscoverySettings(AutoDiscoverySetting.SettingType settingType) throws EdgeServiceFault {
		AutoDiscoverySetting setting = StandInStore.setting("autoDiscovery." + settingType);
		if (setting == null) {
			setting = new AutoDiscoverySetting();
			setting.setStatus(ASBUSetting.ASBUSettingStatus.disabled);
			setting.setSchedule(defaultSchedule());
		}
		return setting;
	}

	@Override
	public D2DBackupJobStatusInfo getBackupJobStatusById(int nodeId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<RHAControlService> getControlServiceList(String serverNamePrefix) throws EdgeServiceFault {
		return new ArrayList<RHAControlService>();
	}

	@Override
	public int getCountOfHostWithVSBTask() throws EdgeServiceFault {
		return 0;
	}

	@Override
	public String getCurrentRunningSnapshot(Node node) throws EdgeServiceFault {
		// The snapshot the standby VM was started from by a failover, until it is shut down.
		return StandInStore.setting("standbyRunning." + node.getId());
	}

	@Override
	public D2DSetting getD2DSetting(int branchID) throws EdgeServiceFault {
		D2DSetting setting = StandInStore.setting("d2dSetting." + branchID);
		return setting != null ? setting : getGlobalD2DSetting();
	}

	@Override
	public List<Node> getDeletedNodes() throws EdgeServiceFault {
		List<Node> result = new ArrayList<Node>();
		for (Map.Entry<Integer, NodeRegistrationInfo> entry : StandInStore.deletedNodes.entrySet()) {
			result.add(toNode(entry.getKey(), entry.getValue()));
		}
		return result;
	}

	@Override
	public PagingResult<DiscoveredNode> getDiscoveredNodes(DiscoveredNodeFilter filter, SortablePagingConfig<Integer> pagingConfig) throws EdgeServiceFault {
		List<DiscoveredNode> result = new ArrayList<DiscoveredNode>();
		for (DiscoveredNode node : this.<DiscoveredNode>settingsOf("discovered.")) {
			// A computer already added as a node is no longer offered.
			if (heldNodeId(node.getGatewayId() == null ? 0 : node.getGatewayId().getRecordId(), node.getHostname()) == null
					&& (filter == null || matches(node.getHostname(), filter.getNamePattern()) && matches(node.getDomain(), filter.getDomainPattern()))) {
				result.add(node);
			}
		}
		return StandInStore.page(result, pagingConfig);
	}

	@Override
	public PagingResult<DiscoveredNode> getDiscoveryADResult(DiscoveredNodeFilter filter, SortablePagingConfig<Integer> pagingConfig) throws EdgeServiceFault {
		return getDiscoveredNodes(filter, pagingConfig);
	}

	@Override
	public List<ESXServer> getDiscoveryEsxServers(DiscoveryESXOption esxOption) throws EdgeServiceFault {
		return new ArrayList<ESXServer>();
	}

	@Override
	public DiscoveryMonitor getDiscoveryMonitor() throws EdgeServiceFault {
		return runningMonitor("ad");
	}

	@Override
	public DiscoveryMonitor getEsxDiscoveryMonitor() throws EdgeServiceFault {
		return runningMonitor("esx");
	}

	/** Keeps the monitor of a discovery of the kind (ad or esx) that runs as the job. */
	private static void discovery(String kind, JobHistory job, DiscoveryOption option, int found) {
		DiscoveryMonitor monitor = new DiscoveryMonitor();
		monitor.setOption(option);
		monitor.setProcessedNodeNum(found);
		monitor.setServerErrors(new ArrayList<DiscoveryMonitor.DiscoverServerError>());
		StandInStore.setting("discoveryMonitor." + kind, monitor);
		StandInStore.setting("discoveryMonitorJob." + kind, job);
		if (option != null) {
			// Its task, whose target is the account and the filter asked.
			Task task = new Task();
			task.setId(StandInStore.nextId());
			task.setModule(Module.Discovery);
			task.setTarget(option.getUserName() + (option.getComputerNameFilter() == null ? "" : option.getComputerNameFilter()));
			task.setStatus(TaskStatus.InProcess);
			task.setDetails(new TaskDetail());
			StandInStore.tasks.put(task.getId(), task);
			StandInStore.setting("discoveryTask." + kind, task);
		}
	}

	/** The monitor of the discovery of the kind while its job runs; none once it has ended or was cancelled. */
	private static DiscoveryMonitor runningMonitor(String kind) {
		DiscoveryMonitor monitor = StandInStore.setting("discoveryMonitor." + kind);
		if (monitor == null) {
			return null;
		}
		JobHistory job = StandInStore.setting("discoveryMonitorJob." + kind);
		// Ends the job once its time is up.
		StandInStore.currentJobs();
		if (job.getJobStatus() != JobStatus.Active) {
			return null;
		}
		monitor.setDiscoveryPhase(DiscoveryPhase.DISCOVERY_PHASE_NODE);
		monitor.setDiscoveryStatus(DiscoveryStatus.DISCOVERY_STATUS_ACTIVE);
		monitor.setElapsedTime(System.currentTimeMillis() - job.getJobUTCStartDate().getTime());
		return monitor;
	}

	@Override
	public EsxHostInformation getEsxHostInformation(DiscoveryESXOption esxOption, VWWareESXNode esxNode) throws EdgeServiceFault {
		// The ESX host of the settings file: its processors and memory, the data stores (name:free
		// GB) a virtual machine may be put on, its networks and the network adapter types it offers.
		EsxHostInformation info = new EsxHostInformation();
		info.setSupportInfo(hostResources("vmware"));
		String[] stores = settingList("vmware.datastores");
		VMStorage[] storages = new VMStorage[stores.length];
		for (int i = 0; i < stores.length; i++) {
			String[] field = stores[i].split(":");
			storages[i] = new VMStorage();
			storages[i].setName(field[0]);
			storages[i].setFreeSize(Long.parseLong(field[1]) << 30);
		}
		info.setVmStorages(storages);
		info.setNetworkConnections(settingList("vmware.networks"));
		info.setNetworkAdapterTypes(settingList("vmware.adapterTypes"));
		return info;
	}

	/** The processors and memory (in bytes) of the hypervisor host whose settings have the prefix. */
	protected static ESXServerInfo hostResources(String prefix) {
		ESXServerInfo info = new ESXServerInfo();
		info.setCpuCount(Integer.parseInt(StandInSettings.get(prefix + ".cpuCount")));
		info.setMemorySize(Long.parseLong(StandInSettings.get(prefix + ".memoryMB")) << 20);
		info.setAvailableMemorySize(Long.parseLong(StandInSettings.get(prefix + ".freeMemoryMB")) << 20);
		return info;
	}

	/** The comma-separated items of a setting, trimmed; none when it is not set. */
	protected static String[] settingList(String key) {
		String value = StandInSettings.get(key);
		return value == null || value.isEmpty() ? new String[0] : value.trim().split("\\s*,\\s*");
	}

	@Override
	public List<EsxVSphere> getEsxInfoList(int gatewayid, List<VsphereEntityType> types) throws EdgeServiceFault {
		return hypervisorsOf(gatewayid, false);
	}

	@Override
	public DiscoveryESXOption getESXInformation(int id) throws EdgeServiceFault {
		return StandInStore.setting("esxSource." + id);
	}

	@Override
	public EsxServerInformation getEsxServerInformation(DiscoveryESXOption esxOption) throws EdgeServiceFault {
		// As in the server's tree: a vCenter (type 2) over the data center and ESX host of the settings file.
		VWWareESXNode host = new VWWareESXNode();
		host.setEsxName(StandInSettings.get("vmware.host"));
		host.setDataCenter(StandInSettings.get("vmware.datacenter"));
		host.setDcDisplayName(host.getDataCenter());
		EsxServerInformation info = new EsxServerInformation();
		info.getEsxNodeList().add(host);
		info.setServerType(2);
		return info;
	}

	@Override
	public List<DiscoveryESXOption> getEsxSourceList() throws EdgeServiceFault {
		return this.<DiscoveryESXOption>settingsOf("esxSource.");
	}

	@Override
	public List<Boolean> getEULAStatus(ShowEULAModule module) throws EdgeServiceFault {
		List<Boolean> status = StandInStore.setting("eula." + module);
		return status == null ? new ArrayList<Boolean>() : status;
	}

	@Override
	public FileFolderItem getFileItems4VM(ConnectionContext context, String inputFolder, String username, String password, boolean bIncludeFiles, int browseClient) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<BaseFilter> getFilters(FilterType filterType) throws EdgeServiceFault {
		List<BaseFilter> result = new ArrayList<BaseFilter>();
		// The back end's own filters come first: the one the screen starts with (the most recent
		// run of jobs, all log entries), then the last 24 hours.
		for (int type : new int[] { filterType == FilterType.LogTimeFilter ? 4 : 1, 2 }) {
			BaseFilter filter = new BaseFilter();
			filter.setId(-type);
			filter.setFilterType(filterType);
			filter.setDefaultFilter(true);
			filter.setType(type);
			filter.setAmount(24);
			filter.setUnit(2);
			result.add(filter);
		}
		for (BaseFilter filter : this.<BaseFilter>settingsOf("filter.")) {
			if (filterType == null || filterType == filter.getFilterType()) {
				result.add(filter);
			}
		}
		return result;
	}

	@Override
	public GatewayEntity getGatewayByHostId(int nodeId) throws EdgeServiceFault {
		NodeRegistrationInfo info = StandInStore.nodes.get(nodeId);
		GatewayId id = info == null ? null : info.getGatewayId();
		return id == null ? null : StandInStore.gateways.get(id.getRecordId());
	}

	@Override
	public ASBUSetting getGlobalASBUSetting() throws EdgeServiceFault {
		ASBUSetting setting = StandInStore.setting("asbuSetting");
		return setting != null ? setting : defaultASBUSetting(ASBUSetting.ASBUSettingStatus.disabled);
	}

	@Override
	public D2DSetting getGlobalD2DSetting() throws EdgeServiceFault {
		D2DSetting setting = StandInStore.setting("d2dSetting");
		if (setting == null) {
			setting = new D2DSetting();
			setting.setRetryTimes(DEFAULT_RETRY_TIMES);
			setting.setRetryInterval(DEFAULT_RETRY_INTERVAL);
		}
		return setting;
	}

	@Override
	public NodeDeleteSetting getGlobalNodeDeleteSetting() throws EdgeServiceFault {
		NodeDeleteSetting setting = StandInStore.setting("nodeDeleteSetting");
		if (setting == null) {
			setting = new NodeDeleteSetting();
			setting.setStatus(NodeDeleteSetting.NodeDeleteSettingStatus.disabled);
			setting.setSchedule(defaultSchedule());
		}
		return setting;
	}

	@Override
	public SRMSetting getGlobalSRMSetting() throws EdgeServiceFault {
		SRMSetting setting = StandInStore.setting("srmSetting");
		if (setting == null) {
			setting = new SRMSetting();
			setting.setStatus(SRMSetting.SRMSettingStatus.disabled);
			setting.setRetryTimes(DEFAULT_RETRY_TIMES);
			setting.setRetryInterval(DEFAULT_RETRY_INTERVAL);
			setting.setSchedule(defaultSchedule());
		}
		return setting;
	}

	/** Retries of a scheduled task that fails, and the seconds between them, until set otherwise. */
	private static final int DEFAULT_RETRY_TIMES = 5;
	private static final int DEFAULT_RETRY_INTERVAL = 60;

	private static ASBUSetting defaultASBUSetting(ASBUSetting.ASBUSettingStatus status) {
		ASBUSetting setting = new ASBUSetting();
		setting.setStatus(status);
		setting.setSyncFilePath(StandInSettings.get("asbu.syncFilePath"));
		setting.setRetryTimes(DEFAULT_RETRY_TIMES);
		setting.setRetryInterval(DEFAULT_RETRY_INTERVAL);
		setting.setSchedule(defaultSchedule());
		return setting;
	}

	/** A schedule never set: once a day at midnight from today on, with no end. */
	private static ScheduleData defaultSchedule() {
		ScheduleData schedule = new ScheduleData();
		schedule.getRepeatMethodData().setEveryDays(1);
		schedule.getRepeatMethodData().setEveryHours(1);
		schedule.getRepeatMethodData().setDayNumber(1);
		schedule.getRepeatMethodData().setFromBegin(true);
		schedule.setNumberOfTimes(1);
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		schedule.setScheduleTime(today.getTime());
		schedule.setStartFromDate(today.getTime());
		return schedule;
	}

	@Override
	public List<Node> getHBBUProxy(int gatewayId) throws EdgeServiceFault {
		// The nodes bound as backup proxies and those the host-based backup plans use as their proxy.
		java.util.Set<Integer> ids = new java.util.TreeSet<Integer>();
		for (Map.Entry<Integer, D2DRole> entry : StandInStore.nodeRoles.entrySet()) {
			if (entry.getValue() == D2DRole.WindowsProxy) {
				ids.add(entry.getKey());
			}
		}
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			VSphereProxy proxy = plan.getVSphereBackupConfiguration() == null ? null : plan.getVSphereBackupConfiguration().getvSphereProxy();
			if (proxy != null) {
				ids.add(proxy.getVSphereProxyHostID());
			}
		}
		List<Integer> onGateway = new ArrayList<Integer>();
		for (Integer id : ids) {
			NodeRegistrationInfo info = StandInStore.nodes.get(id);
			if (info != null && onGateway(info, gatewayId)) {
				onGateway.add(id);
			}
		}
		return getNodeListByIDs(onGateway);
	}

	@Override
	public List<EsxVSphere> getHyperVInfoList(int gatewayid) throws EdgeServiceFault {
		return hypervisorsOf(gatewayid, true);
	}

	@Override
	public DiscoveryHyperVOption getHyperVInformation(int id) throws EdgeServiceFault {
		return StandInStore.setting("hyperVSource." + id);
	}

	@Override
	public HypervProtectionType getHyperVProtectionType(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault {
		return HypervProtectionType.STANDALONE;
	}

	@Override
	public DiscoveryHyperVEntityInfo getHyperVTreeRootEntity(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault {
		DiscoveryHyperVEntityInfo server = new DiscoveryHyperVEntityInfo();
		server.setHypervName(hyperVOption.getServerName());
		server.setServerList(new ArrayList<String>(Collections.singletonList(hyperVOption.getServerName())));
		return server;
	}

	@Override
	public List<DiscoveryVirtualMachineInfo> getHypervVMList(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault {
		return virtualMachines("hyperv.vms", hyperVOption.getServerName());
	}

	@Override
	public String getInstalldHbbuServer() throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorForDashboard(int productType, int nodeId, int rpsNodeId, long jobType, long jobId, String jobUUID) throws EdgeServiceFault {
		return new ArrayList<FlashJobMonitor>();
	}

	@Override
	public List<FlashJobMonitor> getJobStatusInfoList(String jobStatusKey) throws EdgeServiceFault {
		return new ArrayList<FlashJobMonitor>();
	}

	@Override
	/**
	 * The nodes of the group counted by the status of their last backup that has ended.
	 */
	public BackupStatusByGroup getLastBackupStatusByGroup(int groupType, int groupId) throws EdgeServiceFault {
		BackupStatusByGroup result = new BackupStatusByGroup();
		for (Integer id : nodeIdsOf(0, groupId)) {
			JobHistory lastBackup = StandInStore.lastEndedBackup(id);
			JobStatus last = lastBackup == null ? null : lastBackup.getJobStatus();
			if (last == null) {
				result.setNoBkpJobHistory(result.getNoBkpJobHistory() + 1);
			} else if (last == JobStatus.Finished) {
				result.setSuccessful(result.getSuccessful() + 1);
			} else if (last == JobStatus.Canceled) {
				result.setCancelled(result.getCancelled() + 1);
			} else if (last == JobStatus.Missed) {
				result.setMissed(result.getMissed() + 1);
			} else {
				result.setFailed(result.getFailed() + 1);
			}
		}
		return result;
	}

	@Override
	public String getLicenseText() throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<Node> getLinuxBackupserverList(int gatewayId) throws EdgeServiceFault {
		List<Node> result = new ArrayList<Node>();
		for (Integer id : StandInStore.linuxBackupServers) {
			NodeRegistrationInfo info = StandInStore.nodes.get(id);
			if (info != null && onGateway(info, gatewayId)) {
				result.add(toNode(id, info));
			}
		}
		return result;
	}

	@Override
	public String getNodeAuthUuid(String uuid) throws EdgeServiceFault {
		return null;
	}

	@Override
	public NodeDetail getNodeDetailInformation(int hostID) throws EdgeServiceFault {
		NodeRegistrationInfo info = nodeOrServer(hostID);
		if (info == null) {
			throw notFound("node", hostID);
		}
		NodeDetail detail = toNode(new NodeDetail(), hostID, info);
		D2DConnectInfo agent = new D2DConnectInfo();
		agent.setUsername(info.getUsername());
		agent.setPassword(info.getPassword());
		agent.setProtocol(info.getD2dProtocol());
		agent.setPort(info.getD2dPort());
		agent.setUuid(detail.getD2DUUID());
		detail.setD2dConnectInfo(agent);
		MimenexConnectInfo backup = new MimenexConnectInfo();
		backup.setAuthmode(info.getAbAuthMode());
		backup.setCauser(info.getCarootUsername());
		backup.setCapasswd(info.getCarootPassword());
		backup.setPort(info.getMimenexPort());
		backup.setProtocol(info.getMimenexProtocol());
		detail.setMimenexConnectInfo(backup);
		detail.setMimenexPort(info.getMimenexPort() == null ? null : String.valueOf(info.getMimenexPort()));
		return detail;
	}

	@Override
	public NodeDetail getNodeDetailInformationByVMID(String vmInstanceUUID) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<NodeGroup> getNodeESXGroups(int gatewayId) throws EdgeServiceFault {
		List<NodeGroup> result = new ArrayList<NodeGroup>();
		for (NodeGroup group : StandInStore.groups.values()) {
			Integer groupGateway = StandInStore.groupGateways.get(group.getId());
			if (gatewayId <= 0 || groupGateway == null || groupGateway == 0 || groupGateway == gatewayId) {
				result.add(group);
			}
		}
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			NodeGroup group = new NodeGroup();
			group.setId(plan.getId());
			group.setType(PLAN_GROUP);
			group.setName(plan.getName());
			result.add(group);
		}
		result.addAll(this.<NodeFilterGroup>settingsOf("nodeFilter."));
		return result;
	}

	@Override
	public List<NodeGroup> getNodeGroupsByLayer(int gatewayid, NodeGroup parentGroup) throws EdgeServiceFault {
		List<NodeGroup> result = new ArrayList<NodeGroup>();
		if (parentGroup == null) {
			NodeGroup allNodes = new NodeGroup();
			allNodes.setId(-1);
			allNodes.setType(-9);
			allNodes.setName("All nodes");
			result.add(allNodes);
			NodeGroup noPlan = new NodeGroup();
			noPlan.setId(NO_PLAN_GROUP);
			noPlan.setType(-9);
			noPlan.setName("Nodes without a plan");
			result.add(noPlan);
			// Saved node filters are listed by the filter box only, not as a layer of the tree.
			for (NodeGroup group : getNodeESXGroups(gatewayid)) {
				if (group.getType() != FILTER_GROUP) {
					result.add(group);
				}
			}
		}
		return result;
	}

	@Override
	public List<Node> getNodeListByIDs(List<Integer> ids) throws EdgeServiceFault {
		List<Node> result = new ArrayList<Node>();
		for (Integer id : ids) {
			NodeRegistrationInfo info = StandInStore.nodes.get(id);
			if (info != null) {
				result.add(toNode(id, info));
			}
		}
		return result;
	}

	@Override
	public PagingResult<Node> getNodePagingListByIDs(List<Integer> ids, PagingConfig config) throws EdgeServiceFault {
		return StandInStore.page(getNodeListByIDs(ids), config);
	}

	@Override
	public List<Node> getNodesByGroup(int gatewayId, int groupID, int groupType) throws EdgeServiceFault {
		if (groupType == LINUX_BACKUP_SERVER_GROUP) {
			return getLinuxBackupserverList(gatewayId);
		}
		List<Node> result = new ArrayList<Node>();
		for (Integer id : nodeIdsOf(gatewayId, groupID)) {
			result.add(toNode(id, StandInStore.nodes.get(id)));
		}
		return result;
	}

	@Override
	public List<Integer> getNodesNeedRemoteDeploy(List<Integer> ids) throws EdgeServiceFault {
		// Nodes without the agent, and with no deployment asked for.
		List<Integer> result = new ArrayList<Integer>();
		for (Integer id : ids) {
			NodeRegistrationInfo info = StandInStore.nodes.get(id);
			if (info != null && (info.getNodeInfo() == null || !info.getNodeInfo().isD2DInstalled())
					&& !StandInStore.deployments.containsKey(id)) {
				result.add(id);
			}
		}
		return result;
	}

	@Override
	public NodeDetail getNodetailByIpOrHostName(HypervisorWrapper hw) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<OffsiteVCMConverterInfo> getOffsiteVCMConverters(List<Integer> specificConverters) throws EdgeServiceFault {
		return new ArrayList<OffsiteVCMConverterInfo>();
	}

	@Override
	public PagingResult<NodeEntity> getPagingNodes(NodeGroup group, List<NodeFilter> filters, SortablePagingConfig<NodeSortCol> pagingConfig) throws EdgeServiceFault {
		// A group the console made and has since deleted holds no nodes.
		List<Integer> ids = group != null && group.getId() > 0 && !StandInStore.groupMembers.containsKey(group.getId())
				&& !StandInStore.plans.containsKey(group.getId())
				? new ArrayList<Integer>() : nodeIdsOf(-1, group == null ? 0 : group.getId());
		final boolean asc = pagingConfig == null || pagingConfig.isAsc();
		Collections.sort(ids, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				int result = String.valueOf(StandInStore.nodes.get(a).getNodeName())
						.compareToIgnoreCase(String.valueOf(StandInStore.nodes.get(b).getNodeName()));
				return asc ? result : -result;
			}
		});
		List<NodeEntity> entities = new ArrayList<NodeEntity>();
		for (Integer id : ids) {
			NodeEntity entity = toEntity(id, StandInStore.nodes.get(id));
			boolean kept = true;
			for (NodeFilter filter : filters == null ? new ArrayList<NodeFilter>() : filters) {
				kept &= meets(StandInStore.nodes.get(id), entity, filter);
			}
			if (kept) {
				entities.add(entity);
			}
		}
		return StandInStore.page(entities, pagingConfig);
	}

	/**
	 * Whether the node meets a criterion of the node list's filter, as the filter panel names
	 * them: the search box's text in its name (* and ? are wildcards), the nodes of the gateway,
	 * and for each bitmap any of its bits (a bitmap of none is met by every node).
	 */
	private static boolean meets(NodeRegistrationInfo info, NodeEntity node, NodeFilter filter) {
		NodeSummary summary = node.getNodeSummary();
		if (filter instanceof CommonNodeFilter) {
			CommonNodeFilter common = (CommonNodeFilter) filter;
			String os = String.valueOf(summary.getOsDescription()).toLowerCase();
			OSFilterType osType = info.isLinux() || os.contains("linux") ? OSFilterType.Linux
					: os.contains("windows") ? OSFilterType.Windows : OSFilterType.Others;
			return matches(summary.getHostname(), common.getNodeNamePattern()) && any(common.getOsBitmap(), osType.getValue())
					&& any(common.getApplicationBitmap(), summary.getAppStatus()) && any(common.getHostTypeBitmap(), summary.getHostType());
		}
		Integer bitmap = ((BitmapFilter) filter).getBitmap();
		if (filter.getType() == NodeFilter.NodeFilterType.GateWay) {
			return onGateway(info, bitmap == null ? 0 : bitmap);
		}
		return any(bitmap, bitsOf(info, node, filter.getType()));
	}

	private static boolean any(Integer bitmap, int bits) {
		return bitmap == null || bitmap == 0 || (bitmap & bits) != 0;
	}

	/** Kinds of job of the job status criterion, in the order of JobStatusFilterType. */
	private static final List<LogJobType> FAILURE_KINDS = java.util.Arrays.asList(LogJobType.Backup, LogJobType.Restore,
			LogJobType.Merge, LogJobType.Catalog, LogJobType.Replication, LogJobType.VSB, LogJobType.ArchiveToTape);

	/**
	 * The bits of a criterion that the node has: protected by a plan, the tasks of its plan, the
	 * result of its last backup, the kinds of job whose last run failed, its agent and the
	 * deployment asked for it, and the fields it has.
	 */
	private static int bitsOf(NodeRegistrationInfo info, NodeEntity node, NodeFilter.NodeFilterType type) {
		int flag = node.getPlanSummary() == null ? 0 : node.getPlanSummary().getContentFlag();
		JobStatus last = JobStatus.parse(node.getJobSummary().getLastBackupJobStatus());
		boolean installed = DiscoveryApplication.isD2DInstalled(node.getNodeSummary().getAppStatus());
		int bits = 0;
		switch (type) {
		case NodeStatus:
			return (node.getPlanSummary() != null ? NodeStatusFilterType.Protected : NodeStatusFilterType.Unprotected).getValue();
		case PlanProtectionType:
			return (Utils.hasBit(flag, new IBit[] { PlanTaskType.WindowsD2DBackup, PlanTaskType.WindowsVMBackup }) ? ProtectionType.WIN_D2D.getValue() : 0)
					| (Utils.hasBit(flag, PlanTaskType.LinuxBackup) ? ProtectionType.LINUX_D2D_SERVER.getValue() : 0)
					| (Utils.hasVSBTask(flag) ? ProtectionType.Conversion.getValue() : 0)
					| (Utils.hasReplicationTask(flag) ? ProtectionType.Replication.getValue() : 0);
		case LastBackupStatus:
			return (last == JobStatus.All ? LastBackupFilterType.Others : last == JobStatus.Finished ? LastBackupFilterType.Successful
					: last == JobStatus.Canceled ? LastBackupFilterType.Cancel : last == JobStatus.Missed ? LastBackupFilterType.Missed
					: LastBackupFilterType.Failed).getValue();
		case JobStatus:
			for (JobHistory job : node.getJobSummary().getLatestJobHistories()) {
				int kind = FAILURE_KINDS.indexOf(LogJobType.parse((int) job.getJobType()));
				if (kind >= 0 && (job.getJobStatus() == JobStatus.Failed || job.getJobStatus() == JobStatus.Crash
						|| job.getJobStatus() == JobStatus.LicenseFailed)) {
					bits |= JobStatusFilterType.values()[kind].getValue();
				}
			}
			return bits;
		case RemoteDeployStatus:
			String major = node.getD2dInfoSummary().getMajorVersion();
			RemoteDeployInfoSummary deploy = node.getRemoteDeployInfoSummary();
			return (installed ? 0 : DeployStatusFilterType.NotInstall.getValue())
					| (installed && major != null && Integer.parseInt(major) < Integer.parseInt(StandInSettings.get("agent.version").split("\\.")[0])
							? DeployStatusFilterType.OldVersion.getValue() : 0)
					| (deploy != null && deploy.getDeployTaskStatus() == TaskStatus.Error.getValue() ? DeployStatusFilterType.DeployFail.getValue() : 0);
		case NotNullField:
			return (info.getNodeName() == null || info.getNodeName().isEmpty() ? 0 : NotnullFilterType.Hostname.getValue())
					| (info.getUsername() == null || info.getUsername().isEmpty() ? 0 : NotnullFilterType.Username.getValue());
		default:
			return bits;
		}
	}

	@Override
	public List<ProtectedResource> getProtectedResources(List<ProtectedResourceIdentifier> resourceIds) throws EdgeServiceFault {
		// The nodes of the ids, as a plan's source list shows them.
		List<ProtectedResource> result = new ArrayList<ProtectedResource>();
		for (ProtectedResourceIdentifier id : resourceIds) {
			NodeRegistrationInfo info = StandInStore.nodes.get(id.getId());
			if (info != null) {
				Node node = toNode(id.getId(), info);
				ProtectedResource resource = new ProtectedResource();
				resource.setIdentifier(id);
				resource.setName(node.getHostname());
				resource.setVmName(node.getVmName());
				resource.setPlanName(node.getPolicyName());
				resource.setDescription(node.getNodeDescription());
				result.add(resource);
			}
		}
		return result;
	}

	@Override
	/**
	 * The data that the recovery points take at the end of each of the last seven days: each
	 * finished backup made one, of the raw and stored sizes of the settings recoveryPoint.rawKB
	 * and recoveryPoint.storedKB (all its raw data can be restored), until a merge takes it in.
	 */
	public List<RecoveryPointDataItem> getRecoveryPointData() throws EdgeServiceFault {
		long rawKB = Long.parseLong(StandInSettings.get("recoveryPoint.rawKB"));
		long storedKB = Long.parseLong(StandInSettings.get("recoveryPoint.storedKB"));
		List<RecoveryPointDataItem> result = new ArrayList<RecoveryPointDataItem>();
		Calendar day = Calendar.getInstance();
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE) - 6, 0, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		for (int i = 0; i < 7; i++) {
			RecoveryPointDataItem item = new RecoveryPointDataItem();
			ServerDate date = new ServerDate();
			date.setYear(day.get(Calendar.YEAR) - 1900);
			date.setMonth(day.get(Calendar.MONTH));
			date.setDate(day.get(Calendar.DATE));
			item.setServerDate(date);
			day.add(Calendar.DATE, 1);
			int points = 0;
			for (JobHistory job : StandInStore.currentJobs()) {
				if (StandInStore.isBackup(job) && job.getJobStatus() == JobStatus.Finished && !StandInStore.isMerged(job)
						&& job.getJobUTCEndDate().before(day.getTime())) {
					points++;
				}
			}
			item.setRawInKB(points * rawKB);
			item.setRestorableInKB(points * rawKB);
			item.setCompressedInKB(points * storedKB);
			result.add(item);
		}
		return result;
	}

	@Override
	public RepJobMonitor4Edge getRepJobMonitorById(int nodeId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public int getReplicationQueueSize(int nodeId) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public VSphereProxyInfo getRps4RemoteNode(int nodeId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public long getRPSDatastoreVolumeMaxSize() throws EdgeServiceFault {
		return 0;
	}

	@Override
	public List<SessionPassword> getSessionPasswordForHost(int hostId) throws EdgeServiceFault {
		List<SessionPassword> kept = StandInStore.setting("sessionPasswords." + hostId);
		return kept == null ? new ArrayList<SessionPassword>() : new ArrayList<SessionPassword>(kept);
	}

	@Override
	public int getSourceMachineNetworkAdapterSize(Node node) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public List<RHASourceNode> getSourceNodeList(RHAControlService controlService) throws EdgeServiceFault {
		return new ArrayList<RHASourceNode>();
	}

	@Override
	public Hypervisor getSpecifiedHypervisor(int hostId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<Node> getSRMNodes() throws EdgeServiceFault {
		return getNodesByGroup(-1, 0, 0);
	}

	@Override
	public StandbyVMNetworkInfo getStandbyVMNetworkInfo(Node node) throws EdgeServiceFault {
		StandbyVMNetworkInfo kept = StandInStore.setting("standbyVMNetwork." + node.getId());
		if (kept == null) {
			// Never saved: no adapter of the source machine is known here.
			kept = new StandbyVMNetworkInfo();
			kept.setSourceMachineNetworkAdapterInfo(new ArrayList<SourceMachineNetworkAdapterInfo>());
		}
		return kept;
	}

	@Override
	public List<Task> getTaskList() throws EdgeServiceFault {
		// The task of a discovery from the directory is in process while the discovery runs.
		Task discovery = StandInStore.setting("discoveryTask.ad");
		if (discovery != null && discovery.getStatus() == TaskStatus.InProcess && runningMonitor("ad") == null) {
			discovery.setStatus(TaskStatus.OK);
			discovery.setEndTime(new Date());
		}
		return new ArrayList<Task>(StandInStore.tasks.values());
	}

	@Override
	public VSphereProxyInfo getUUIDforD2DLogin(int hostid) throws EdgeServiceFault {
		NodeRegistrationInfo info = StandInStore.nodes.get(hostid);
		if (info == null) {
			throw notFound("node", hostid);
		}
		return proxyInfo(hostid, info.getNodeName(), info.getD2dProtocol(), info.getD2dPort(), info.getUsername(), info.getPassword(),
				info.getGatewayId());
	}

	@Override
	public List<NodeVcloudSummary> getVcloudPropertiesByNodeIds(List<Integer> nodeIds) throws EdgeServiceFault {
		return new ArrayList<NodeVcloudSummary>();
	}

	@Override
	public VsphereEntity getVcloudResource(VsphereEntity vcloudEntity) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<DiscoveryVirtualMachineInfo> getVmList(DiscoveryESXOption esxOption, ESXServer esxServer) throws EdgeServiceFault {
		return new ArrayList<DiscoveryVirtualMachineInfo>();
	}

	@Override
	public List<Node> getVMRunningList(List<Node> nodeList) throws EdgeServiceFault {
		return new ArrayList<Node>();
	}

	@Override
	public VMSnapshotsInfo[] getVMSnapshots(Node node) throws EdgeServiceFault {
		// The standby VM has a snapshot of each recovery point that its plan's virtual standby
		// converted.
		Integer planId = StandInStore.nodePlans.get(node.getId());
		UnifiedPolicy plan = planId == null ? null : StandInStore.plans.get(planId);
		List<VMSnapshotsInfo> snapshots = new ArrayList<VMSnapshotsInfo>();
		if (plan != null && com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasVSBTask(contentFlag(plan))) {
			for (RecoveryPoint point : recoveryPoints(node.getId(), null, null)) {
				VMSnapshotsInfo snapshot = new VMSnapshotsInfo();
				snapshot.setSnapGuid(point.getPath());
				snapshot.setBootableSnapGuid(point.getPath());
				snapshot.setTimestamp(point.getTime().getTime());
				snapshot.setTimeZoneOffset(TimeZone.getDefault().getOffset(point.getTime().getTime()));
				snapshots.add(snapshot);
			}
		}
		return snapshots.toArray(new VMSnapshotsInfo[snapshots.size()]);
	}

	@Override
	public VMVerifyStatus getVMVerifyStatus(int id) throws EdgeServiceFault {
		return null;
	}

	@Override
	public DiscoveryVmwareEntityInfo getVmwareTreeRootEntity(DiscoveryESXOption esxOption, boolean recursive) throws EdgeServiceFault {
		String hostName = StandInSettings.get("vmware.host");
		DiscoveryVmwareEntityInfo host = vmwareEntity(hostName, "hostsystem", null);
		for (DiscoveryVirtualMachineInfo vm : virtualMachines("vmware.vms", hostName)) {
			host.getChildren().add(vmwareEntity(vm.getVmName(), "virtualmachine", vm));
		}
		DiscoveryVmwareEntityInfo datacenter = vmwareEntity(StandInSettings.get("vmware.datacenter"), "datacenter", null);
		datacenter.getChildren().add(host);
		DiscoveryVmwareEntityInfo server = vmwareEntity(esxOption.getEsxServerName(), "vcenter", null);
		server.getChildren().add(datacenter);
		return server;
	}

	@Override
	public Volume[] getVolumes4VM(ConnectionContext context) throws EdgeServiceFault {
		return new Volume[0];
	}

	@Override
	public HostConnectInfo getVsbMonitorByHostId(int hostId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public VSphereProxyInfo getVSphereProxyInfoByHostId(int hostId) throws EdgeServiceFault {
		// The proxy of the host-based backup plan of the virtual machine; none without such a plan.
		Integer planId = StandInStore.nodePlans.get(hostId);
		UnifiedPolicy plan = planId == null ? null : StandInStore.plans.get(planId);
		VSphereProxy proxy = plan == null || plan.getVSphereBackupConfiguration() == null ? null
				: plan.getVSphereBackupConfiguration().getvSphereProxy();
		if (proxy == null) {
			return null;
		}
		NodeRegistrationInfo vm = StandInStore.nodes.get(hostId);
		return proxyInfo(proxy.getVSphereProxyHostID(), proxy.getVSphereProxyName(), Protocol.parse(proxy.getVSphereProxyProtocol()),
				proxy.getVSphereProxyPort(), proxy.getVSphereProxyUsername(), proxy.getVSphereProxyPassword(),
				vm == null ? null : vm.getGatewayId());
	}

	/** Where the console reaches the agent of a node (or a proxy): the agent's uuid if the node is held. */
	private static VSphereProxyInfo proxyInfo(int nodeId, String host, Protocol protocol, int port, String user, String password,
			GatewayId gatewayId) {
		VSphereProxyInfo proxy = new VSphereProxyInfo();
		proxy.setvSphereProxyId(nodeId);
		proxy.setVSphereProxyName(host);
		proxy.setVSphereProxyProtocol(protocol);
		proxy.setvSphereProxyPort(port);
		proxy.setVSphereProxyUsername(user);
		proxy.setVSphereProxyPassword(password);
		proxy.setvSphereProxyGatewayId(gatewayId);
		NodeRegistrationInfo info = StandInStore.nodes.get(nodeId);
		proxy.setVSphereProxyUuid(info == null || info.getNodeInfo() == null ? null : info.getNodeInfo().getD2DUUID());
		return proxy;
	}

	@Override
	public void importHyperVVMs(DiscoveryHyperVOption hyperVOption, VMRegistrationInfo[] vms, ImportNodeType type, boolean addHyperVToADList) throws EdgeServiceFault {
		importVirtualMachines(hyperVOption == null ? null : hyperVOption.getGatewayId(), vms, true);
	}

	@Override
	public ImportNodeFromRHAResult importNodeFromRHA(ImportNodeFromRHAParameters parameters) throws EdgeServiceFault {
		return null;
	}

	@Override
	public void importNodes(NodeRegistrationInfo[] nodes, ImportNodeType type) throws EdgeServiceFault {
		for (NodeRegistrationInfo info : nodes) {
			addNode(info, Module.ImportNodesFromAD);
		}
	}

	@Override
	public int importNodesFromFile(String filePath) throws EdgeServiceFault {
		Task task = new Task();
		task.setId(StandInStore.nextId());
		task.setModule(Module.ImportNodesFromFile);
		task.setDetails(new TaskDetail());
		try {
			int imported = 0;
			// A node whose name the server already holds is kept as it is.
			for (NodeRegistrationInfo info : readExportFile(filePath)) {
				if (checkNodeExist(0, info.getNodeName()) == 0) {
					// The file names no gateway: the node is registered on the console's own site's gateway.
					info.setGatewayId(getLocalGateway().getId());
					// The agent that the file names as installed is reached again, as when the node was added.
					if (info.getNodeInfo() != null) {
						info.setNodeInfo(tryConnectD2D(info.getGatewayId(), String.valueOf(info.getD2dProtocol()), info.getNodeName(),
								info.getD2dPort(), info.getUsername(), info.getPassword()));
					}
					// A machine imported from a hypervisor joins its group again, as at its first import.
					joinHypervisorGroup(addNode(info, Module.ImportNodesFromFile), info);
					imported++;
				}
			}
			task.setStatus(TaskStatus.OK);
			task.getDetails().setMessage(imported + " nodes imported from the file.");
		} catch (IOException e) {
			task.setStatus(TaskStatus.Error);
			task.getDetails().setMessage("The file of nodes cannot be read: " + e.getMessage());
		}
		StandInStore.tasks.put(task.getId(), task);
		return task.getId();
	}

	@Override
	public void importVMs(DiscoveryESXOption esxOption, VMRegistrationInfo[] vms, ImportNodeType type, boolean addEsxToADList) throws EdgeServiceFault {
		importVirtualMachines(esxOption == null ? null : esxOption.getGatewayId(), vms, false);
	}

	@Override
	public int isASBUAgentInstalled(int nodeId) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public int markMultiNodesAsManaged(List<Integer> nodeIds, boolean overWrite) throws EdgeServiceFault {
		for (Integer id : nodeIds) {
			job(Module.ManageMultipleNodes, "Manage the node", id);
		}
		return nodeIds.size();
	}

	@Override
	public void markNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean overwrite) throws EdgeServiceFault {
		job(Module.ManageMultipleNodes, "Manage the node", nodeInfo.getId());
	}

	@Override
	public void markRpsNodeAsManagedById(int rpsNodeId, boolean overwrite) throws EdgeServiceFault {
		job(Module.RpsManagement, "Manage the recovery point server", rpsNodeId);
	}

	@Override
	public int pauseMergeJob(int nodeId) throws EdgeServiceFault {
		return pauseMerge(nodeId, true);
	}

	@Override
	public int pauseVMMergeJob(int vmHostId) throws EdgeServiceFault {
		return pauseMerge(vmHostId, true);
	}

	/** Pauses the running merge of the node, or resumes its paused one; 0 when done. */
	private static int pauseMerge(int nodeId, boolean pause) throws EdgeServiceFault {
		JobHistory merge = StandInStore.mergeOf(nodeId);
		if (merge == null || !StandInStore.pauseMerge(merge, pause)) {
			throw notFound((pause ? "running" : "paused") + " merge job of node", nodeId);
		}
		return 0;
	}

	@Override
	public NodeManageResult queryNodeManagedStatus(NodeRegistrationInfo nodeRegistrationInfo) throws EdgeServiceFault {
		return null;
	}

	@Override
	public RemoteNodeInfo queryRemoteNodeInfo(GatewayId gatewayId, int nodeId, String hostname, String username, String password, String protocol, int port) throws EdgeServiceFault {
		return tryConnectD2D(gatewayId, protocol, hostname, port, username, password);
	}

	@Override
	public String queryVMHostName(int nodeID) throws EdgeServiceFault {
		return null;
	}

	@Override
	public void redeployPolicyByESX(int esxID) throws EdgeServiceFault {
		job(Module.PolicyManagement, "Deploy the plans of the virtual machines of server " + esxID, 0);
	}

	@Override
	public void redeployPolicyByHyperV(int hyperVID) throws EdgeServiceFault {
		job(Module.PolicyManagement, "Deploy the plans of the virtual machines of server " + hyperVID, 0);
	}

	@Override
	public RegistrationNodeResult registerNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo) throws EdgeServiceFault {
		int id = nodeInfo.getId();
		if (id > 0 && StandInStore.nodes.containsKey(id)) {
			StandInStore.nodes.put(id, nodeInfo);
			log(Module.Common, id, "Node updated.");
		} else {
			id = addNode(nodeInfo, Module.Common);
		}
		RegistrationNodeResult result = new RegistrationNodeResult();
		result.setErrorCodes(new String[2]);
		result.setHostID(id);
		return result;
	}

	@Override
	public int resumeMergeJob(int nodeId) throws EdgeServiceFault {
		return pauseMerge(nodeId, false);
	}

	/** Merges run on the node here, so the console passes the node's id. */
	@Override
	public int resumeMergeJob4RPS(int rpsNodeId, String uuid) throws EdgeServiceFault {
		return pauseMerge(rpsNodeId, false);
	}

	@Override
	public void saveASBUSetting(int branchID, ASBUSetting setting) throws EdgeServiceFault {
		StandInStore.setting("asbuSetting." + branchID, setting);
	}

	@Override
	public void saveAutoDiscoverySettings(AutoDiscoverySetting settings, AutoDiscoverySetting.SettingType settingType) throws EdgeServiceFault {
		StandInStore.setting("autoDiscovery." + settingType, settings);
	}

	@Override
	public void saveD2DSetting(int branchID, D2DSetting setting) throws EdgeServiceFault {
		StandInStore.setting("d2dSetting." + branchID, setting);
	}

	@Override
	public int saveFilters(BaseFilter filter) throws EdgeServiceFault {
		if (filter.getId() == 0) {
			filter.setId(StandInStore.nextId());
		}
		StandInStore.setting("filter." + filter.getId(), filter);
		return filter.getId();
	}

	@Override
	public void saveGlobalASBUSetting(ASBUSetting setting) throws EdgeServiceFault {
		StandInStore.setting("asbuSetting", setting);
	}

	@Override
	public void saveGlobalD2DSetting(D2DSetting setting) throws EdgeServiceFault {
		StandInStore.setting("d2dSetting", setting);
	}

	@Override
	public void saveGlobalNodeDeleteSetting(NodeDeleteSetting setting) throws EdgeServiceFault {
		StandInStore.setting("nodeDeleteSetting", setting);
	}

	@Override
	public void saveGlobalSRMSetting(SRMSetting setting) throws EdgeServiceFault {
		StandInStore.setting("srmSetting", setting);
	}

	@Override
	public int saveNodeFilters(NodeFilterGroup filterGroup) throws EdgeServiceFault {
		if (filterGroup.getId() == 0) {
			filterGroup.setId(StandInStore.nextId());
		}
		// Saved node filters are listed among the groups, under the type the filter box picks.
		filterGroup.setType(FILTER_GROUP);
		StandInStore.setting("nodeFilter." + filterGroup.getId(), filterGroup);
		return filterGroup.getId();
	}

	@Override
	public void saveSessionPassword(List<Integer> hostIdList, List<SessionPassword> backendPasswordList, boolean override) throws EdgeServiceFault {
		for (Integer hostId : hostIdList) {
			List<SessionPassword> kept = override ? new ArrayList<SessionPassword>() : getSessionPasswordForHost(hostId);
			for (SessionPassword password : backendPasswordList) {
				SessionPassword copy = new SessionPassword();
				copy.setId(StandInStore.nextId());
				copy.setHostId(hostId);
				copy.setPassword(password.getPassword());
				copy.setPwdComment(password.getPwdComment());
				kept.add(copy);
			}
			StandInStore.setting("sessionPasswords." + hostId, kept);
		}
	}

	@Override
	public void saveStandbyVMNetworkInfo(Node node, StandbyVMNetworkInfo standbyVMNetworkInfo) throws EdgeServiceFault {
		StandInStore.setting("standbyVMNetwork." + node.getId(), standbyVMNetworkInfo);
	}

	@Override
	public void setEULAStatus(ShowEULAModule module, List<Boolean> list) throws EdgeServiceFault {
		StandInStore.setting("eula." + module, list == null ? null : new ArrayList<Boolean>(list));
	}

	@Override
	public void setWarnningAcknowledged(List<Integer> nodeIds) throws EdgeServiceFault {
	}

	@Override
	public int shutDownVM(Node node) throws EdgeServiceFault {
		job(Module.VCMVirtualStandby, "Shut down the standby virtual machine", node.getId(), VSB_JOB);
		StandInStore.setting("standbyRunning." + node.getId(), null);
		return 0;
	}

	@Override
	public boolean specifyHypervisor(LicenseMachineType machineType, Hypervisor hypervisor, List<Integer> nodeIds) throws EdgeServiceFault {
		return false;
	}

	@Override
	public void startAgentFileArchiveNow(List<Integer> nodeIdList) throws EdgeServiceFault {
		for (Integer id : nodeIdList) {
			job(Module.SubmitD2DJob, "File archive now", id, FILE_ARCHIVE_JOB);
		}
	}

	@Override
	public void startAgentFilecopyNow(List<Integer> nodeIdList) throws EdgeServiceFault {
		for (Integer id : nodeIdList) {
			job(Module.SubmitD2DJob, "File copy now", id, FILE_COPY_JOB);
		}
	}

	@Override
	public void startFailover(Node node, VMSnapshotsInfo vmSnapInfo) throws EdgeServiceFault {
		job(Module.VCMVirtualStandby, "Start the failover", node.getId(), VSB_JOB);
		StandInStore.setting("standbyRunning." + node.getId(), vmSnapInfo.getSnapGuid());
	}

	@Override
	public int submitBackupJob(int gatewayId, int groupID, int groupType, int backupType, String jobName) throws EdgeServiceFault {
		return backupNodesForEDGE(nodeIdArrayOf(gatewayId, groupID), backupType, jobName);
	}

	@Override
	public void submitVerifyVMJobForGroup(int gatewayId, int groupID, int groupType) throws EdgeServiceFault {
		for (Integer id : nodeIdsOf(gatewayId, groupID)) {
			job(Module.VerifyVMsJob, "Verify the virtual machine", id, OTHER_JOB);
		}
	}

	@Override
	public int triggerCollectDiagnosticData(Node node, DiagInfoCollectorConfiguration diagObj) throws EdgeServiceFault {
		job(Module.Common, "Collect diagnostic data", node.getId(), OTHER_JOB);
		return 0;
	}

	@Override
	public int triggerCollectDiagnosticDataForLinuxNode(Node node, DiagInfoCollectorConfiguration diagObj) throws EdgeServiceFault {
		job(Module.Common, "Collect diagnostic data", node.getId(), OTHER_JOB);
		return 0;
	}

	@Override
	public int triggerCollectDiagnosticDataForNodes(List<Node> nodes, DiagInfoCollectorConfiguration diagObj) throws EdgeServiceFault {
		for (Node node : nodes) {
			job(Module.Common, "Collect diagnostic data", node.getId(), OTHER_JOB);
		}
		return 0;
	}

	@Override
	public RemoteNodeInfo tryConnectD2D(GatewayId gatewayId, String d2dProtocol, String d2dHost, int d2dPort, String d2dUserName, String d2dPassword) throws EdgeServiceFault {
		// No machine is reached: the agent is taken as installed where the console looks for it.
		return agent(Protocol.parse(d2dProtocol), d2dHost, d2dPort);
	}

	/**
	 * The agent installed on the machine, as it answers: of the version and operating system of
	 * the settings file, with a UUID made from the host name, so that each machine keeps its own.
	 */
	static RemoteNodeInfo agent(Protocol protocol, String host, int port) {
		RemoteNodeInfo info = new RemoteNodeInfo();
		info.setD2DInstalled(true);
		info.setD2DUUID(java.util.UUID.nameUUIDFromBytes(String.valueOf(host).toLowerCase().getBytes(StandardCharsets.UTF_8)).toString());
		String[] version = StandInSettings.get("agent.version").split("\\.");
		info.setD2DMajorVersion(version[0]);
		info.setD2DMinorVersion(version.length > 1 ? version[1] : "0");
		info.setD2DBuildNumber(version.length > 2 ? version[2] : "0");
		info.setD2DPortNumber(port);
		info.setD2DProtocol(protocol == Protocol.Https ? Protocol.Https : Protocol.Http);
		info.setOsType(StandInSettings.get("agent.osType"));
		return info;
	}

	@Override
	public void updateADSource(DiscoveryOption option) throws EdgeServiceFault {
		StandInStore.setting("adSource." + option.getId(), option);
	}

	@Override
	public void updateEdgeConnectionCredential(int hostID, String userName, String password) throws EdgeServiceFault {
		NodeRegistrationInfo info = StandInStore.nodes.get(hostID);
		if (info == null) {
			throw notFound("node", hostID);
		}
		info.setUsername(userName);
		info.setPassword(password);
		log(Module.UpdateMutipleNode, hostID, "Credentials of the node changed.");
	}

	@Override
	public void updateEsxSource(DiscoveryESXOption esxOption) throws EdgeServiceFault {
		if (esxOption.getId() == 0) {
			esxOption.setId(StandInStore.nextId());
		}
		StandInStore.setting("esxSource." + esxOption.getId(), esxOption);
		// The machines of the server's group carry its connection.
		if (StandInStore.groupMembers.containsKey(esxOption.getId())) {
			for (Integer id : nodeIdsOf(0, esxOption.getId())) {
				StandInStore.nodes.get(id).setDiscoveryESXOption(esxOption);
			}
		}
	}

	@Override
	public void updateHyperVSource(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault {
		if (hyperVOption.getId() == 0) {
			hyperVOption.setId(StandInStore.nextId());
		}
		StandInStore.setting("hyperVSource." + hyperVOption.getId(), hyperVOption);
		// The machines of the server's group carry its connection.
		if (StandInStore.groupMembers.containsKey(hyperVOption.getId())) {
			for (Integer id : nodeIdsOf(0, hyperVOption.getId())) {
				DiscoveryESXOption host = StandInStore.nodes.get(id).getDiscoveryESXOption();
				if (host != null) {
					host.setEsxUserName(hyperVOption.getUsername());
					host.setEsxPassword(hyperVOption.getPassword());
				}
			}
		}
	}

	@Override
	public int updateMultipleNodeByIds(int[] nodeID, String globalUsername, String globalPassword, boolean forceManaged, boolean usingOrignalCredential) throws EdgeServiceFault {
		// Answers the id of the task that tells which nodes were updated.
		ActionTaskData<Integer> data = new ActionTaskData<Integer>();
		for (int id : nodeID) {
			if (!usingOrignalCredential && StandInStore.nodes.containsKey(id)) {
				updateEdgeConnectionCredential(id, globalUsername, globalPassword);
			}
			job(Module.UpdateMutipleNode, "Update the node", id);
			data.getTotalEntities().add(id);
			data.getSuccessfullEntities().add(id);
		}
		return StandInStore.addTask(Module.UpdateMutipleNode, data);
	}

	@Override
	public int updateMultipleNodeForGroup(int gatewayId, int groupID, int groupType, String globalUsername, String globalPassword, boolean forceManaged, boolean usingOrignalCredential) throws EdgeServiceFault {
		return updateMultipleNodeByIds(nodeIdArrayOf(gatewayId, groupID), globalUsername, globalPassword, forceManaged, usingOrignalCredential);
	}

	@Override
	public void updateNewNodeGroup(NodeGroup group, int[] assigedNodes) throws EdgeServiceFault {
		NodeGroup kept = StandInStore.groups.get(group.getId());
		if (kept == null) {
			throw notFound("node group", group.getId());
		}
		group.setType(kept.getType());
		StandInStore.groups.put(group.getId(), group);
		StandInStore.groupMembers.put(group.getId(), toList(assigedNodes));
		log(Module.Common, 0, "Node group " + group.getName() + " updated.");
	}

	@Override
	public String[] updateNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo) throws EdgeServiceFault {
		NodeRegistrationInfo kept = StandInStore.nodes.get(nodeInfo.getId());
		if (kept == null) {
			throw notFound("node", nodeInfo.getId());
		}
		// The update window sends what the user can change; what the node is stays as it was.
		nodeInfo.setGatewayId(kept.getGatewayId());
		nodeInfo.setPhysicsMachine(kept.isPhysicsMachine());
		nodeInfo.setLinux(kept.isLinux());
		nodeInfo.setVMWareVM(kept.isVMWareVM());
		nodeInfo.setHyperVVM(kept.isHyperVVM());
		nodeInfo.setProtectionType(kept.getProtectionType());
		nodeInfo.setVmRegistrationInfo(kept.getVmRegistrationInfo());
		nodeInfo.setDiscoveryESXOption(kept.getDiscoveryESXOption());
		StandInStore.nodes.put(nodeInfo.getId(), nodeInfo);
		log(Module.Common, nodeInfo.getId(), "Node updated.");
		return new String[2];
	}

	@Override
	public List<OffsiteVCMConverterSavingStatus> updateOffsiteVCMConverters(List<OffsiteVCMConverterInfo> converterInfoList) throws EdgeServiceFault {
		return new ArrayList<OffsiteVCMConverterSavingStatus>();
	}

	@Override
	public AdminAccountValidationResult validateAdminAccount(GatewayId gatewayId, String computerName, String userName, String password) throws EdgeServiceFault {
		// The machine is reached, as by tryConnectD2D, and the account signs in to it.
		return AdminAccountValidationResult.Succeed;
	}

	@Override
	public List<AdminAccountValidationResultWithMessage> validateAdminAccountList(List<Node> nodeList) throws EdgeServiceFault {
		List<AdminAccountValidationResultWithMessage> result = new ArrayList<AdminAccountValidationResultWithMessage>();
		for (Node node : nodeList) {
			AdminAccountValidationResultWithMessage validation = new AdminAccountValidationResultWithMessage();
			validation.setValidationResult(validateAdminAccount(null, node.getHostname(), node.getUsername(), node.getPassword()));
			result.add(validation);
		}
		return result;
	}

	@Override
	public int validateProxyInfo(GatewayId gatewayId, String hostName, String protocol, int port, String userName, String password, boolean isUseTimeRange, boolean isUseBackupSet) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public void verifyFCPFC(List<Integer> nodeIds) throws EdgeServiceFault {
		for (Integer id : nodeIds) {
			job(Module.Common, "Verify the node", id);
		}
	}

	@Override
	public void verifyVMs(int[] nodeIDs) throws EdgeServiceFault {
		for (int id : nodeIDs) {
			job(Module.VerifyVMsJob, "Verify the virtual machine", id, OTHER_JOB);
		}
	}

	@Override
	public boolean validateRecoveryPointPassword(RecoveryPointInformationForCPM rpInfoCPM) throws EdgeServiceFault {
		// The recovery points held here are not encrypted: any session password opens them.
		return true;
	}

	@Override
	public MachineConfigure getRecoveryPointMachineConfig(RecoveryPointInformationForCPM rpInfoCPM) throws EdgeServiceFault {
		// The backed-up machine: its boot and system volumes, the agent's version, and the
		// processors and memory of the settings file.
		int nodeId = rpInfoCPM.getProtectedNode() == null ? 0 : rpInfoCPM.getProtectedNode().getNodeId();
		NodeRegistrationInfo info = StandInStore.nodes.get(nodeId);
		if (info == null) {
			throw notFound("node", nodeId);
		}
		MachineConfigure config = new MachineConfigure();
		config.setBootVolume(true);
		config.setSystemVolume(true);
		String version = info.getNodeInfo() == null ? null : info.getNodeInfo().getD2DMajorVersion();
		config.setVersion(version == null ? 0 : Integer.parseInt(version));
		config.setCpuCount(Integer.parseInt(StandInSettings.get("recoveryPoint.cpuCount")));
		config.setMemoryMBSize(Integer.parseInt(StandInSettings.get("recoveryPoint.memoryMB")));
		config.setNetAdapters(new ArrayList<NetworkAdapter>());
		return config;
	}

	@Override
	public int collectConsoleDiagnosticData(DiagInfoCollectorConfiguration configuration) throws EdgeServiceFault {
		job(Module.Common, "Collect diagnostic data of the console", 0);
		return 0;
	}

	// IDiscoveryService
	@Override
	public void deleteDiscoverySetting(List<DiscoverySetting> settings) throws EdgeServiceFault {
		for (DiscoverySetting setting : settings) {
			StandInStore.setting("discoverySetting." + setting.getId(), null);
			StandInStore.setting("discoveryJob." + setting.getId(), null);
			StandInStore.setting("discoveryFound." + setting.getId(), null);
		}
	}

	@Override
	public List<DiscoveryItem> getDiscoveryItemList() throws EdgeServiceFault {
		List<DiscoveryItem> result = new ArrayList<DiscoveryItem>();
		for (DiscoverySetting setting : this.<DiscoverySetting>settingsOf("discoverySetting.")) {
			// The entry's last discovery: its job, and the machines it found, of which those held as
			// nodes exist. An entry never run is idle.
			DiscoveryItem.DiscoveryHistory history = new DiscoveryItem.DiscoveryHistory();
			history.setStatus(DiscoveryStatus.DISCOVERY_STATUS_IDLE);
			JobHistory job = StandInStore.setting("discoveryJob." + setting.getId());
			if (job != null) {
				// Ends the job once its time is up.
				StandInStore.currentJobs();
				history.setStatus(job.getJobStatus() == JobStatus.Active ? DiscoveryStatus.DISCOVERY_STATUS_ACTIVE
						: job.getJobStatus() == JobStatus.Finished ? DiscoveryStatus.DISCOVERY_STATUS_FINISHED : DiscoveryStatus.DISCOVERY_STATUS_CANCELLED);
				history.setStartTime(job.getJobUTCStartDate());
				history.setEndTime(job.getJobUTCEndDate());
				List<String> found = StandInStore.setting("discoveryFound." + setting.getId());
				history.setResult(found.size());
				for (String name : found) {
					if (heldNodeId(setting.getGatewayId() == null ? 0 : setting.getGatewayId().getRecordId(), name) != null) {
						history.setExistNodeNum(history.getExistNodeNum() + 1);
					}
				}
			}
			DiscoveryItem item = new DiscoveryItem();
			item.setDiscoverySetting(setting);
			item.setDiscoveryHistory(history);
			result.add(item);
		}
		return result;
	}

	@Override
	public void runDiscoveryJob(List<DiscoverySetting> settings) throws EdgeServiceFault {
		for (DiscoverySetting setting : settings) {
			// What the entry's server reports: the directory's computers whose names match its
			// filter, or the virtual machines of the vCenter/ESX or Hyper-V server (by the host
			// names they are added as nodes under).
			List<String> found = new ArrayList<String>();
			if (setting instanceof DiscoverySettingForAD) {
				found = discoverFromDirectory(setting.getFilter(), setting.getGatewayId());
			} else {
				for (DiscoveryVirtualMachineInfo vm : virtualMachines(setting instanceof DiscoverySettingForESX ? "vmware.vms" : "hyperv.vms",
						setting.getHostname())) {
					found.add(vm.getVmHostName());
				}
			}
			StandInStore.setting("discoveryFound." + setting.getId(), found);
			StandInStore.setting("discoveryJob." + setting.getId(), job(Module.Discovery, "Discover nodes from "
					+ (setting instanceof DiscoverySettingForAD ? ((DiscoverySettingForAD) setting).getDomainControler() : setting.getHostname()), 0, OTHER_JOB));
		}
	}

	@Override
	public void saveDiscoverySetting(DiscoverySetting setting) throws EdgeServiceFault {
		if (setting.getId() == 0) {
			setting.setId(StandInStore.nextId());
		}
		StandInStore.setting("discoverySetting." + setting.getId(), setting);
	}

	// IEdgeLinuxD2DService
	@Override
	public void backupLinuxNode(int id, String hostname, int backupType) throws EdgeServiceFault {
		backupForEDGE(id, hostname, backupType, null, false);
	}

	@Override
	public int cancelLinuxJob(int id, String jobUUID) throws EdgeServiceFault {
		for (JobHistory job : StandInStore.currentJobs()) {
			if (job.getJobUUID().equals(jobUUID)) {
				StandInStore.cancelJob(job);
			}
		}
		return 0;
	}

	@Override
	public boolean checkLinuxD2DServerCanBeDeleted(int[] node) throws EdgeServiceFault {
		return true;
	}

	@Override
	public HostConnectInfo getLinuxD2DServerInfoByHostId(int hostId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public String getLinuxVersionInfo(int nodeId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public RegistrationNodeResult registerLinuxD2DServer(NodeRegistrationInfo nodeInfo, boolean isForce, boolean isClearExistingData) throws EdgeServiceFault {
		RegistrationNodeResult result = registerNode(false, nodeInfo);
		StandInStore.linuxBackupServers.add(result.getHostID());
		return result;
	}

	@Override
	public RegistrationNodeResult registerLinuxNode(NodeRegistrationInfo nodeInfo, boolean isForce) throws EdgeServiceFault {
		nodeInfo.setLinux(true);
		return registerNode(false, nodeInfo);
	}

	@Override
	public RegistrationNodeResultForLinux validateLinuxD2DServer(NodeRegistrationInfo nodeInfo) throws EdgeServiceFault {
		RegistrationNodeResultForLinux result = new RegistrationNodeResultForLinux();
		result.setErrorCodes(new String[2]);
		return result;
	}

	@Override
	public RegistrationNodeResult validateLinuxNode(NodeRegistrationInfo d2dServer, NodeRegistrationInfo nodeInfo) throws EdgeServiceFault {
		RegistrationNodeResult result = new RegistrationNodeResult();
		result.setErrorCodes(new String[2]);
		return result;
	}

	@Override
	public int validateManaged(NodeRegistrationInfo nodeInfo) throws EdgeServiceFault {
		return 0;
	}

	// IEdgeSRMService
	@Override
	public void NodeDeleteProbeNodes(List<Integer> nodesIDList) throws EdgeServiceFault {
		for (Integer id : nodesIDList) {
			job(Module.Common, "Delete the probe data of the node", id);
		}
	}

	@Override
	public void SrmProbeNodes(List<Integer> nodesIDList) throws EdgeServiceFault {
		for (Integer id : nodesIDList) {
			job(Module.Common, "Probe the node", id);
		}
	}

	// IEdgeSyncService
	@Override
	public Integer[] GetInvalidHost(int[] hostIDs) throws EdgeServiceFault {
		List<Integer> invalid = new ArrayList<Integer>();
		for (int id : hostIDs) {
			if (!StandInStore.nodes.containsKey(id)) {
				invalid.add(id);
			}
		}
		return invalid.toArray(new Integer[invalid.size()]);
	}

	@Override
	public void InvokeFullMimeNexSync(int[] hostID) throws EdgeServiceFault {
		for (int id : hostID) {
			job(Module.MimenexSync, "Full synchronisation", id);
		}
	}

	@Override
	public void InvokeIncMimeNexSync(int[] hostID, boolean isConvert2Full) throws EdgeServiceFault {
		for (int id : hostID) {
			job(Module.MimenexSync, "Incremental synchronisation", id);
		}
	}

	@Override
	public void resyncRecoveryPointSummaryInfo() throws EdgeServiceFault {
		job(Module.RecoveryPointSummarySync, "Synchronise the recovery point summaries", 0);
	}

	@Override
	public void submitMimeNexFullSyncForGroup(int groupID, int groupType) throws EdgeServiceFault {
		for (Integer id : nodeIdsOf(-1, groupID)) {
			job(Module.MimenexSync, "Full synchronisation", id);
		}
	}

	@Override
	public void submitMimeNexIncrementalSyncForGroup(int groupID, int groupType) throws EdgeServiceFault {
		for (Integer id : nodeIdsOf(-1, groupID)) {
			job(Module.MimenexSync, "Incremental synchronisation", id);
		}
	}

	// IEdgeD2DReSyncService
	@Override
	public void EdgeD2DReSync(int[] hostID) throws EdgeServiceFault {
		for (int id : hostID) {
			job(Module.D2DSync, "Synchronise the agent data", id);
		}
	}

	@Override
	public void submitD2DSyncForGroup(int groupID, int groupType) throws EdgeServiceFault {
		for (Integer id : nodeIdsOf(-1, groupID)) {
			job(Module.D2DSync, "Synchronise the agent data", id);
		}
	}

	// IProductDeployService
	@Override
	public List<Node> cancelRemoteDeploy(List<Node> sourceNodes, String errorMessage) throws EdgeServiceFault {
		// Only a deployment still waiting for its scheduled time can be cancelled; its job ends as canceled.
		for (Node node : sourceNodes) {
			DeployTargetDetail deploy = StandInStore.deployments.get(node.getId());
			boolean scheduled = scheduled(deploy);
			if (scheduled && StandInStore.deployments.remove(node.getId(), deploy)) {
				for (JobHistory job : StandInStore.currentJobs()) {
					if (job.getNodeId() == node.getId() && job.getJobStatus() == JobStatus.Waiting
							&& job.getJobDisplayName().startsWith(DEPLOY_JOB)) {
						StandInStore.cancelJob(job);
					}
				}
				job(Module.RemoteDeploy, "Cancel the agent deployment", node.getId(), OTHER_JOB);
			}
			node.setScheduleDeployCanceled(scheduled);
			node.setError(scheduled ? null : errorMessage);
		}
		return sourceNodes;
	}

	@Override
	public void submitRemoteDeploy(List<DeployTargetDetail> details) throws EdgeServiceFault {
		for (DeployTargetDetail detail : details) {
			detail.setTaskstatus(TaskStatus.Pending.getValue());
			StandInStore.deployments.put(detail.getNodeID(), detail);
			boolean scheduled = scheduled(detail);
			JobHistory job = job(Module.RemoteDeploy, DEPLOY_JOB + (scheduled ? " at " + detail.getStartDeploymentTime() : ""),
					detail.getNodeID(), OTHER_JOB);
			if (scheduled) {
				// The job waits for the scheduled time, and runs from then.
				job.setJobStatus(JobStatus.Waiting);
				job.setJobUTCStartDate(detail.getStartDeploymentTime());
				job.setJobLocalStartDate(detail.getStartDeploymentTime());
			}
		}
	}

	/** Name of the job of an agent deployment. */
	static final String DEPLOY_JOB = "Deploy the agent";

	/**
	 * Whether the deployment waits for a time still to come: one with the reboot type RebootAtOnce
	 * does not, though the client keeps the earlier time for it too.
	 */
	private static boolean scheduled(DeployTargetDetail deploy) {
		return deploy != null && deploy.getRebootType() != RebootType.RebootAtOnce
				&& deploy.getStartDeploymentTime() != null && deploy.getStartDeploymentTime().after(new Date());
	}


	/**
	 * The virtual machines that a hypervisor server reports, from the settings key (name|host
	 * name|guest OS|on or off, comma separated), each with an id made from the server and its name.
	 */
	private static List<DiscoveryVirtualMachineInfo> virtualMachines(String key, String server) {
		List<DiscoveryVirtualMachineInfo> result = new ArrayList<DiscoveryVirtualMachineInfo>();
		String list = StandInSettings.get(key);
		for (String item : list == null || list.isEmpty() ? new String[0] : list.split(",")) {
			String[] field = item.trim().split("\\|");
			DiscoveryVirtualMachineInfo vm = new DiscoveryVirtualMachineInfo();
			vm.setVmName(field[0]);
			vm.setVmHostName(field[1]);
			vm.setVmGuestOS(field[2]);
			vm.setbRunning("on".equalsIgnoreCase(field[3]));
			vm.setVmEsxHost(server);
			String uuid = java.util.UUID.nameUUIDFromBytes((server + "/" + field[0]).getBytes(StandardCharsets.UTF_8)).toString();
			vm.setVmUuid(uuid);
			vm.setVmInstanceUuid(uuid);
			result.add(vm);
		}
		return result;
	}

	private static DiscoveryVmwareEntityInfo vmwareEntity(String name, String type, DiscoveryVirtualMachineInfo vm) {
		DiscoveryVmwareEntityInfo entity = new DiscoveryVmwareEntityInfo();
		entity.setName(name);
		entity.setType(type);
		entity.setVMInfo(vm);
		entity.setChildren(new ArrayList<DiscoveryVmwareEntityInfo>());
		return entity;
	}

	/** Headers of the node export, one column a value of the servlet's rows. */
	private static final String[] EXPORT_HEADERS = { "Node name", "User name", "Password", "Managed", "Description",
			"Host name", "IP address", "OS", "OS type", "Applications", "Service principal name", "Host type", "Time zone",
			"Protection type", "Machine type", "VM name", "VM instance UUID", "VM status", "VM host", "VM guest OS",
			"VM path", "VM UUID", "Hypervisor", "Hypervisor user name", "Hypervisor password", "Hypervisor protocol",
			"Hypervisor port", "Hypervisor type", "Hypervisor sockets", "Hypervisor essential", "Hypervisor visible",
			"Port", "Protocol" };

	/** The nodes of a group as the node export gives them, with its headers. */
	protected CSVObject<ExportNode> exportNodes(int gatewayId, int groupId, String nodeName) {
		List<ExportNode> nodes = new ArrayList<ExportNode>();
		for (Integer id : nodeIdsOf(gatewayId, groupId)) {
			NodeRegistrationInfo info = StandInStore.nodes.get(id);
			if (nodeName == null || String.valueOf(info.getNodeName()).toLowerCase().contains(nodeName.toLowerCase())) {
				nodes.add(toExportNode(info));
			}
		}
		CSVObject<ExportNode> csv = new CSVObject<ExportNode>();
		csv.setHeaders(EXPORT_HEADERS);
		csv.setCSVNodes(nodes);
		return csv;
	}

	private static ExportNode toExportNode(NodeRegistrationInfo info) {
		ExportNode node = new ExportNode();
		node.setNodeName(info.getNodeName());
		node.setUsername(info.getUsername());
		node.setPassword(info.getPassword());
		node.setNodeDescription(info.getNodeDescription());
		if (info.getNodeInfo() != null && info.getNodeInfo().isD2DInstalled()) {
			node.setAppStatus(String.valueOf(DiscoveryApplication.D2D_INSTALLED));
		}
		HostType type = info.isVMWareVM() ? HostType.EDGE_NODE_VMWARE_VIRTUALMACHINE : info.isHyperVVM()
				? HostType.EDGE_NODE_HYPERV_VIRTUALMACHINE : info.isLinux() ? HostType.EDGE_NODE_LINUX : HostType.EDGE_NODE_PHYSICS_MACHINE;
		node.setHostType(String.valueOf(type.getValue()));
		node.setProtectionType(info.getProtectionType() == null ? "" : String.valueOf(info.getProtectionType().getValue()));
		node.setPort(String.valueOf(info.getD2dPort()));
		node.setProtocol(info.getD2dProtocol() == null ? "" : String.valueOf(info.getD2dProtocol().ordinal()));
		DiscoveryVirtualMachineInfo vm = info.getVmRegistrationInfo() == null ? null : info.getVmRegistrationInfo().getVmInfo();
		if (vm != null) {
			node.setVmName(vm.getVmName());
			node.setVmInstanceUUID(vm.getVmInstanceUuid());
			node.setVmHost(vm.getVmEsxHost());
			node.setVmGuestOS(vm.getVmGuestOS());
		}
		DiscoveryESXOption hypervisor = info.getDiscoveryESXOption();
		if (hypervisor != null) {
			node.setHypervisorHostName(hypervisor.getEsxServerName());
			node.setHypervisorUsername(hypervisor.getEsxUserName());
			node.setHypervisorPassword(hypervisor.getEsxPassword());
			node.setHypervisorProtocol(hypervisor.getProtocol() == null ? "" : String.valueOf(hypervisor.getProtocol().ordinal()));
			node.setHypervisorPort(String.valueOf(hypervisor.getPort()));
		}
		return node;
	}

	/** Writes the nodes as a table in a zip file of the report folder; returns the file name. */
	private static String writeExportFile(List<ExportNode> nodes) throws EdgeServiceFault {
		CsvBuilder csv = new CsvBuilder();
		csv.setHeaders(EXPORT_HEADERS);
		for (ExportNode n : nodes) {
			csv.addLine(n.getNodeName(), n.getUsername(), n.getPassword(), Boolean.TRUE.toString(), n.getNodeDescription(),
					n.getHostName(), n.getIpAddress(), n.getOsDesc(), n.getOsType(), n.getAppStatus(),
					n.getServerPrincipalName(), n.getHostType(), n.getTimezone(), n.getProtectionType(), n.getMachineType(),
					n.getVmName(), n.getVmInstanceUUID(), n.getVmStatus(), n.getVmHost(), n.getVmGuestOS(), n.getVmXPath(),
					n.getVmUUID(), n.getHypervisorHostName(), n.getHypervisorUsername(), n.getHypervisorPassword(),
					n.getHypervisorProtocol(), n.getHypervisorPort(), n.getHypervisorServerType(),
					n.getHypervisorSocketCount(), n.getHypervisorEssential(), n.getHypervisorVisible(), n.getPort(),
					n.getProtocol());
		}
		String name = "nodes-" + StandInStore.nextId() + ".zip";
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(CommonUtil.getReportFileTempDir(), name)))) {
			zip.putNextEntry(new ZipEntry("nodes.csv"));
			zip.write(csv.getCsv().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw EdgeServiceFault.getFault(com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode.Common_Service_General,
					"The export file cannot be written: " + e.getMessage());
		}
		return name;
	}

	/** Reads the nodes of a zip file that writeExportFile made. */
	private static List<NodeRegistrationInfo> readExportFile(String path) throws IOException {
		CsvParser csv;
		try (FileSystem zip = FileSystems.newFileSystem(Paths.get(path), (ClassLoader) null)) {
			csv = new CsvParser(new String(Files.readAllBytes(zip.getPath("nodes.csv")), StandardCharsets.UTF_8));
		}
		List<NodeRegistrationInfo> nodes = new ArrayList<NodeRegistrationInfo>();
		csv.getNextRow();
		for (List<String> row = csv.getNextRow(); row != null; row = csv.getNextRow()) {
			if (row.size() >= EXPORT_HEADERS.length) {
				for (int i = 0; i < row.size(); i++) {
					row.set(i, row.get(i).replace("&#39;", "'"));
				}
				nodes.add(fromExportRow(row));
			}
		}
		return nodes;
	}

	private static NodeRegistrationInfo fromExportRow(List<String> row) {
		NodeRegistrationInfo info = new NodeRegistrationInfo();
		info.setNodeName(row.get(0));
		info.setUsername(row.get(1));
		info.setPassword(row.get(2));
		info.setRegisterD2D(Boolean.parseBoolean(row.get(3)));
		info.setNodeDescription(row.get(4));
		int hostType = Integer.parseInt(row.get(11));
		info.setPhysicsMachine(hostType == HostType.EDGE_NODE_PHYSICS_MACHINE.getValue());
		info.setVMWareVM(hostType == HostType.EDGE_NODE_VMWARE_VIRTUALMACHINE.getValue());
		info.setHyperVVM(hostType == HostType.EDGE_NODE_HYPERV_VIRTUALMACHINE.getValue());
		info.setLinux(hostType == HostType.EDGE_NODE_LINUX.getValue());
		if (!row.get(9).isEmpty() && DiscoveryApplication.isD2DInstalled(Integer.parseInt(row.get(9)))) {
			info.setNodeInfo(new RemoteNodeInfo());
		}
		for (ProtectionType type : ProtectionType.values()) {
			if (String.valueOf(type.getValue()).equals(row.get(13))) {
				info.setProtectionType(type);
			}
		}
		if (!row.get(15).isEmpty()) {
			DiscoveryVirtualMachineInfo vm = new DiscoveryVirtualMachineInfo();
			vm.setVmName(row.get(15));
			vm.setVmInstanceUuid(row.get(16));
			vm.setVmEsxHost(row.get(18));
			vm.setVmGuestOS(row.get(19));
			vm.setVmHostName(row.get(0));
			VMRegistrationInfo registration = new VMRegistrationInfo();
			registration.setVmInfo(vm);
			info.setVmRegistrationInfo(registration);
			DiscoveryESXOption hypervisor = new DiscoveryESXOption();
			hypervisor.setEsxServerName(row.get(22));
			hypervisor.setEsxUserName(row.get(23));
			hypervisor.setEsxPassword(row.get(24));
			hypervisor.setProtocol(row.get(25).isEmpty() ? null : Protocol.parse(Integer.parseInt(row.get(25))));
			hypervisor.setPort(Integer.parseInt(row.get(26)));
			info.setDiscoveryESXOption(hypervisor);
		}
		info.setD2dPort(Integer.parseInt(row.get(31)));
		info.setD2dProtocol(row.get(32).isEmpty() ? null : Protocol.parse(Integer.parseInt(row.get(32))));
		return info;
	}

	/**
	 * The vCenter/ESX (or Hyper-V) servers of the gateway, each once: those the virtual machines
	 * held were added from, with the connection they were added with, and those the console saved
	 * (the instant VM wizard's).
	 */
	private List<EsxVSphere> hypervisorsOf(int gatewayId, boolean hyperV) {
		List<DiscoveryESXOption> options = new ArrayList<DiscoveryESXOption>();
		for (NodeRegistrationInfo info : StandInStore.nodes.values()) {
			if (onGateway(info, gatewayId) && (hyperV ? info.isHyperVVM() : info.isVMWareVM())) {
				options.add(info.getDiscoveryESXOption());
			}
		}
		if (!hyperV) {
			options.addAll(this.<DiscoveryESXOption>settingsOf("esxSource."));
		}
		for (DiscoveryHyperVOption saved : hyperV ? this.<DiscoveryHyperVOption>settingsOf("hyperVSource.") : new ArrayList<DiscoveryHyperVOption>()) {
			DiscoveryESXOption option = new DiscoveryESXOption();
			option.setEsxServerName(saved.getServerName());
			option.setEsxUserName(saved.getUsername());
			option.setEsxPassword(saved.getPassword());
			option.setGatewayId(saved.getGatewayId());
			options.add(option);
		}
		Map<String, EsxVSphere> found = new java.util.TreeMap<String, EsxVSphere>(String.CASE_INSENSITIVE_ORDER);
		for (DiscoveryESXOption option : options) {
			if (option != null && option.getEsxServerName() != null && (option.getGatewayId() == null || onGateway(option.getGatewayId(), gatewayId))) {
				EsxVSphere server = new EsxVSphere();
				server.setHostname(option.getEsxServerName());
				server.setUsername(option.getEsxUserName());
				server.setPassword(option.getEsxPassword());
				server.setPort(option.getPort());
				server.setProtocol(option.getProtocol() == null ? 0 : option.getProtocol().ordinal());
				found.put(server.getHostname(), server);
			}
		}
		return new ArrayList<EsxVSphere>(found.values());
	}

	/** Whether the text holds the pattern, whose "*" and "?" stand for any text and any letter. */
	private static boolean matches(String text, String pattern) {
		String regex = java.util.regex.Pattern.quote(pattern == null ? "" : pattern.toLowerCase()).replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q");
		return String.valueOf(text).toLowerCase().matches(".*" + regex + ".*");
	}

	/** Id of the node held under this name on the gateway, or null. */
	protected static Integer heldNodeId(int gatewayId, String name) {
		for (Map.Entry<Integer, NodeRegistrationInfo> entry : StandInStore.nodes.entrySet()) {
			if (onGateway(entry.getValue(), gatewayId) && name != null && name.equalsIgnoreCase(entry.getValue().getNodeName())) {
				return entry.getKey();
			}
		}
		return null;
	}

	/** Adds a node to the store and logs it; returns the node id. */
	protected int addNode(NodeRegistrationInfo info, Module module) {
		int id = StandInStore.nextId();
		info.setId(id);
		StandInStore.nodes.put(id, info);
		log(module, id, "Node added.");
		return id;
	}

	/**
	 * Puts a machine imported from a vCenter/ESX or Hyper-V server in the group of that server on
	 * its gateway (any gateway for a machine of none), named after it and made
	 * at its first import; the server's connection of the latest import is kept under the group's
	 * id, which the group's update window reads and saves.
	 */
	private void joinHypervisorGroup(int nodeId, NodeRegistrationInfo info) throws EdgeServiceFault {
		DiscoveryESXOption host = info.getDiscoveryESXOption();
		if (host == null || host.getEsxServerName() == null || !(info.isVMWareVM() || info.isHyperVVM())) {
			return;
		}
		int type = info.isHyperVVM() ? HYPERV_GROUP : ESX_GROUP;
		Integer gatewayId = info.getGatewayId() == null ? 0 : info.getGatewayId().getRecordId();
		NodeGroup group = null;
		for (NodeGroup held : StandInStore.groups.values()) {
			if (held.getType() == type && host.getEsxServerName().equalsIgnoreCase(held.getName())
					&& (gatewayId == 0 || gatewayId.equals(StandInStore.groupGateways.get(held.getId())))) {
				group = held;
			}
		}
		if (group == null) {
			group = new NodeGroup();
			group.setName(host.getEsxServerName());
			createNewNodeGroup(info.getGatewayId(), group, null);
			group.setType(type);
		}
		if (!StandInStore.groupMembers.get(group.getId()).contains(nodeId)) {
			StandInStore.groupMembers.get(group.getId()).add(nodeId);
		}
		if (type == ESX_GROUP) {
			host.setId(group.getId());
			updateEsxSource(host);
		} else {
			DiscoveryHyperVOption hyperV = new DiscoveryHyperVOption();
			hyperV.setId(group.getId());
			hyperV.setServerName(host.getEsxServerName());
			hyperV.setUsername(host.getEsxUserName());
			hyperV.setPassword(host.getEsxPassword());
			hyperV.setGatewayId(info.getGatewayId());
			updateHyperVSource(hyperV);
		}
	}

	private void importVirtualMachines(GatewayId gatewayId, VMRegistrationInfo[] vms, boolean hyperV) {
		for (VMRegistrationInfo vm : vms) {
			NodeRegistrationInfo info = new NodeRegistrationInfo();
			info.setNodeName(vm.getVmInfo() == null ? null : vm.getVmInfo().getVmName());
			info.setGatewayId(gatewayId);
			info.setVMWareVM(!hyperV);
			info.setHyperVVM(hyperV);
			info.setVmRegistrationInfo(vm);
			addNode(info, Module.ImportNodesFromHypervisor);
		}
	}

	protected void removeNode(int id, boolean keepCurrentSettings) {
		NodeRegistrationInfo info = StandInStore.nodes.remove(id);
		if (info == null) {
			return;
		}
		StandInStore.nodePlans.remove(id);
		StandInStore.linuxBackupServers.remove(Integer.valueOf(id));
		for (List<Integer> members : StandInStore.groupMembers.values()) {
			members.remove(Integer.valueOf(id));
		}
		if (keepCurrentSettings) {
			StandInStore.deletedNodes.put(id, info);
		}
		StandInStore.log(com.ca.mimenex.edge.app.base.webservice.contract.log.Severity.Information, Module.Common, id,
				info.getNodeName(), "Node deleted.");
	}

	/**
	 * Ids of the nodes of a group: the members of a group the console made, the nodes of a plan's
	 * group, the nodes of no plan for the group -103, or every node of the gateway (all gateways
	 * for a gateway id of zero or less) for any other group.
	 */
	protected List<Integer> nodeIdsOf(int gatewayId, int groupId) {
		List<Integer> members = StandInStore.groupMembers.get(groupId);
		boolean plan = StandInStore.plans.containsKey(groupId);
		List<Integer> result = new ArrayList<Integer>();
		for (Map.Entry<Integer, NodeRegistrationInfo> entry : StandInStore.nodes.entrySet()) {
			if (plan ? Integer.valueOf(groupId).equals(StandInStore.nodePlans.get(entry.getKey()))
					: groupId == NO_PLAN_GROUP ? !StandInStore.nodePlans.containsKey(entry.getKey()) && onGateway(entry.getValue(), gatewayId)
					: members != null ? members.contains(entry.getKey()) : onGateway(entry.getValue(), gatewayId)) {
				result.add(entry.getKey());
			}
		}
		return result;
	}

	/** The ids of nodeIdsOf as the calls on several nodes take them. */
	protected int[] nodeIdArrayOf(int gatewayId, int groupId) {
		return ArrayUtils.toPrimitive(nodeIdsOf(gatewayId, groupId).toArray(new Integer[0]));
	}

	/** The node, or the recovery point server, of the id (a server is a node too); null if neither. */
	protected static NodeRegistrationInfo nodeOrServer(int id) {
		return StandInStore.nodes.containsKey(id) ? StandInStore.nodes.get(id) : StandInStore.rpsServers.get(id);
	}

	protected static boolean onGateway(NodeRegistrationInfo info, int gatewayId) {
		return info.getGatewayId() == null || onGateway(info.getGatewayId(), gatewayId);
	}

	private static boolean onGateway(GatewayId id, int gatewayId) {
		return gatewayId <= 0 || !id.isValid() || id.getRecordId() == gatewayId;
	}

	/**
	 * The node as the lists and the menus read it: what it was registered with (its gateway,
	 * agent, connection and kind of machine), the plan assigned to it and the deployment asked
	 * for it.
	 */
	protected Node toNode(int id, NodeRegistrationInfo info) {
		return toNode(new Node(), id, info);
	}

	private static <T extends Node> T toNode(T node, int id, NodeRegistrationInfo info) {
		NodeConvertUtil.fillNode(node, toEntity(id, info));
		node.setUsername(info.getUsername());
		node.setPassword(info.getPassword());
		return node;
	}

	protected static NodeEntity toEntity(int id, NodeRegistrationInfo info) {
		RemoteNodeInfo agent = info.getNodeInfo();
		DiscoveryVirtualMachineInfo vm = info.getVmRegistrationInfo() == null ? null : info.getVmRegistrationInfo().getVmInfo();
		NodeSummary summary = new NodeSummary();
		summary.setId(id);
		summary.setHostname(info.getNodeName());
		summary.setDescription(info.getNodeDescription());
		summary.setGatewayId(info.getGatewayId());
		// The site of the node's gateway, which bears the site's name.
		GatewayEntity gateway = info.getGatewayId() == null ? null : StandInStore.gateways.get(info.getGatewayId().getRecordId());
		if (gateway != null) {
			summary.setSiteName(gateway.getName());
			summary.setLocalSite(gateway.isLocal());
		}
		summary.setHostType(hostType(info, vm));
		summary.setOsDescription(vm != null ? vm.getVmGuestOS() : agent == null ? null : agent.getOsType());
		summary.setProtectionTypeBitmap(info.getProtectionType() == null ? 0 : info.getProtectionType().getValue());
		summary.setAppStatus((agent != null && agent.isD2DInstalled() ? DiscoveryApplication.D2D_INSTALLED : 0)
				| (info.isRegisterMimeNexBackup() ? DiscoveryApplication.EDGE_DISCOVERY_NODE_APPLICATION_MIMENEX.getValue() : 0));
		NodeEntity entity = new NodeEntity();
		entity.setNodeSummary(summary);
		if (vm != null) {
			VmInfoSummary vmSummary = new VmInfoSummary();
			vmSummary.setVmName(vm.getVmName());
			vmSummary.setVmInstanceUUID(vm.getVmInstanceUuid());
			vmSummary.setHypervisor(vm.getVmEsxHost());
			entity.setVmInfoSummary(vmSummary);
		}
		D2DInfoSummary d2d = new D2DInfoSummary();
		d2d.setMajorVersion(agent == null ? null : agent.getD2DMajorVersion());
		d2d.setMinorVersion(agent == null ? null : agent.getD2DMinorVersion());
		d2d.setBuildNumber(agent == null ? null : agent.getD2DBuildNumber());
		// Every agent installed is reached here, and fit (1); a node without one has no status.
		d2d.setStatus(agent != null && agent.isD2DInstalled() ? 1 : 0);
		d2d.setManaged(info.isRegisterD2D() ? NodeManagedStatus.Managed : NodeManagedStatus.Unmanaged);
		d2d.setPort(info.getD2dPort());
		d2d.setProtocol(info.getD2dProtocol());
		d2d.setUuid(agent == null ? null : agent.getD2DUUID());
		entity.setD2dInfoSummary(d2d);
		Integer planId = StandInStore.nodePlans.get(id);
		UnifiedPolicy plan = planId == null ? null : StandInStore.plans.get(planId);
		if (plan != null) {
			PlanSummary planSummary = new PlanSummary();
			planSummary.setId(plan.getId());
			planSummary.setName(plan.getName());
			planSummary.setType(UNIFIED_PLAN_TYPE);
			planSummary.setContentFlag(contentFlag(plan));
			// The stand-in holds a saved plan as deployed to its nodes.
			planSummary.setDeployStatus(PolicyDeployStatus.DeployedSuccessfully);
			planSummary.setEnableStatus((plan.isEnable() ? PlanEnableStatus.Enable : PlanEnableStatus.Disable).getValue());
			entity.setPlanSummary(planSummary);
			if (com.ca.mimenex.edge.app.base.webservice.contract.common.Utils.hasVSBTask(planSummary.getContentFlag())) {
				// The virtual standby of the node: paused or active (1 or 2), its heartbeat paused or
				// active (0x4000 or 0x1000), and its standby VM running from a failover until it is shut
				// down.
				D2DStatusInfo standby = new D2DStatusInfo();
				standby.setAutoOfflieCopyStatus(StandInStore.setting("standbyPaused." + id) != null ? 1 : 2);
				standby.setHeartbeatStatus(StandInStore.setting("heartbeatPaused." + id) != null ? 0x4000 : 0x1000);
				standby.setVmPowerStatus(StandInStore.setting("standbyRunning." + id) != null ? VMPowerStatus.power_on : VMPowerStatus.power_off);
				entity.setVsbStatusInfo(standby);
			}
		}
		// The node's jobs: the last of each job type, whether one runs or waits, and the result and
		// start of its last backup that has ended (All when none has).
		JobSummary jobs = new JobSummary();
		jobs.setLastBackupJobStatus(JobStatus.All.getValue());
		Map<Long, JobHistory> latest = new java.util.TreeMap<Long, JobHistory>();
		JobHistory deployJob = null;
		for (JobHistory job : StandInStore.currentJobs()) {
			if (job.getNodeId() == id) {
				latest.put(job.getJobType(), job);
				deployJob = job.getJobDisplayName().startsWith(DEPLOY_JOB) ? job : deployJob;
				jobs.setJobRunning(jobs.isJobRunning() || job.getJobStatus() == JobStatus.Active);
				jobs.setWaittingJobToRun(jobs.isWaittingJobToRun() || job.getJobStatus() == JobStatus.Waiting);
			}
		}
		JobHistory lastBackup = StandInStore.lastEndedBackup(id);
		if (lastBackup != null) {
			jobs.setLastBackupJobStatus(lastBackup.getJobStatus().getValue());
			jobs.setLastBackupJobTime(lastBackup.getJobUTCStartDate());
		}
		jobs.setLatestJobHistories(new ArrayList<JobHistory>(latest.values()));
		entity.setJobSummary(jobs);
		// A deployment is reported while its job waits or runs; it ends with the job.
		DeployTargetDetail deploy = StandInStore.deployments.get(id);
		if (deploy != null && deployJob != null
				&& (deployJob.getJobStatus() == JobStatus.Waiting || deployJob.getJobStatus() == JobStatus.Active)) {
			RemoteDeployInfoSummary deploySummary = new RemoteDeployInfoSummary();
			Date start = deploy.getStartDeploymentTime();
			deploySummary.setDeployStatus((scheduled(deploy) ? DeployStatus.DEPLOY_PENDING_SCHEDULE : DeployStatus.DEPLOY_PENDING).value());
			deploySummary.setDeployTaskStatus(deploy.getTaskstatus());
			deploySummary.setDeployTime(start);
			entity.setRemoteDeployInfoSummary(deploySummary);
		}
		return entity;
	}

	/** Job type codes of the jobs recorded here (as LogJobType groups them); -1 for other jobs. */
	protected static final long BACKUP_JOB = 0, VM_BACKUP_JOB = 3, FILE_COPY_JOB = 8, REPLICATION_JOB = 22, MERGE_JOB = 30,
			VSB_JOB = 40, INSTANT_VM_JOB = 60, INSTANT_VM_STOP_JOB = 61, FILE_ARCHIVE_JOB = 70, OTHER_JOB = -1;

	/**
	 * The recovery points of a node made between the two times (either may be null): one for
	 * each of its backups that finished and that no merge took in, newest first, named by their
	 * session.
	 */
	protected static List<RecoveryPoint> recoveryPoints(int nodeId, Date begin, Date end) {
		List<RecoveryPoint> result = new ArrayList<RecoveryPoint>();
		int session = 0;
		for (JobHistory job : StandInStore.currentJobs()) {
			Date time = job.getJobUTCEndDate();
			if (job.getNodeId() != nodeId || job.getJobType() != BACKUP_JOB && job.getJobType() != VM_BACKUP_JOB
					|| job.getJobStatus() != JobStatus.Finished || time == null) {
				continue;
			}
			session++;
			if (!StandInStore.isMerged(job) && (begin == null || !time.before(begin)) && (end == null || !time.after(end))) {
				RecoveryPoint point = new RecoveryPoint();
				point.setTime(time);
				point.setBackupType((int) job.getJobMethod());
				point.setName(job.getJobDisplayName());
				point.setPath(String.format("S%010d", session));
				result.add(0, point);
			}
		}
		return result;
	}

	/** Type of the group of Linux backup servers. */
	private static final int LINUX_BACKUP_SERVER_GROUP = -31;

	/** Type of the plans the stand-in keeps (unified plans), as the node menus check it. */
	private static final int UNIFIED_PLAN_TYPE = 6;

	private static int hostType(NodeRegistrationInfo info, DiscoveryVirtualMachineInfo vm) {
		int type = 0;
		if (info.isPhysicsMachine()) {
			type |= HostType.EDGE_NODE_PHYSICS_MACHINE.getValue();
		}
		if (info.isVMWareVM()) {
			type |= HostType.EDGE_NODE_VMWARE_VIRTUALMACHINE.getValue();
		}
		if (info.isHyperVVM()) {
			type |= HostType.EDGE_NODE_HYPERV_VIRTUALMACHINE.getValue();
		}
		if (info.isLinux()) {
			type |= HostType.EDGE_NODE_LINUX.getValue();
		}
		if (vm != null && vm.getVmGuestOS() != null && !vm.getVmGuestOS().toLowerCase().contains("windows")) {
			type |= HostType.EDGE_NODE_VM_NONWINDOWS.getValue();
		}
		return type;
	}

	/** The task flags of a plan: one bit for each kind of task it holds. */
	protected static int contentFlag(UnifiedPolicy plan) {
		int flag = 0;
		for (TaskType task : plan.getTaskList()) {
			PlanTaskType bit = PLAN_TASK_TYPES.get(task);
			flag |= bit == null ? 0 : bit.getValue();
		}
		return flag;
	}

	private static final Map<TaskType, PlanTaskType> PLAN_TASK_TYPES = new java.util.EnumMap<TaskType, PlanTaskType>(TaskType.class);
	static {
		PLAN_TASK_TYPES.put(TaskType.BackUP, PlanTaskType.WindowsD2DBackup);
		PLAN_TASK_TYPES.put(TaskType.VSphereBackUP, PlanTaskType.WindowsVMBackup);
		PLAN_TASK_TYPES.put(TaskType.LinuxBackUP, PlanTaskType.LinuxBackup);
		PLAN_TASK_TYPES.put(TaskType.Replication, PlanTaskType.Replication);
		PLAN_TASK_TYPES.put(TaskType.MspServerReplication, PlanTaskType.MspServerReplication);
		PLAN_TASK_TYPES.put(TaskType.MspClientReplication, PlanTaskType.MspClientReplication);
		PLAN_TASK_TYPES.put(TaskType.Conversion, PlanTaskType.LocalConversion);
		PLAN_TASK_TYPES.put(TaskType.RemoteConversion, PlanTaskType.RemoteConversion);
		PLAN_TASK_TYPES.put(TaskType.RemoteConversionForRHA, PlanTaskType.RemoteConversion);
		PLAN_TASK_TYPES.put(TaskType.FileCopy, PlanTaskType.FileCopy);
		PLAN_TASK_TYPES.put(TaskType.FILE_ARCHIVE, PlanTaskType.FileArchive);
		PLAN_TASK_TYPES.put(TaskType.CopyRecoveryPoints, PlanTaskType.CopyRecoveryPoints);
		PLAN_TASK_TYPES.put(TaskType.ArchiveToTape, PlanTaskType.ArchiveToTape);
	}

	protected static List<Integer> toList(int[] ids) {
		List<Integer> list = new java.util.concurrent.CopyOnWriteArrayList<Integer>();
		if (ids != null) {
			for (int id : ids) {
				list.add(id);
			}
		}
		return list;
	}

	/** The settings stored under names that start with the prefix, in the order of their ids. */
	@SuppressWarnings("unchecked")
	protected <T> List<T> settingsOf(String prefix) {
		java.util.TreeMap<String, T> found = new java.util.TreeMap<String, T>();
		for (Map.Entry<String, Object> entry : StandInStore.settings.entrySet()) {
			if (entry.getKey().startsWith(prefix)) {
				String key = entry.getKey().substring(prefix.length());
				found.put(String.format("%12s", key), (T) entry.getValue());
			}
		}
		return new ArrayList<T>(found.values());
	}

	/** Records a job asked for the node (0 for none) and its activity log entry. */
	protected void job(Module module, String action, int nodeId) {
		job(module, action, nodeId, OTHER_JOB);
	}

	/** Records a job of the given job type code (see LogJobType) asked for the node. */
	protected JobHistory job(Module module, String action, int nodeId, long jobType) {
		NodeRegistrationInfo info = nodeId > 0 ? StandInStore.nodes.get(nodeId) : null;
		return StandInStore.recordJob(module, action, nodeId, info == null ? null : info.getNodeName(), jobType);
	}

	/** A backup of the node asked now: 0 full, 1 incremental, 2 resync (the job method). */
	private void backup(int nodeId, int backupType, String jobName, long jobType) throws EdgeServiceFault {
		if (!StandInStore.nodes.containsKey(nodeId)) {
			throw notFound("node", nodeId);
		}
		String[] kinds = { "full", "incremental", "resync" };
		String kind = backupType >= 0 && backupType < kinds.length ? kinds[backupType] + " backup" : "backup";
		JobHistory job = job(Module.SubmitD2DJob, (jobName == null || jobName.isEmpty() ? "Back up now" : jobName) + " (" + kind + ")",
				nodeId, jobType);
		job.setJobMethod(backupType);
	}

	protected void log(Module module, int nodeId, String message) {
		NodeRegistrationInfo info = nodeId > 0 ? StandInStore.nodes.get(nodeId) : null;
		StandInStore.log(com.ca.mimenex.edge.app.base.webservice.contract.log.Severity.Information, module, nodeId,
				info == null ? null : info.getNodeName(), message);
	}

	protected static EdgeServiceFault notFound(String what, Object id) {
		String message = "No " + what + " " + id + " is known to the back-end stand-in.";
		return EdgeServiceFault.getFault(com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode.Common_Service_General, message);
	}
}
