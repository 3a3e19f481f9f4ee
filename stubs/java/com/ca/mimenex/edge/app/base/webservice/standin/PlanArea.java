package com.ca.mimenex.edge.app.base.webservice.standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.PlanEnableStatus;
import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.replication.HttpProxy;
import com.ca.arcflash.ui.client.model.ESXServerModel;
import com.ca.arcflash.ui.client.model.ResourcePoolModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.arcflash.ui.client.model.rps.RpsDS4FCCatalogSettings;
import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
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
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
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
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlolicyPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.LinuxBackupLocationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.ca.mimenex.edge.app.base.webservice.monitor.JobMonitor;
import com.ca.mimenex.edge.app.base.webservice.monitor.model.JobDetail;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob.ManualFilecopyParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.replicationJob.ManualReplicationRPSParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the management server (stubs/): the plan, job history and instant VM methods of
 * the back-end web service. Plans are kept in StandInStore with the nodes they protect; deploying
 * a plan, backing up by plan, cancelling jobs and instant VM actions are recorded as jobs only.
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
		StandInStore.plans.put(id, policy);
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
		return plan;
	}

	@Override
	public List<ItemOperationResult> deleteUnifiedPolicies(List<Integer> planIds) throws EdgeServiceFault {
		for (Integer id : planIds) {
			UnifiedPolicy plan = StandInStore.plans.remove(id);
			if (plan != null) {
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
				for (Integer nodeId : nodesOfPlan(id)) {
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
		UnifiedPolicy copy = copyOf(loadUnifiedPolicyById(srcPlanId));
		copy.setName(destPlanName);
		copy.setUuid(null);
		copy.setProtectedResources(new ArrayList<ProtectedResourceIdentifier>());
		return createUnifiedPolicy(copy);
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
		StandInStore.plans.put(planId, policy);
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
				return plan;
			}
		}
		return null;
	}

	@Override
	public List<RpsHost4CpmModel> getRPSHostList(int productType) throws EdgeServiceFault {
		return new ArrayList<RpsHost4CpmModel>();
	}

	@Override
	public List<RpsDatastore4D2dSettings> getRPSDatastoreList(int rpsHostId) throws EdgeServiceFault {
		return new ArrayList<RpsDatastore4D2dSettings>();
	}

	@Override
	public RpsDatastore4D2dSettings getRPSDatastore(int rpsHostId, String dataStoreName) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<String> getPrepostScriptList(int nodeId) throws EdgeServiceFault {
		return new ArrayList<String>();
	}

	@Override
	public boolean validateBackupLocation(int nodeId, LinuxBackupLocationInfo backupLocationInfo) throws EdgeServiceFault {
		return false;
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
		return new ArrayList<ManualReplicationRPSParam>();
	}

	@Override
	public Integer backupNodesByPolicyIdList(List<Integer> policyIdList, int backupType, String username) throws EdgeServiceFault {
		int count = 0;
		for (Integer id : policyIdList) {
			for (Integer nodeId : nodesOfPlan(id)) {
				backupForEDGE(nodeId, null, backupType, null, false);
				count++;
			}
		}
		return Integer.valueOf(count);
	}

	@Override
	public RpsDS4FCCatalogSettings getRPSDatastorePathInfo(RpsHost host, String path) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<Integer> checkRPSVersion(List<Integer> nodeIdList) throws EdgeServiceFault {
		return new ArrayList<Integer>();
	}

	@Override
	public List<ManualFilecopyParam> getFilecopyParamsByPolicyId(long policyId) throws EdgeServiceFault {
		return new ArrayList<ManualFilecopyParam>();
	}

	@Override
	public List<ManualFilecopyParam> getFileArchiveParamsByPolicyId(long policyId) throws EdgeServiceFault {
		return new ArrayList<ManualFilecopyParam>();
	}

	// IJobHistroryService
	@Override
	public boolean cancelJobForEdge(JobDetail jobDetail) throws EdgeServiceFault {
		job(Module.CancelMutipleJob, "Cancel job " + jobDetail.getJobId(), jobDetail.getNodeId());
		return true;
	}

	@Override
	public int cancelMultipleJobs(List<CancelJobParameter> parameters) throws EdgeServiceFault {
		for (CancelJobParameter parameter : parameters) {
			job(Module.CancelMutipleJob, "Cancel job " + parameter.getJobId(), parameter.getNodeId());
		}
		return parameters.size();
	}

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
		List<JobHistory> jobs = new ArrayList<JobHistory>(StandInStore.jobs);
		Collections.reverse(jobs);
		return StandInStore.fill(new JobHistoryPagingResult(), jobs, config == null ? 0 : config.getStartIndex(),
				config == null ? 0 : config.getCount());
	}

	@Override
	public JobHistoryPagingResult getJobHistories(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault {
		return getDashboardJobHistoryList(filter == null ? null : filter.getPagingConfig(), filter);
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForAsbuView(int serverId) throws EdgeServiceFault {
		return new ArrayList<FlashJobMonitor>();
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForDashBoard(JobHistory jobHistory) throws EdgeServiceFault {
		return new ArrayList<FlashJobMonitor>();
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForDashBoardHistorys(List<JobHistory> historys) throws EdgeServiceFault {
		return new ArrayList<FlashJobMonitor>();
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForNodeView(int nodeId) throws EdgeServiceFault {
		return new ArrayList<FlashJobMonitor>();
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForRpsView(int serverId, String dataStoreUUID) throws EdgeServiceFault {
		return new ArrayList<FlashJobMonitor>();
	}

	@Override
	public List<JobTypeForGroupByPlan> getJobTypes(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault {
		return new ArrayList<JobTypeForGroupByPlan>();
	}

	@Override
	public List<PolicyInfo> getPlans(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault {
		List<PolicyInfo> plans = new ArrayList<PolicyInfo>();
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			plans.add(toPolicyInfo(plan));
		}
		return plans;
	}

	// IInstantVMService
	@Override
	public InstantVMPagingResult getInstantVMPagingNodes(InstantVMPagingConfig config, InstantVMFilter filter) throws EdgeServiceFault {
		// The instant VMs whose recovery server is on the gateway asked for, oldest first.
		List<InstantVM> vms = new ArrayList<InstantVM>();
		for (InstantVM vm : StandInStore.instantVMs.values()) {
			NodeRegistrationInfo server = StandInStore.nodes.get(vm.getRecoveryServerId());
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
		return null;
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
		return recoveryServer(detail.getId());
	}

	@Override
	public RecoveryServerResult validateRecoveryServerConnectAndManage(HypervisorType type, Node agent, GatewayEntity gateway, boolean isLinux, boolean isRps, boolean isHyperV) throws EdgeServiceFault {
		return recoveryServer(agent.getId());
	}

	/** A node the console holds, taken as the recovery server of an instant VM. */
	private RecoveryServerResult recoveryServer(int nodeId) throws EdgeServiceFault {
		NodeRegistrationInfo server = StandInStore.nodes.get(nodeId);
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
				}
			}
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
		info.setProtectedNodeCount(nodesOfPlan(plan.getId()).size());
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
