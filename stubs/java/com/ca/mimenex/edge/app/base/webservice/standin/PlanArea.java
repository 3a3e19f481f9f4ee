package com.ca.mimenex.edge.app.base.webservice.standin;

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
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMFilter;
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

public abstract class PlanArea extends NodeArea implements IPolicyManagementService, IJobHistroryService, IInstantVMService {

	// IPolicyManagementService
	@Override
	public int createUnifiedPolicy(UnifiedPolicy policy) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public List<MspReplicationDestination> getMspReplicationDestinations(String localFQDNName, RpsHost remoteServer, HttpProxy clientHttpProxy) throws EdgeServiceFault {
		return new ArrayList<MspReplicationDestination>();
	}

	@Override
	public int getPolicyIdByName(String policyName) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public UnifiedPolicy loadUnifiedPolicyById(int policyId) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<ItemOperationResult> deleteUnifiedPolicies(List<Integer> planIds) throws EdgeServiceFault {
		return new ArrayList<ItemOperationResult>();
	}

	@Override
	public void redeployPolicies(int edgeServerId, List<Integer> idList) throws EdgeServiceFault {
	}

	@Override
	public void enablePolicies(boolean enabled, List<Integer> idList, RebootType rebootType, Date rebootTime) throws EdgeServiceFault {
	}

	@Override
	public void regEdgeToProxy(int serverId, int serviceType, int proxyId, boolean up) throws EdgeServiceFault {
	}

	@Override
	public void redeployPolicy2RightNodes(int serverId, int serviceType, int edgeId) throws EdgeServiceFault {
	}

	@Override
	public int copyEdgePolicy(int srcPlanId, String destPlanName) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public int updateUnifiedPolicy(int planId, UnifiedPolicy policy) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public PagingResult<PolicyInfo> getPlanListByPaging(PlolicyPagingConfig config) throws EdgeServiceFault {
		return StandInStore.page(new ArrayList<PolicyInfo>(), null);
	}

	@Override
	public UnifiedPolicy loadUnifiedPolicyByUuid(String uuid) throws EdgeServiceFault {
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
		return Integer.valueOf(0);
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
		return false;
	}

	@Override
	public int cancelMultipleJobs(List<CancelJobParameter> parameters) throws EdgeServiceFault {
		return 0;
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
		return null;
	}

	@Override
	public JobHistoryPagingResult getJobHistories(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault {
		return null;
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
		return new ArrayList<PolicyInfo>();
	}

	// IInstantVMService
	@Override
	public InstantVMPagingResult getInstantVMPagingNodes(InstantVMPagingConfig config, InstantVMFilter filter) throws EdgeServiceFault {
		return null;
	}

	@Override
	public MonitorHyperVInfo getMonitorHyperVInfoFromConsole(HostConnectInfo monitorInfo) throws EdgeServiceFault {
		return null;
	}

	@Override
	public ProtectedNodeWithRecoveryPoints getRecoveryPointsByNode(DestinationBrowser browser, ProtectedNodeInDestination node, Date beginTime, Date endTime) throws EdgeServiceFault {
		return null;
	}

	@Override
	public long powerOffIVM(String instantVMJobUUID, String ivmUUID) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public long powerOnIVM(String instantVMJobUUID, String ivmUUID) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public int queryEdgeMgrStatusForNode(int nodeID) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public int saveHyperVInfoToDB(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public int saveVMWareInfoToDB(DiscoveryESXOption esxOption) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public RecoveryServerResult serverAndNFScheck(NodeRegistrationInfo regInfo, HypervisorType type, boolean addNode) throws EdgeServiceFault {
		return null;
	}

	@Override
	public InstantVMOperationResult startInstantVM(StartInstantVMOperation operationPara) throws EdgeServiceFault {
		return null;
	}

	@Override
	public InstantVMOperationResult stopInstantVM(StopInstantVMOperation opera) throws EdgeServiceFault {
		return null;
	}

	@Override
	public RecoveryServerResult validateRecoveryServerAddRPSAndHypervNode(HypervisorType type, NodeDetail detail, GatewayEntity gateway, boolean isLinux, boolean isRps) throws EdgeServiceFault {
		return null;
	}

	@Override
	public RecoveryServerResult validateRecoveryServerConnectAndManage(HypervisorType type, Node agent, GatewayEntity gateway, boolean isLinux, boolean isRps, boolean isHyperV) throws EdgeServiceFault {
		return null;
	}

	@Override
	public RecoveryServerResult validateRecoveryServerUpdateNode(HypervisorType type, NodeDetail detail, GatewayEntity gateway, boolean isLinux) throws EdgeServiceFault {
		return null;
	}

	@Override
	public RecoveryServerResult validateRecoveryServerVersionAndInstall(HypervisorType type, NodeDetail detail, GatewayEntity gateway, boolean isLinux) throws EdgeServiceFault {
		return null;
	}

}
