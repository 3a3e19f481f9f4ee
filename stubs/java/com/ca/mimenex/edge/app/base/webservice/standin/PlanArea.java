/*
 * Plans, node-to-plan links, jobs and instant VMs live in StandInStore's static maps, so every
 * instance of this class shares one state. nodePlans maps each node id to a single plan id, so
 * assigning a plan to a node takes the node off any plan it had. loadUnifiedPolicyById and
 * loadUnifiedPolicyByUuid return copies made by Java serialization, so a caller's edits change
 * nothing held until the plan comes back through updateUnifiedPolicy. Many methods return an empty
 * list, null or zero and do nothing else.
 */
package com.ca.mimenex.edge.app.base.webservice.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ValuePair;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.DashboardSortCol;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanEnableStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanStatus;
import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.data.policy.RPSPolicy;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.arcflash.rps.webservice.data.policy.RPSReplicationSettings;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.rps.webservice.replication.HttpProxy;
import com.ca.arcflash.ui.client.model.ESXServerModel;
import com.ca.arcflash.ui.client.model.ResourcePoolModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.arcflash.ui.client.model.rps.RpsDS4FCCatalogSettings;
import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.merge.MergeStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DMergeJobStatus;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.arcflash.webservice.data.archive.CloudProviderInfo;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.HbbuRestoreFileModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsHost4CpmModel;
import com.ca.mimenex.edge.app.base.webservice.IInstantVMService;
import com.ca.mimenex.edge.app.base.webservice.IJobHistroryService;
import com.ca.mimenex.edge.app.base.webservice.IPolicyManagementService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ItemOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVmStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.VMInfoInCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMPagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.ProtectedNodeWithRecoveryPoints;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StopInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.CancelJobParameter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobTypeForGroupByPlan;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlolicyPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.LinuxBackupLocationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.FileCopySettingWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.TaskType;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.ca.mimenex.edge.app.base.webservice.monitor.JobMonitor;
import com.ca.mimenex.edge.app.base.webservice.monitor.model.JobDetail;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob.ManualFilecopyParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.replicationJob.ManualReplicationRPSParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import org.apache.commons.lang3.ArrayUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the management server (stubs/): the plan, job history and instant VM methods of
 * the back-end web service. Plans are kept in StandInStore with the nodes they protect; deploying
 * a plan, backing up by plan and instant VM actions are recorded as jobs, which cancelling ends.
 */
public abstract class PlanArea extends NodeArea implements IPolicyManagementService, IJobHistroryService, IInstantVMService {

	// IPolicyManagementService
	@Override
	public int createUnifiedPolicy(UnifiedPolicy policy) throws EdgeServiceFault {
		int id = StandInStore.nextId();
		policy.setId(id);
		if (policy.getUuid() == null || policy.getUuid().isEmpty()) {
			policy.setUuid(StandInStore.newUuid());
		}
		identifyRpsPolicies(policy);
		StandInStore.plans.put(id, policy);
		StandInStore.planStatus.put(id, PlanStatus.CreateSuccess);
		assignNodes(id, policy);
		log(Module.PolicyManagement, 0, "Plan " + policy.getName() + " created.");
		return id;
	}

	@Override
	public List<MspReplicationDestination> getMspReplicationDestinations(String localFQDNName, RpsHost remoteServer, HttpProxy clientHttpProxy) throws EdgeServiceFault {
		return new ArrayList<MspReplicationDestination>();
	}

	@Override
	public int getPolicyIdByName(String policyName) throws EdgeServiceFault {
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			if (plan.getName() != null && plan.getName().equalsIgnoreCase(policyName)) {
				return plan.getId();
			}
		}
		return 0;
	}

	@Override
	public UnifiedPolicy loadUnifiedPolicyById(int policyId) throws EdgeServiceFault {
		UnifiedPolicy plan = StandInStore.plans.get(policyId);
		if (plan == null) {
			throw notFound("plan", policyId);
		}
		// A copy, as the server sends it: the console changes what it reads into its wizard model.
		return copyOf(plan);
	}

	@Override
	public List<ItemOperationResult> deleteUnifiedPolicies(List<Integer> planIds) throws EdgeServiceFault {
		for (Integer id : planIds) {
			UnifiedPolicy plan = StandInStore.plans.remove(id);
			if (plan != null) {
				StandInStore.planStatus.remove(id);
				StandInStore.nodePlans.values().removeAll(Collections.singleton(id));
				log(Module.PolicyManagement, 0, "Plan " + plan.getName() + " deleted.");
			}
		}
		return new ArrayList<ItemOperationResult>();
	}

	@Override
	public void redeployPolicies(int edgeServerId, List<Integer> idList) throws EdgeServiceFault {
		for (Integer id : idList) {
			UnifiedPolicy plan = StandInStore.plans.get(id);
			if (plan != null) {
				StandInStore.planStatus.put(id, PlanStatus.DeploySuccess);
				for (Integer nodeId : nodesOfPlan(id)) {
					deployTo(nodeId);
					job(Module.PolicyManagement, "Deploy plan " + plan.getName(), nodeId);
				}
			}
		}
	}

	@Override
	public void enablePolicies(boolean enabled, List<Integer> idList, RebootType rebootType, Date rebootTime) throws EdgeServiceFault {
		for (Integer id : idList) {
			UnifiedPolicy plan = StandInStore.plans.get(id);
			if (plan != null) {
				plan.setEnable(enabled);
				for (Integer nodeId : nodesOfPlan(id)) {
					job(Module.PolicyManagement, (enabled ? "Resume" : "Pause") + " plan " + plan.getName(), nodeId);
				}
			}
		}
	}

	@Override
	public void regEdgeToProxy(int serverId, int serviceType, int proxyId, boolean up) throws EdgeServiceFault {
	}

	@Override
	public void redeployPolicy2RightNodes(int serverId, int serviceType, int edgeId) throws EdgeServiceFault {
	}

	@Override
	public int copyEdgePolicy(int srcPlanId, String destPlanName) throws EdgeServiceFault {
		UnifiedPolicy copy = loadUnifiedPolicyById(srcPlanId);
		copy.setName(destPlanName);
		copy.setUuid(null);
		copy.setProtectedResources(new ArrayList<ProtectedResourceIdentifier>());
		return createUnifiedPolicy(copy);
	}

	/** Gives each server policy of the plan (a backup's or a replicate task's) that has no id one, as its server would. */
	private static void identifyRpsPolicies(UnifiedPolicy policy) {
		for (RPSPolicyWrapper wrapper : policy.getRpsPolices()) {
			if (wrapper.getRpsPolicy() != null && (wrapper.getRpsPolicy().getId() == null || wrapper.getRpsPolicy().getId().isEmpty())) {
				wrapper.getRpsPolicy().setId(StandInStore.newUuid());
			}
		}
	}

	@Override
	public int updateUnifiedPolicy(int planId, UnifiedPolicy policy) throws EdgeServiceFault {
		UnifiedPolicy kept = StandInStore.plans.get(planId);
		if (kept == null) {
			throw notFound("plan", planId);
		}
		policy.setId(planId);
		if (policy.getUuid() == null || policy.getUuid().isEmpty()) {
			policy.setUuid(kept.getUuid());
		}
		identifyRpsPolicies(policy);
		StandInStore.plans.put(planId, policy);
		StandInStore.planStatus.put(planId, PlanStatus.ModifySucess);
		assignNodes(planId, policy);
		log(Module.PolicyManagement, 0, "Plan " + policy.getName() + " updated.");
		return planId;
	}

	@Override
	public PagingResult<PolicyInfo> getPlanListByPaging(PlolicyPagingConfig config) throws EdgeServiceFault {
		List<PolicyInfo> plans = new ArrayList<PolicyInfo>();
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			if (config == null || config.getGatewayId() <= 0 || plan.getGatewayId() == null
					|| plan.getGatewayId().getRecordId() == config.getGatewayId()) {
				plans.add(toPolicyInfo(plan));
			}
		}
		return StandInStore.fill(new PagingResult<PolicyInfo>(), plans, config == null ? 0 : config.getStartpos(),
				config == null ? 0 : config.getPagesize());
	}

	@Override
	public UnifiedPolicy loadUnifiedPolicyByUuid(String uuid) throws EdgeServiceFault {
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			if (uuid != null && uuid.equals(plan.getUuid())) {
				return copyOf(plan);
			}
		}
		return null;
	}

	@Override
	public List<RpsHost4CpmModel> getRPSHostList(int productType) throws EdgeServiceFault {
		// The console passes the id of the gateway whose recovery point servers it lists.
		List<RpsHost4CpmModel> hosts = new ArrayList<RpsHost4CpmModel>();
		for (Map.Entry<Integer, NodeRegistrationInfo> entry : StandInStore.rpsServers.entrySet()) {
			NodeRegistrationInfo server = entry.getValue();
			if (productType <= 0 || server.getGatewayId() == null || server.getGatewayId().getRecordId() == productType) {
				RpsHost4CpmModel host = new RpsHost4CpmModel();
				host.setHostId(entry.getKey());
				host.setHostName(server.getNodeName());
				host.setUserName(server.getUsername());
				host.setPassword(server.getPassword());
				host.setPort(server.getD2dPort() > 0 ? server.getD2dPort() : 8014);
				host.setIsHttpProtocol(server.getD2dProtocol() != Protocol.Https);
				host.setUuid(server.getNodeUid());
				hosts.add(host);
			}
		}
		return hosts;
	}

	@Override
	public List<RpsDatastore4D2dSettings> getRPSDatastoreList(int rpsHostId) throws EdgeServiceFault {
		List<RpsDatastore4D2dSettings> dataStores = new ArrayList<RpsDatastore4D2dSettings>();
		for (DataStoreSettingInfo dataStore : StandInStore.dataStores.values()) {
			if (dataStore.getNode_id() == rpsHostId) {
				RpsDatastore4D2dSettings settings = new RpsDatastore4D2dSettings();
				settings.setDataStoreName(dataStore.getDatastore_name());
				settings.setDataStoreDisplayName(dataStore.getDisplayName());
				settings.setEnableCompression(dataStore.getEnableCompression() != 0);
				settings.setEnableEncryption(dataStore.getEnableEncryption() != 0);
				settings.setEnableDeduplicate(dataStore.getEnableGDD() != 0);
				dataStores.add(settings);
			}
		}
		return dataStores;
	}

	@Override
	public RpsDatastore4D2dSettings getRPSDatastore(int rpsHostId, String dataStoreName) throws EdgeServiceFault {
		for (RpsDatastore4D2dSettings dataStore : getRPSDatastoreList(rpsHostId)) {
			if (dataStore.getDataStoreName().equals(dataStoreName)) {
				return dataStore;
			}
		}
		return null;
	}

	@Override
	public List<String> getPrepostScriptList(int nodeId) throws EdgeServiceFault {
		return new ArrayList<String>();
	}

	@Override
	public boolean validateBackupLocation(int nodeId, LinuxBackupLocationInfo backupLocationInfo) throws EdgeServiceFault {
		// The stand-in reaches no share: a location that names a path is taken as reachable.
		return backupLocationInfo != null && backupLocationInfo.getBackupDestLocation() != null
				&& !backupLocationInfo.getBackupDestLocation().trim().isEmpty();
	}

	@Override
	public long testConnectionToCloud(ArchiveCloudDestInfo cloudDestInfo) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public String getArchiveDNSHostName() throws EdgeServiceFault {
		return null;
	}

	@Override
	public HashMap<String, CloudProviderInfo> getCloudProviderInfo() throws EdgeServiceFault {
		return new HashMap<String, CloudProviderInfo>();
	}

	@Override
	public HbbuRestoreFileModel loadHbbuRestoreFileByHostId(int nodeId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<ResourcePoolModel> getResoucePool(GatewayId gatewayId, VirtualCenterModel vm, ESXServerModel esxServer, ResourcePoolModel parentRP) throws EdgeServiceFault {
		return new ArrayList<ResourcePoolModel>();
	}

	@Override
	public List<Integer> getLowVersionNodeIdsByPlanIds(List<Integer> planIds) throws EdgeServiceFault {
		return new ArrayList<Integer>();
	}

	@Override
	public List<ManualReplicationRPSParam> getReplicationRpsParamsByPolicyName(String policyName) throws EdgeServiceFault {
		// One route a replicate task: the hop before it (first the backup's server) replicates to
		// the server its replication settings name, into the task's data store.
		List<ManualReplicationRPSParam> routes = new ArrayList<ManualReplicationRPSParam>();
		UnifiedPolicy plan = StandInStore.plans.get(getPolicyIdByName(policyName));
		BackupConfiguration backup = plan == null ? null : StandInStore.backupOf(plan);
		if (backup == null || backup.getBackupRpsDestSetting() == null) {
			return routes;
		}
		RpsHost server = backup.getBackupRpsDestSetting().getRpsHost();
		int serverId = server.getRhostId();
		String serverName = server.getRhostname();
		for (int i = 1; i < plan.getRpsPolices().size(); i++) {
			RPSPolicy from = plan.getRpsPolices().get(i - 1).getRpsPolicy();
			RPSReplicationSettings to = from.getRpsSettings().getRpsReplicationSettings();
			ManualReplicationRPSParam route = new ManualReplicationRPSParam();
			route.setSrcRpsHostId(serverId);
			route.setSrcRpsHostName(serverName);
			route.setSrcDataStoreName(from.getRpsSettings().getRpsDataStoreSettings().getDataStoreDisplayName());
			route.setDstRpsHostName(to.getHostName());
			route.setDstDataStoreName(plan.getRpsPolices().get(i).getRpsPolicy().getRpsSettings().getRpsDataStoreSettings().getDataStoreDisplayName());
			ManualReplicationItem item = new ManualReplicationItem();
			item.setPolicyUUID(from.getId());
			route.setReplicationItem(item);
			routes.add(route);
			serverId = to.getHostId();
			serverName = to.getHostName();
		}
		return routes;
	}

	@Override
	public Integer backupNodesByPolicyIdList(List<Integer> policyIdList, int backupType, String username) throws EdgeServiceFault {
		// Answers the task of the backups of the plans' nodes, which the progress window follows.
		List<Integer> nodeIds = new ArrayList<Integer>();
		for (Integer id : policyIdList) {
			nodeIds.addAll(nodesOfPlan(id));
		}
		return Integer.valueOf(backupNodesForEDGE(ArrayUtils.toPrimitive(nodeIds.toArray(new Integer[0])), backupType, username));
	}

	@Override
	public RpsDS4FCCatalogSettings getRPSDatastorePathInfo(RpsHost host, String path) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<Integer> checkRPSVersion(List<Integer> nodeIdList) throws EdgeServiceFault {
		// The console passes plan ids. The servers this stand-in holds are all of the current
		// version, so every plan it holds passes.
		List<Integer> current = new ArrayList<Integer>();
		for (Integer planId : nodeIdList) {
			if (StandInStore.plans.containsKey(planId)) {
				current.add(planId);
			}
		}
		return current;
	}

	@Override
	public List<ManualFilecopyParam> getFilecopyParamsByPolicyId(long policyId) throws EdgeServiceFault {
		List<ManualFilecopyParam> params = new ArrayList<ManualFilecopyParam>();
		UnifiedPolicy plan = StandInStore.plans.get((int) policyId);
		if (plan != null) {
			for (FileCopySettingWrapper task : plan.getFileCopySettingsWrapper()) {
				params.add(filecopyParam(plan, task.getTaskId(), task.getArchiveConfiguration()));
			}
		}
		return params;
	}

	@Override
	public List<ManualFilecopyParam> getFileArchiveParamsByPolicyId(long policyId) throws EdgeServiceFault {
		List<ManualFilecopyParam> params = new ArrayList<ManualFilecopyParam>();
		UnifiedPolicy plan = StandInStore.plans.get((int) policyId);
		int task = plan == null ? -1 : plan.getTaskList().indexOf(TaskType.FILE_ARCHIVE);
		if (task >= 0 && plan.getFileArchiveConfiguration() != null) {
			params.add(filecopyParam(plan, plan.getPlanTaskList().get(task).getId(), plan.getFileArchiveConfiguration()));
		}
		return params;
	}

	/**
	 * A file copy or file archive task of the plan as the windows list it: the task it copies from
	 * and, when the plan backs up to a recovery point server, the server, data store and server
	 * policy that task keeps its recovery points in (else the backup's folder as the source path);
	 * its destination; and the plan's nodes by id and by UUID.
	 */
	private ManualFilecopyParam filecopyParam(UnifiedPolicy plan, String taskId, ArchiveConfiguration task) {
		ManualFilecopyParam param = new ManualFilecopyParam();
		param.setCurrentTaskId(taskId);
		param.setParentTaskId(task.getSelectedSourceId());
		BackupConfiguration backup = StandInStore.backupOf(plan);
		List<RPSPolicyWrapper> hops = plan.getRpsPolices();
		if (backup != null && !backup.isD2dOrRPSDestType() && !hops.isEmpty()) {
			// The server policy of the task it copies from: the backup's, or a replicate task's.
			int source = 0;
			for (int i = 1; i < hops.size(); i++) {
				if (hops.get(i).getTaskId() != null && hops.get(i).getTaskId().equals(task.getSelectedSourceId())) {
					source = i;
				}
			}
			RPSPolicy policy = hops.get(source).getRpsPolicy();
			if (source == 0) {
				param.setSrcRpsHostId(backup.getBackupRpsDestSetting().getRpsHost().getRhostId());
				param.setSrcRpsHostName(backup.getBackupRpsDestSetting().getRpsHost().getRhostname());
			} else {
				RPSReplicationSettings to = hops.get(source - 1).getRpsPolicy().getRpsSettings().getRpsReplicationSettings();
				param.setSrcRpsHostId(to.getHostId());
				param.setSrcRpsHostName(to.getHostName());
			}
			param.setSrcDataStoreName(policy.getRpsSettings().getRpsDataStoreSettings().getDataStoreDisplayName());
			param.setSrcPolicyUUID(policy.getId());
		} else if (backup != null) {
			param.setSrcDataStoreName(backup.getDestination());
		}
		param.setbArchiveToDrive(task.isbArchiveToDrive());
		param.setStrArchiveToDrivePath(task.getStrArchiveToDrivePath());
		param.setStrCloudBucket(task.getCloudConfig() == null ? null : task.getCloudConfig().getcloudBucketName());
		param.setNodeIdList(nodesOfPlan(plan.getId()));
		List<String> uuids = new ArrayList<String>();
		for (int nodeId : param.getNodeIdList()) {
			uuids.add(nodeUuid(nodeId));
		}
		param.setNodeUuidList(uuids);
		return param;
	}

	/** The UUID by which the console names the node: its VM instance UUID, else its agent's UUID. */
	protected String nodeUuid(int nodeId) {
		Node node = toNode(nodeId, StandInStore.nodes.get(nodeId));
		return node.getVmInstanceUUID() == null || node.getVmInstanceUUID().isEmpty() ? node.getD2DUUID() : node.getVmInstanceUUID();
	}

	// IJobHistroryService
	@Override
	public boolean cancelJobForEdge(JobDetail jobDetail) throws EdgeServiceFault {
		JobHistory job = StandInStore.findJob(jobDetail.getJobId());
		return job != null && StandInStore.cancelJob(job) > 0;
	}

	/**
	 * Cancels each job and answers the id of the task that tells which jobs were canceled; a job
	 * that has already ended fails, with the log entry that says why.
	 */
	@Override
	public int cancelMultipleJobs(List<CancelJobParameter> parameters) throws EdgeServiceFault {
		ActionTaskData<Integer> data = new ActionTaskData<Integer>();
		for (CancelJobParameter parameter : parameters) {
			Integer jobId = (int) parameter.getJobId();
			data.getTotalEntities().add(jobId);
			JobHistory job = StandInStore.findJob(jobId);
			long logId = job == null ? -StandInStore.log(Severity.Error, Module.CancelMutipleJob, parameter.getNodeId(), null,
					"Job " + jobId + " is not known.").getId() : StandInStore.cancelJob(job);
			if (logId > 0) {
				data.getSuccessfullEntities().add(jobId);
			} else {
				data.getFailedEntities().add(new ValuePair<Integer, Long>(jobId, -logId));
			}
		}
		return StandInStore.addTask(Module.CancelMutipleJob, data);
	}

	/** Tape server jobs: the stand-in runs none. */
	@Override
	public List<JobMonitor> findJobMonitors(JobDetail jobDetail) throws EdgeServiceFault {
		return new ArrayList<JobMonitor>();
	}

	@Override
	public List<JobMonitor> findRemoteJobMonitor(JobDetail jobDetail) throws EdgeServiceFault {
		return new ArrayList<JobMonitor>();
	}

	@Override
	public JobHistoryPagingResult getDashboardJobHistoryList(JobHistoryPagingConfig config, JobHistoryFilter4Dashboard filter) throws EdgeServiceFault {
		List<JobHistory> found = jobsOf(filter, false);
		sort(found, config);
		return StandInStore.fill(new JobHistoryPagingResult(), found, config == null ? 0 : config.getStartIndex(),
				config == null ? 0 : config.getCount());
	}

	/** The jobs of the filter's plan (none: jobs of no plan) and job type, as the jobs tree groups them by plan. */
	@Override
	public JobHistoryPagingResult getJobHistories(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault {
		List<JobHistory> found = new ArrayList<JobHistory>();
		for (JobHistory job : jobsOf(filter, true)) {
			if (job.getJobType() == filter.getJobType()) {
				found.add(job);
			}
		}
		sort(found, filter.getPagingConfig());
		return StandInStore.fill(new JobHistoryPagingResult(), found, filter.getPagingConfig() == null ? 0 : filter.getPagingConfig().getStartIndex(),
				filter.getPagingConfig() == null ? 0 : filter.getPagingConfig().getCount());
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForAsbuView(int serverId) throws EdgeServiceFault {
		return new ArrayList<FlashJobMonitor>();
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForDashBoard(JobHistory jobHistory) throws EdgeServiceFault {
		return getJobMonitorsForDashBoardHistorys(Collections.singletonList(jobHistory));
	}

	/** The monitors of those of the jobs that are running. */
	@Override
	public List<FlashJobMonitor> getJobMonitorsForDashBoardHistorys(List<JobHistory> historys) throws EdgeServiceFault {
		List<FlashJobMonitor> monitors = new ArrayList<FlashJobMonitor>();
		for (JobHistory history : historys) {
			JobHistory job = StandInStore.findJob(history.getJobId());
			if (job != null && isMonitored(job)) {
				monitors.add(monitorOf(job));
			}
		}
		return monitors;
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForNodeView(int nodeId) throws EdgeServiceFault {
		List<FlashJobMonitor> monitors = new ArrayList<FlashJobMonitor>();
		for (JobHistory job : StandInStore.currentJobs()) {
			if (job.getNodeId() == nodeId && isMonitored(job)) {
				monitors.add(monitorOf(job));
			}
		}
		return monitors;
	}

	/** Jobs run on no recovery point server here. */
	@Override
	public List<FlashJobMonitor> getJobMonitorsForRpsView(int serverId, String dataStoreUUID) throws EdgeServiceFault {
		return new ArrayList<FlashJobMonitor>();
	}

	@Override
	public List<JobTypeForGroupByPlan> getJobTypes(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault {
		List<JobTypeForGroupByPlan> types = new ArrayList<JobTypeForGroupByPlan>();
		Set<Long> seen = new HashSet<Long>();
		for (JobHistory job : jobsOf(filter, true)) {
			if (seen.add(job.getJobType())) {
				JobTypeForGroupByPlan type = new JobTypeForGroupByPlan();
				type.setJobType(job.getJobType());
				types.add(type);
			}
		}
		return types;
	}

	/** The plans of the jobs that the filter matches; jobs of no plan come under a plan with no uuid. */
	@Override
	public List<PolicyInfo> getPlans(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault {
		List<PolicyInfo> plans = new ArrayList<PolicyInfo>();
		Set<String> seen = new HashSet<String>();
		for (JobHistory job : jobsOf(filter, false)) {
			if (seen.add(String.valueOf(job.getPlanUuid()))) {
				PolicyInfo plan = new PolicyInfo();
				plan.setPolicyId(job.getPlanId());
				plan.setPolicyName(job.getPlanName());
				plan.setPolicyUuid(job.getPlanUuid());
				plans.add(plan);
			}
		}
		return plans;
	}

	/**
	 * The jobs of the filter's status group, newest first, in its time filter (jobs in progress
	 * aside): type 1 keeps the most recent run of each node's job type, types 2 and 3 those since
	 * a time (see StandInStore.since). With byPlan, only the jobs of the filter's plan.
	 */
	private static List<JobHistory> jobsOf(JobHistoryFilter4Dashboard filter, boolean byPlan) {
		DashboardFilterType group = filter == null || filter.getJobStatusGroup() == null ? DashboardFilterType.All : filter.getJobStatusGroup();
		BaseFilter time = filter == null || filter.getJobTimeFilter() == null || group == DashboardFilterType.JobsInProgress ? new BaseFilter()
				: filter.getJobTimeFilter();
		Date since = StandInStore.since(time);
		List<JobHistory> found = new ArrayList<JobHistory>();
		Set<String> runs = new HashSet<String>();
		for (JobHistory job : StandInStore.currentJobs()) {
			found.add(0, job);
		}
		for (Iterator<JobHistory> it = found.iterator(); it.hasNext();) {
			JobHistory job = it.next();
			if (!inGroup(job.getJobStatus(), group) || since != null && job.getJobUTCStartDate().before(since)
					|| time.getType() == 1 && !runs.add(job.getNodeId() + "/" + job.getNodeName() + "/" + job.getJobType())
					|| byPlan && !String.valueOf(filter.getPlanUUID()).equals(String.valueOf(job.getPlanUuid()))) {
				it.remove();
			}
		}
		return found;
	}

	private static boolean inGroup(JobStatus status, DashboardFilterType group) {
		switch (group) {
		case JobsInProgress:
			return status == JobStatus.Active || status == JobStatus.Waiting || status == JobStatus.Stop;
		case JobsCompleted:
			return status == JobStatus.Finished;
		case JobsFailed:
			return status == JobStatus.Failed || status == JobStatus.Crash;
		case JobsCanceled:
			return status == JobStatus.Canceled;
		default:
			return true;
		}
	}

	/** Sorts newest first, or by the column and order of the paging config. */
	private static void sort(List<JobHistory> jobs, JobHistoryPagingConfig config) {
		final DashboardSortCol column = config == null || config.getSortCol() == null ? DashboardSortCol.jobUTCStartTime : config.getSortCol();
		Comparator<JobHistory> comparator = new Comparator<JobHistory>() {
			@Override
			public int compare(JobHistory a, JobHistory b) {
				int result;
				switch (column) {
				case jobStatus:
					result = a.getJobStatus().compareTo(b.getJobStatus());
					break;
				case jobType:
					result = Long.compare(a.getJobType(), b.getJobType());
					break;
				case nodeName:
					result = String.valueOf(a.getNodeName()).compareToIgnoreCase(String.valueOf(b.getNodeName()));
					break;
				case planName:
					result = String.valueOf(a.getPlanName()).compareToIgnoreCase(String.valueOf(b.getPlanName()));
					break;
				default:
					result = a.getJobUTCStartDate().compareTo(b.getJobUTCStartDate());
				}
				return result != 0 ? result : Long.compare(a.getJobId(), b.getJobId());
			}
		};
		Collections.sort(jobs, config != null && config.getOrderType() == EdgeSortOrder.ASC ? comparator : Collections.reverseOrder(comparator));
	}

	/** Whether the job has a monitor: it runs, or it is a paused merge (Stop, the only jobs paused here). */
	private static boolean isMonitored(JobHistory job) {
		return job.getJobStatus() == JobStatus.Active || job.getJobStatus() == JobStatus.Stop;
	}

	@Override
	public D2DMergeJobStatus getMergeJobStatusById(int nodeId) throws EdgeServiceFault {
		JobHistory merge = StandInStore.mergeOf(nodeId);
		MergeStatus status = merge != null ? mergeStatus(merge) : new MergeStatus();
		if (merge == null) {
			status.setStatus(MergeStatus.Status.NOTRUNNING);
			status.setNodeId(nodeId);
		}
		D2DMergeJobStatus result = new D2DMergeJobStatus();
		result.setStatus(status);
		return result;
	}

	/** A running job's monitor; a merge's is its merge status. */
	private static FlashJobMonitor monitorOf(JobHistory job) {
		return job.getJobType() == MERGE_JOB ? mergeStatus(job) : jobMonitor(job);
	}

	/**
	 * The status of a running or paused merge: running, it carries the job's monitor; paused, it
	 * can be resumed.
	 */
	private static MergeStatus mergeStatus(JobHistory merge) {
		MergeStatus status = new MergeStatus();
		fill(status, merge);
		boolean running = merge.getJobStatus() == JobStatus.Active;
		status.setStatus(running ? MergeStatus.Status.RUNNING : MergeStatus.Status.PAUSED);
		status.setCanResume(!running);
		status.setJobMonitor(running ? jobMonitor(merge) : null);
		return status;
	}

	/** The monitor of a running job: its share of the run time is its progress. */
	private static com.ca.arcflash.webservice.data.JobMonitor jobMonitor(JobHistory job) {
		com.ca.arcflash.webservice.data.JobMonitor monitor = new com.ca.arcflash.webservice.data.JobMonitor();
		long elapsed = System.currentTimeMillis() - job.getJobUTCStartDate().getTime() - StandInStore.pausedMillis(job);
		fill(monitor, job);
		monitor.setBackupStartTime(job.getJobUTCStartDate().getTime());
		monitor.setElapsedTime(elapsed);
		monitor.setProgress(Math.min(99L, elapsed * 100 / StandInStore.runMillis()));
		return monitor;
	}

	private static void fill(FlashJobMonitor monitor, JobHistory job) {
		monitor.setJobMonitorId(job.getJobUUID());
		monitor.setJobId(job.getJobId());
		monitor.setJobType(job.getJobType());
		monitor.setJobMethod(job.getJobMethod());
		monitor.setJobStatus(job.getJobStatus().getValue());
		monitor.setJobUUID(job.getJobUUID());
		monitor.setNodeId(job.getNodeId());
		monitor.setAgentNodeName(job.getAgentNodeName());
		monitor.setD2dServerName(job.getNodeName());
		monitor.setServerNodeName(job.getServerNodeName());
		monitor.setRunningServerId(Integer.parseInt(job.getServerId()));
		monitor.setHistoryProductType(job.getProductType());
		monitor.setStartTime(job.getJobUTCStartDate().getTime());
	}

	// IInstantVMService
	@Override
	public InstantVMPagingResult getInstantVMPagingNodes(InstantVMPagingConfig config, InstantVMFilter filter) throws EdgeServiceFault {
		// The instant VMs whose recovery server is on the gateway asked for, oldest first.
		List<InstantVM> vms = new ArrayList<InstantVM>();
		for (InstantVM vm : StandInStore.instantVMs.values()) {
			NodeRegistrationInfo server = nodeOrServer(vm.getRecoveryServerId());
			if (filter == null || server == null || onGateway(server, filter.getGatewayId())) {
				vms.add(vm);
			}
		}
		Collections.sort(vms, new Comparator<InstantVM>() {
			@Override
			public int compare(InstantVM a, InstantVM b) {
				return Long.compare(a.getTimestamp(), b.getTimestamp());
			}
		});
		int start = config == null ? 0 : Math.min(Math.max(0, config.getStartIndex()), vms.size());
		int end = config == null || config.getCount() <= 0 ? vms.size() : Math.min(vms.size(), start + config.getCount());
		InstantVMPagingResult page = new InstantVMPagingResult();
		page.setData(new ArrayList<InstantVM>(vms.subList(start, end)));
		page.setStartIndex(start);
		page.setTotalCount(vms.size());
		return page;
	}

	@Override
	public MonitorHyperVInfo getMonitorHyperVInfoFromConsole(HostConnectInfo monitorInfo) throws EdgeServiceFault {
		// The Hyper-V server of the settings file: its processors, memory, networks and the
		// network adapter types it offers.
		MonitorHyperVInfo info = new MonitorHyperVInfo();
		info.setInstalled(true);
		info.setValidOS(true);
		info.setServerInfo(hostResources("hyperv"));
		info.setNetworks(settingList("hyperv.networks"));
		info.setNetworkAdapterTypes(settingList("hyperv.adapterTypes"));
		return info;
	}

	@Override
	public ProtectedNodeWithRecoveryPoints getRecoveryPointsByNode(DestinationBrowser browser, ProtectedNodeInDestination node, Date beginTime, Date endTime) throws EdgeServiceFault {
		ProtectedNodeWithRecoveryPoints result = new ProtectedNodeWithRecoveryPoints();
		result.setProtectedNode(node);
		result.setRecoveryPointList(recoveryPoints(node.getNodeId(), beginTime, endTime));
		return result;
	}

	@Override
	public long powerOffIVM(String instantVMJobUUID, String ivmUUID) throws EdgeServiceFault {
		return power(instantVMJobUUID, InstantVmStatus.PowerOff, "Power off");
	}

	@Override
	public long powerOnIVM(String instantVMJobUUID, String ivmUUID) throws EdgeServiceFault {
		return power(instantVMJobUUID, InstantVmStatus.PowerON, "Power on");
	}

	private long power(String uuid, InstantVmStatus status, String action) throws EdgeServiceFault {
		InstantVM vm = StandInStore.instantVMs.get(uuid);
		if (vm == null) {
			throw notFound("instant virtual machine", uuid);
		}
		vm.setStatus(status);
		return job(Module.Common, action + " the instant virtual machine " + vm.getName(), vm.getNodeId(), INSTANT_VM_JOB).getJobId();
	}

	@Override
	public int queryEdgeMgrStatusForNode(int nodeID) throws EdgeServiceFault {
		// 1: managed by this console; 0: not a node it holds.
		return StandInStore.nodes.containsKey(nodeID) ? 1 : 0;
	}

	@Override
	public int saveHyperVInfoToDB(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault {
		// Kept as the console's other Hyper-V servers are.
		updateHyperVSource(hyperVOption);
		return hyperVOption.getId();
	}

	@Override
	public int saveVMWareInfoToDB(DiscoveryESXOption esxOption) throws EdgeServiceFault {
		updateEsxSource(esxOption);
		return esxOption.getId();
	}

	@Override
	public RecoveryServerResult serverAndNFScheck(NodeRegistrationInfo regInfo, HypervisorType type, boolean addNode) throws EdgeServiceFault {
		return recoveryServer(regInfo.getId());
	}

	@Override
	public InstantVMOperationResult startInstantVM(StartInstantVMOperation operationPara) throws EdgeServiceFault {
		// The instant VM of the recovery point, on the hypervisor and recovery server chosen.
		RecoveryPointInformationForCPM recoveryPoint = operationPara.getRecoveryPointForCPM();
		ProtectedNodeInDestination node = recoveryPoint.getProtectedNode();
		VMInfoInCPM vmInfo = operationPara.getVmInfo();
		HypervisorWrapper hypervisor = operationPara.getHypervisorWrapper();
		NodeRegistrationInfo server = operationPara.getProxyInfo();
		InstantVM vm = new InstantVM();
		vm.setUuid(StandInStore.newUuid());
		vm.setName(vmInfo.getVmDisplayName());
		vm.setDescription(vmInfo.getDescription());
		vm.setNodeId(node.getNodeId());
		vm.setNodeName(node.getNodeName());
		vm.setRecoveryPoint(recoveryPoint.getRecoveryPoint());
		vm.setRecoveryServer(server == null ? null : server.getNodeName());
		vm.setRecoveryServerId(server == null ? 0 : server.getId());
		vm.setVmLocation(hypervisor.getVmLocation());
		vm.setStatus(vmInfo.isNeedpowerOn() ? InstantVmStatus.PowerON : InstantVmStatus.PowerOff);
		vm.setTimestamp(System.currentTimeMillis());
		InstantVMDetail detail = new InstantVMDetail();
		detail.setHypervisor(hypervisor.getHyperVisor() == null ? null : hypervisor.getHyperVisor().getServerName());
		detail.setHypervisorType(hypervisor.getHypervisorType() == HypervisorType.HYPERV ? 2 : 1);
		detail.setVmInfo(vmInfo);
		vm.setDetail(detail);
		vm.setJobId((int) job(Module.Common, "Start the instant virtual machine " + vm.getName(), node.getNodeId(), INSTANT_VM_JOB).getJobId());
		StandInStore.instantVMs.put(vm.getUuid(), vm);
		InstantVMOperationResult result = new InstantVMOperationResult();
		result.setResult(true);
		return result;
	}

	@Override
	public InstantVMOperationResult stopInstantVM(StopInstantVMOperation opera) throws EdgeServiceFault {
		InstantVM vm = StandInStore.instantVMs.remove(opera.getInstantVMJobUUID());
		if (vm != null) {
			job(Module.Common, "Stop the instant virtual machine " + vm.getName(), vm.getNodeId(), INSTANT_VM_STOP_JOB);
		}
		InstantVMOperationResult result = new InstantVMOperationResult();
		result.setResult(vm != null);
		return result;
	}

	@Override
	public RecoveryServerResult validateRecoveryServerAddRPSAndHypervNode(HypervisorType type, NodeDetail detail, GatewayEntity gateway, boolean isLinux, boolean isRps) throws EdgeServiceFault {
		// A server named only by its host name is added as a node first.
		if (detail.getId() <= 0) {
			NodeRegistrationInfo info = new NodeRegistrationInfo();
			info.setNodeName(detail.getHostname());
			info.setUsername(detail.getUsername());
			info.setPassword(detail.getPassword());
			info.setGatewayId(gateway == null ? null : gateway.getId());
			info.setPhysicsMachine(true);
			detail.setId(addNode(info, Module.Common));
		}
		return recoveryServer(detail.getId());
	}

	@Override
	public RecoveryServerResult validateRecoveryServerConnectAndManage(HypervisorType type, Node agent, GatewayEntity gateway, boolean isLinux, boolean isRps, boolean isHyperV) throws EdgeServiceFault {
		// A Hyper-V server comes by its host name, and is the recovery server only as a node of this console.
		if (agent.getId() <= 0) {
			Integer held = heldNodeId(0, agent.getHostname());
			if (held != null) {
				return recoveryServer(held);
			}
			throw EdgeServiceFault.getFault(HYPERV_NOT_MANAGED, "The Hyper-V server " + agent.getHostname() + " is not a node of this console.");
		}
		return recoveryServer(agent.getId());
	}

	/** The instant VM wizard's code for a Hyper-V server that this console does not manage. */
	private static final String HYPERV_NOT_MANAGED = String.valueOf(9895604649984L + 2);

	/** A node or recovery point server the console holds, taken as the recovery server of an instant VM. */
	private RecoveryServerResult recoveryServer(int nodeId) throws EdgeServiceFault {
		NodeRegistrationInfo server = nodeOrServer(nodeId);
		if (server == null) {
			throw notFound("node", nodeId);
		}
		RecoveryServerResult result = new RecoveryServerResult();
		result.setRecoveryServer(server);
		result.setNodeDetail(getNodeDetailInformation(nodeId));
		return result;
	}

	@Override
	public RecoveryServerResult validateRecoveryServerUpdateNode(HypervisorType type, NodeDetail detail, GatewayEntity gateway, boolean isLinux) throws EdgeServiceFault {
		return recoveryServer(detail.getId());
	}

	@Override
	public RecoveryServerResult validateRecoveryServerVersionAndInstall(HypervisorType type, NodeDetail detail, GatewayEntity gateway, boolean isLinux) throws EdgeServiceFault {
		return recoveryServer(detail.getId());
	}


	/** Assigns the plan to the nodes it protects, and takes it off the nodes it no longer does. */
	private static void assignNodes(int planId, UnifiedPolicy policy) {
		StandInStore.nodePlans.values().removeAll(Collections.singleton(planId));
		if (policy.getProtectedResources() != null) {
			for (ProtectedResourceIdentifier resource : policy.getProtectedResources()) {
				if (StandInStore.nodes.containsKey(resource.getId())) {
					StandInStore.nodePlans.put(resource.getId(), planId);
					deployTo(resource.getId());
				}
			}
		}
	}

	/** A plan deployed to a node that has an agent registers the agent with this console, which manages it from then on. */
	private static void deployTo(int nodeId) {
		NodeRegistrationInfo node = StandInStore.nodes.get(nodeId);
		if (node != null && node.getNodeInfo() != null && node.getNodeInfo().isD2DInstalled()) {
			node.setRegisterD2D(true);
		}
	}

	protected static List<Integer> nodesOfPlan(int planId) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Map.Entry<Integer, Integer> entry : StandInStore.nodePlans.entrySet()) {
			if (entry.getValue() == planId) {
				ids.add(entry.getKey());
			}
		}
		return ids;
	}

	protected static PolicyInfo toPolicyInfo(UnifiedPolicy plan) {
		PolicyInfo info = new PolicyInfo();
		info.setPolicyId(plan.getId());
		info.setPolicyName(plan.getName());
		info.setPolicyUuid(plan.getUuid());
		info.setEnabled(plan.isEnable() ? PlanEnableStatus.Enable : PlanEnableStatus.Disable);
		info.setPolicyStatus(StandInStore.planStatus.get(plan.getId()));
		info.setContentflag(contentFlag(plan));
		List<Integer> nodes = nodesOfPlan(plan.getId());
		info.setProtectedNodeCount(nodes.size());
		// The plan's jobs in progress, and its nodes by the status of their last backup that has ended.
		for (JobHistory job : StandInStore.currentJobs()) {
			if (job.getPlanId() == plan.getId() && inGroup(job.getJobStatus(), DashboardFilterType.JobsInProgress)) {
				info.setActiveJobCount(info.getActiveJobCount() + 1);
			}
		}
		for (Integer node : nodes) {
			JobHistory last = StandInStore.lastEndedBackup(node);
			if (last == null) {
				continue;
			}
			JobStatus status = last.getJobStatus();
			if (inGroup(status, DashboardFilterType.JobsCompleted)) {
				info.setSucNodeCount(info.getSucNodeCount() + 1);
			} else if (inGroup(status, DashboardFilterType.JobsFailed)) {
				info.setErrNodeCount(info.getErrNodeCount() + 1);
			} else {
				info.setWarningNodeCount(info.getWarningNodeCount() + 1);
			}
		}
		return info;
	}

	private static UnifiedPolicy copyOf(UnifiedPolicy plan) throws EdgeServiceFault {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(plan);
			out.close();
			return (UnifiedPolicy) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		} catch (IOException e) {
			throw EdgeServiceFault.getFault(com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode.Common_Service_General, e.getMessage());
		} catch (ClassNotFoundException e) {
			throw EdgeServiceFault.getFault(com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode.Common_Service_General, e.getMessage());
		}
	}
}
