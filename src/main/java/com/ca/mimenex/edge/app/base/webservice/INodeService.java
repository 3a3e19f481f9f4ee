/*
 * Declares the node operations that IEdgeService inherits, the widest area here. Methods fall into
 * families that share input types. AD and ESX discovery sources have add, update, delete and list
 * calls, and Hyper-V sources have get and update calls. Global and per-branch settings come in get
 * and save pairs. Jobs are started, cancelled, paused or resumed by node id, id array or group.
 * Registration, import and credential changes make up the rest. Group calls take a gateway id with
 * a group id and group type, and each method is declared to throw EdgeServiceFault.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.ha.model.EsxServerInformation;
import com.ca.arcflash.ha.model.VMSnapshotsInfo;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.VWWareESXNode;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.arcflash.webservice.data.logcollect.DiagInfoCollectorConfiguration;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConnectionContext;
import com.ca.mimenex.edge.app.base.webservice.contract.common.D2DRole;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ShowEULAModule;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.D2DMergeJobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.RepJobMonitor4Edge;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.RecoveryPointDataItem;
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
import com.ca.mimenex.edge.app.base.webservice.contract.node.RemoteNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SRMSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.SessionPassword;
import com.ca.mimenex.edge.app.base.webservice.contract.node.StandbyVMNetworkInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMVerifyStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeVcloudSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilterGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResource;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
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
import java.util.List;

/**
 * Back-end web service methods for nodes, node groups, discovery and node jobs.
 */
public interface INodeService {

	void addADSource(DiscoveryOption option) throws EdgeServiceFault;

	/**
	 * Takes the same DiscoveryOption as addADSource but returns an int, while addADSource returns
	 * nothing.
	 */
	int addADSourceforWizard(DiscoveryOption option) throws EdgeServiceFault;

	void addEsxSource(DiscoveryESXOption esxOption) throws EdgeServiceFault;

	/**
	 * Adds a whole list of NodeRegistrationInfo in one call and answers with a single
	 * AddNodeResult.
	 */
	AddNodeResult addNodes(List<NodeRegistrationInfo> nodeList) throws EdgeServiceFault;

	void backupForEDGE(int id, String hostname, int backupType, String value, boolean convert) throws EdgeServiceFault;

	/**
	 * backupForEDGE acts on one node by id and hostname and takes a convert flag. This array form
	 * takes no flag and returns an int.
	 */
	int backupNodesForEDGE(int[] ids, int backupType, String value) throws EdgeServiceFault;

	void backupVMs(int[] ids, int backupType, String backupName) throws EdgeServiceFault;

	/**
	 * backupVMs takes an id array and a name, whereas this form takes one node id plus
	 * convertForBackupSet.
	 */
	void backupVMWithFlag(int nodeID, int backupType, String jobName, boolean convertForBackupSet) throws EdgeServiceFault;

	void bindPolicyD2DRole(int policyId, int hostId, D2DRole d2dRole) throws EdgeServiceFault;

	void cancelDiscovery() throws EdgeServiceFault;

	void cancelEsxDiscovery() throws EdgeServiceFault;

	/**
	 * The cancel calls differ in their key. cancelJob and cancelVMJob take a node id, host name
	 * and job id. cancelJobById adds the job type, two UUIDs and an RPS flag and returns an int.
	 * cancelJobByGroup works per gateway and group.
	 */
	boolean cancelJob(int nodeId, String hostName, long jobId) throws EdgeServiceFault;

	void cancelJobByGroup(int gatewayId, int groupID, int groupType) throws EdgeServiceFault;

	int cancelJobById(int nodeId, String hostName, long jobId, long jobType, String d2dUuid, String vmInstanceUuid, boolean isCancelJobFromRPS) throws EdgeServiceFault;

	/**
	 * Keyed by node id, host name and VM instance UUID, with no job id.
	 */
	boolean cancelReplication(int nodeId, String hostName, String vmInstanceUUID) throws EdgeServiceFault;

	void cancelUpdatingOffsiteVCMConverters() throws EdgeServiceFault;

	boolean cancelVMJob(int nodeId, String hostName, long jobId) throws EdgeServiceFault;

	/**
	 * Takes a whole Node plus a VM instance UUID instead of plain ids.
	 */
	boolean cancelWaitingJob(Node node, String vmInstanceUuid) throws EdgeServiceFault;

	void changeAutoOfflieCopyStatus(int[] nodeID, boolean enabled, boolean forceSmartCopy) throws EdgeServiceFault;

	/**
	 * The group form takes a group id and type in place of the node id array and drops
	 * forceSmartCopy. changeHeartBeatStatus and changeHeartBeatStatusForGroup follow the same
	 * pattern.
	 */
	void changeAutoOfflieCopyStatusForGroup(int groupID, int groupType, boolean enabled) throws EdgeServiceFault;

	void changeHeartBeatStatus(int[] nodeID, boolean enabled) throws EdgeServiceFault;

	void changeHeartBeatStatusForGroup(int groupID, int groupType, boolean enabled) throws EdgeServiceFault;

	/**
	 * Takes one user name and password together with a list of node ids, whereas
	 * updateEdgeConnectionCredential takes a single host id.
	 */
	void changeNodesCredentials(List<Integer> nodeIds, String userName, String password) throws EdgeServiceFault;

	/**
	 * Looks up by gateway id and host name and returns an int.
	 */
	int checkNodeExist(int gatewayId, String hostName) throws EdgeServiceFault;

	/**
	 * createFolder4VM, getFileItems4VM, getVolumes4VM and cutAllRemoteConnections4VM all take a
	 * ConnectionContext, and cutAllRemoteConnections4VM takes nothing else.
	 */
	void createFolder4VM(ConnectionContext context, String parentPath, String subDir) throws EdgeServiceFault;

	/**
	 * Returns the new group id as a boxed Integer. updateNewNodeGroup takes the same NodeGroup and
	 * node array but no GatewayId.
	 */
	Integer createNewNodeGroup(GatewayId gatewayId, NodeGroup group, int[] assigedNodes) throws EdgeServiceFault;

	void cutAllRemoteConnections4VM(ConnectionContext context) throws EdgeServiceFault;

	void deleteADSource(int id) throws EdgeServiceFault;

	void deleteEsxSource(int id) throws EdgeServiceFault;

	void deleteFilter(int id) throws EdgeServiceFault;

	void deleteNode(int id, boolean keepCurrentSettings) throws EdgeServiceFault;

	void deleteNodeESXGroup(int groupID, int type) throws EdgeServiceFault;

	/**
	 * Takes the same group id and type as deleteNodeESXGroup.
	 */
	void deleteNodeESXGroupAndNodes(int groupID, int type) throws EdgeServiceFault;

	/**
	 * The array form of deleteNode. Both take keepCurrentSettings.
	 */
	void deleteNodes(int[] ids, boolean keepCurrentSettings) throws EdgeServiceFault;

	void deleteTask(int taskID) throws EdgeServiceFault;

	/**
	 * discoverNodesFromAD and discoverNodesFromESX take arrays of options, unlike the
	 * single-option add calls.
	 */
	void discoverNodesFromAD(DiscoveryOption[] options) throws EdgeServiceFault;

	void discoverNodesFromESX(DiscoveryESXOption[] esxOptions) throws EdgeServiceFault;

	void doAutoDiscovery() throws EdgeServiceFault;

	void doManualDiscovery() throws EdgeServiceFault;

	String generateExportNodeFile(List<Integer> nodeIds) throws EdgeServiceFault;

	/**
	 * Returns a String, like generateExportNodeFile, but takes groupType before groupId, the
	 * reverse of the other group calls. Swapped ints still compile.
	 */
	String generateExportNodeFileForGroup(int gatewayId, int groupType, int groupId) throws EdgeServiceFault;

	MonitorHyperVInfo getAdapterForInstantVM(HypervisorWrapper hw) throws EdgeServiceFault;

	List<DiscoveryOption> getADSourceList() throws EdgeServiceFault;

	/**
	 * Per-branch settings are read by branchID and written by saveASBUSetting with the same id,
	 * while the global forms take no id.
	 */
	ASBUSetting getASBUSetting(int branchID) throws EdgeServiceFault;

	/**
	 * The SettingType argument is the only input, and saveAutoDiscoverySettings takes the same
	 * type beside the settings.
	 */
	AutoDiscoverySetting getAutoDiscoverySettings(AutoDiscoverySetting.SettingType settingType) throws EdgeServiceFault;

	/**
	 * getBackupJobStatusById, getMergeJobStatusById and getRepJobMonitorById each take one node id
	 * and return their own status type.
	 */
	D2DBackupJobStatusInfo getBackupJobStatusById(int nodeId) throws EdgeServiceFault;

	List<RHAControlService> getControlServiceList(String serverNamePrefix) throws EdgeServiceFault;

	int getCountOfHostWithVSBTask() throws EdgeServiceFault;

	String getCurrentRunningSnapshot(Node node) throws EdgeServiceFault;

	/**
	 * Pairs with saveD2DSetting under the same branchID.
	 */
	D2DSetting getD2DSetting(int branchID) throws EdgeServiceFault;

	List<Node> getDeletedNodes() throws EdgeServiceFault;

	PagingResult<DiscoveredNode> getDiscoveredNodes(DiscoveredNodeFilter filter, SortablePagingConfig<Integer> pagingConfig) throws EdgeServiceFault;

	/**
	 * Pages DiscoveredNode results with the same DiscoveredNodeFilter and Integer-keyed
	 * SortablePagingConfig as getDiscoveredNodes.
	 */
	PagingResult<DiscoveredNode> getDiscoveryADResult(DiscoveredNodeFilter filter, SortablePagingConfig<Integer> pagingConfig) throws EdgeServiceFault;

	List<ESXServer> getDiscoveryEsxServers(DiscoveryESXOption esxOption) throws EdgeServiceFault;

	/**
	 * Takes no arguments, as do cancelDiscovery, doAutoDiscovery and doManualDiscovery.
	 * getEsxDiscoveryMonitor and cancelEsxDiscovery are the ESX counterparts.
	 */
	DiscoveryMonitor getDiscoveryMonitor() throws EdgeServiceFault;

	DiscoveryMonitor getEsxDiscoveryMonitor() throws EdgeServiceFault;

	/**
	 * getEsxServerInformation needs only the DiscoveryESXOption, while this call also takes a
	 * VWWareESXNode.
	 */
	EsxHostInformation getEsxHostInformation(DiscoveryESXOption esxOption, VWWareESXNode esxNode) throws EdgeServiceFault;

	/**
	 * Narrowed by a list of VsphereEntityType, whereas getHyperVInfoList takes only the gateway
	 * id.
	 */
	List<EsxVSphere> getEsxInfoList(int gatewayid, List<VsphereEntityType> types) throws EdgeServiceFault;

	DiscoveryESXOption getESXInformation(int id) throws EdgeServiceFault;

	EsxServerInformation getEsxServerInformation(DiscoveryESXOption esxOption) throws EdgeServiceFault;

	List<DiscoveryESXOption> getEsxSourceList() throws EdgeServiceFault;

	/**
	 * Pairs with setEULAStatus. Both carry a List of Boolean for one ShowEULAModule.
	 */
	List<Boolean> getEULAStatus(ShowEULAModule module) throws EdgeServiceFault;

	FileFolderItem getFileItems4VM(ConnectionContext context, String inputFolder, String username, String password, boolean bIncludeFiles, int browseClient) throws EdgeServiceFault;

	List<BaseFilter> getFilters(FilterType filterType) throws EdgeServiceFault;

	/**
	 * Maps a node id to a GatewayEntity.
	 */
	GatewayEntity getGatewayByHostId(int nodeId) throws EdgeServiceFault;

	ASBUSetting getGlobalASBUSetting() throws EdgeServiceFault;

	D2DSetting getGlobalD2DSetting() throws EdgeServiceFault;

	NodeDeleteSetting getGlobalNodeDeleteSetting() throws EdgeServiceFault;

	SRMSetting getGlobalSRMSetting() throws EdgeServiceFault;

	List<Node> getHBBUProxy(int gatewayId) throws EdgeServiceFault;

	List<EsxVSphere> getHyperVInfoList(int gatewayid) throws EdgeServiceFault;

	DiscoveryHyperVOption getHyperVInformation(int id) throws EdgeServiceFault;

	/**
	 * getHyperVProtectionType, getHyperVTreeRootEntity and getHypervVMList all take only a
	 * DiscoveryHyperVOption.
	 */
	HypervProtectionType getHyperVProtectionType(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault;

	DiscoveryHyperVEntityInfo getHyperVTreeRootEntity(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault;

	List<DiscoveryVirtualMachineInfo> getHypervVMList(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault;

	String getInstalldHbbuServer() throws EdgeServiceFault;

	/**
	 * Takes the product type, node id, RPS node id, job type, job id and job UUID together and
	 * returns a list of FlashJobMonitor.
	 */
	List<FlashJobMonitor> getJobMonitorForDashboard(int productType, int nodeId, int rpsNodeId, long jobType, long jobId, String jobUUID) throws EdgeServiceFault;

	List<FlashJobMonitor> getJobStatusInfoList(String jobStatusKey) throws EdgeServiceFault;

	BackupStatusByGroup getLastBackupStatusByGroup(int groupType, int groupId) throws EdgeServiceFault;

	String getLicenseText() throws EdgeServiceFault;

	/**
	 * Like getHBBUProxy, takes a gateway id and returns a list of Node.
	 */
	List<Node> getLinuxBackupserverList(int gatewayId) throws EdgeServiceFault;

	D2DMergeJobStatus getMergeJobStatusById(int nodeId) throws EdgeServiceFault;

	String getNodeAuthUuid(String uuid) throws EdgeServiceFault;

	NodeDetail getNodeDetailInformation(int hostID) throws EdgeServiceFault;

	/**
	 * Node detail can be read by host id, by VM instance UUID here, or through
	 * getNodetailByIpOrHostName from a HypervisorWrapper.
	 */
	NodeDetail getNodeDetailInformationByVMID(String vmInstanceUUID) throws EdgeServiceFault;

	List<NodeGroup> getNodeESXGroups(int gatewayId) throws EdgeServiceFault;

	List<NodeGroup> getNodeGroupsByLayer(int gatewayid, NodeGroup parentGroup) throws EdgeServiceFault;

	List<Node> getNodeListByIDs(List<Integer> ids) throws EdgeServiceFault;

	/**
	 * The paged form of getNodeListByIDs, taking a PagingConfig as well.
	 */
	PagingResult<Node> getNodePagingListByIDs(List<Integer> ids, PagingConfig config) throws EdgeServiceFault;

	/**
	 * Group reads take the gateway id, then the group id, then the group type.
	 */
	List<Node> getNodesByGroup(int gatewayId, int groupID, int groupType) throws EdgeServiceFault;

	List<Integer> getNodesNeedRemoteDeploy(List<Integer> ids) throws EdgeServiceFault;

	NodeDetail getNodetailByIpOrHostName(HypervisorWrapper hw) throws EdgeServiceFault;

	List<OffsiteVCMConverterInfo> getOffsiteVCMConverters(List<Integer> specificConverters) throws EdgeServiceFault;

	/**
	 * Pages NodeEntity rows of one NodeGroup, narrowed by a list of NodeFilter and sorted by
	 * NodeSortCol.
	 */
	PagingResult<NodeEntity> getPagingNodes(NodeGroup group, List<NodeFilter> filters, SortablePagingConfig<NodeSortCol> pagingConfig) throws EdgeServiceFault;

	/**
	 * Maps a list of ProtectedResourceIdentifier to a list of ProtectedResource.
	 */
	List<ProtectedResource> getProtectedResources(List<ProtectedResourceIdentifier> resourceIds) throws EdgeServiceFault;

	List<RecoveryPointDataItem> getRecoveryPointData() throws EdgeServiceFault;

	RepJobMonitor4Edge getRepJobMonitorById(int nodeId) throws EdgeServiceFault;

	int getReplicationQueueSize(int nodeId) throws EdgeServiceFault;

	/**
	 * Three calls return VSphereProxyInfo: this one by node id, and getUUIDforD2DLogin and
	 * getVSphereProxyInfoByHostId by host id.
	 */
	VSphereProxyInfo getRps4RemoteNode(int nodeId) throws EdgeServiceFault;

	long getRPSDatastoreVolumeMaxSize() throws EdgeServiceFault;

	/**
	 * Reads the passwords of one host, whereas saveSessionPassword writes a list for several host
	 * ids with an override flag.
	 */
	List<SessionPassword> getSessionPasswordForHost(int hostId) throws EdgeServiceFault;

	int getSourceMachineNetworkAdapterSize(Node node) throws EdgeServiceFault;

	/**
	 * Takes an RHAControlService, the element type that getControlServiceList returns for a server
	 * name prefix.
	 */
	List<RHASourceNode> getSourceNodeList(RHAControlService controlService) throws EdgeServiceFault;

	Hypervisor getSpecifiedHypervisor(int hostId) throws EdgeServiceFault;

	List<Node> getSRMNodes() throws EdgeServiceFault;

	/**
	 * Pairs with saveStandbyVMNetworkInfo, and both are keyed by a whole Node.
	 */
	StandbyVMNetworkInfo getStandbyVMNetworkInfo(Node node) throws EdgeServiceFault;

	List<Task> getTaskList() throws EdgeServiceFault;

	VSphereProxyInfo getUUIDforD2DLogin(int hostid) throws EdgeServiceFault;

	List<NodeVcloudSummary> getVcloudPropertiesByNodeIds(List<Integer> nodeIds) throws EdgeServiceFault;

	VsphereEntity getVcloudResource(VsphereEntity vcloudEntity) throws EdgeServiceFault;

	List<DiscoveryVirtualMachineInfo> getVmList(DiscoveryESXOption esxOption, ESXServer esxServer) throws EdgeServiceFault;

	List<Node> getVMRunningList(List<Node> nodeList) throws EdgeServiceFault;

	VMSnapshotsInfo[] getVMSnapshots(Node node) throws EdgeServiceFault;

	VMVerifyStatus getVMVerifyStatus(int id) throws EdgeServiceFault;

	DiscoveryVmwareEntityInfo getVmwareTreeRootEntity(DiscoveryESXOption esxOption, boolean recursive) throws EdgeServiceFault;

	Volume[] getVolumes4VM(ConnectionContext context) throws EdgeServiceFault;

	HostConnectInfo getVsbMonitorByHostId(int hostId) throws EdgeServiceFault;

	VSphereProxyInfo getVSphereProxyInfoByHostId(int hostId) throws EdgeServiceFault;

	/**
	 * importHyperVVMs and importVMs share one shape: an option object, a VMRegistrationInfo array,
	 * an ImportNodeType and a flag named for the AD list.
	 */
	void importHyperVVMs(DiscoveryHyperVOption hyperVOption, VMRegistrationInfo[] vms, ImportNodeType type, boolean addHyperVToADList) throws EdgeServiceFault;

	/**
	 * Inputs and result are wrapped in ImportNodeFromRHAParameters and ImportNodeFromRHAResult.
	 */
	ImportNodeFromRHAResult importNodeFromRHA(ImportNodeFromRHAParameters parameters) throws EdgeServiceFault;

	void importNodes(NodeRegistrationInfo[] nodes, ImportNodeType type) throws EdgeServiceFault;

	/**
	 * Takes a file path string and returns an int, whereas importNodes takes an array and returns
	 * nothing.
	 */
	int importNodesFromFile(String filePath) throws EdgeServiceFault;

	void importVMs(DiscoveryESXOption esxOption, VMRegistrationInfo[] vms, ImportNodeType type, boolean addEsxToADList) throws EdgeServiceFault;

	int isASBUAgentInstalled(int nodeId) throws EdgeServiceFault;

	/**
	 * markMultiNodesAsManaged takes node ids and returns an int, markNodeAsManaged takes one
	 * NodeRegistrationInfo, and markRpsNodeAsManagedById takes an id. All three carry an overwrite
	 * flag.
	 */
	int markMultiNodesAsManaged(List<Integer> nodeIds, boolean overWrite) throws EdgeServiceFault;

	void markNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean overwrite) throws EdgeServiceFault;

	void markRpsNodeAsManagedById(int rpsNodeId, boolean overwrite) throws EdgeServiceFault;

	/**
	 * pauseMergeJob and resumeMergeJob act on a node id. pauseVMMergeJob takes a VM host id, and
	 * resumeMergeJob4RPS takes an RPS node id with a UUID. Each returns an int.
	 */
	int pauseMergeJob(int nodeId) throws EdgeServiceFault;

	int pauseVMMergeJob(int vmHostId) throws EdgeServiceFault;

	NodeManageResult queryNodeManagedStatus(NodeRegistrationInfo nodeRegistrationInfo) throws EdgeServiceFault;

	/**
	 * Returns RemoteNodeInfo from a gateway and connection values, like tryConnectD2D, but only
	 * this call takes a node id. Here hostname comes before the credentials, and protocol and port
	 * come last.
	 */
	RemoteNodeInfo queryRemoteNodeInfo(GatewayId gatewayId, int nodeId, String hostname, String username, String password, String protocol, int port) throws EdgeServiceFault;

	String queryVMHostName(int nodeID) throws EdgeServiceFault;

	void redeployPolicyByESX(int esxID) throws EdgeServiceFault;

	void redeployPolicyByHyperV(int hyperVID) throws EdgeServiceFault;

	RegistrationNodeResult registerNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo) throws EdgeServiceFault;

	int resumeMergeJob(int nodeId) throws EdgeServiceFault;

	int resumeMergeJob4RPS(int rpsNodeId, String uuid) throws EdgeServiceFault;

	void saveASBUSetting(int branchID, ASBUSetting setting) throws EdgeServiceFault;

	void saveAutoDiscoverySettings(AutoDiscoverySetting settings, AutoDiscoverySetting.SettingType settingType) throws EdgeServiceFault;

	void saveD2DSetting(int branchID, D2DSetting setting) throws EdgeServiceFault;

	/**
	 * saveFilters takes a BaseFilter, getFilters reads by FilterType and deleteFilter removes by
	 * int id. saveFilters and saveNodeFilters both return an int.
	 */
	int saveFilters(BaseFilter filter) throws EdgeServiceFault;

	/**
	 * The global saves mirror the global getters, one type each: ASBUSetting, D2DSetting,
	 * NodeDeleteSetting and SRMSetting.
	 */
	void saveGlobalASBUSetting(ASBUSetting setting) throws EdgeServiceFault;

	void saveGlobalD2DSetting(D2DSetting setting) throws EdgeServiceFault;

	void saveGlobalNodeDeleteSetting(NodeDeleteSetting setting) throws EdgeServiceFault;

	void saveGlobalSRMSetting(SRMSetting setting) throws EdgeServiceFault;

	int saveNodeFilters(NodeFilterGroup filterGroup) throws EdgeServiceFault;

	void saveSessionPassword(List<Integer> hostIdList, List<SessionPassword> backendPasswordList, boolean override) throws EdgeServiceFault;

	void saveStandbyVMNetworkInfo(Node node, StandbyVMNetworkInfo standbyVMNetworkInfo) throws EdgeServiceFault;

	void setEULAStatus(ShowEULAModule module, List<Boolean> list) throws EdgeServiceFault;

	void setWarnningAcknowledged(List<Integer> nodeIds) throws EdgeServiceFault;

	int shutDownVM(Node node) throws EdgeServiceFault;

	/**
	 * Takes one Hypervisor, a LicenseMachineType and node ids, and returns a boolean.
	 */
	boolean specifyHypervisor(LicenseMachineType machineType, Hypervisor hypervisor, List<Integer> nodeIds) throws EdgeServiceFault;

	void startAgentFileArchiveNow(List<Integer> nodeIdList) throws EdgeServiceFault;

	/**
	 * Takes the same node id list as startAgentFileArchiveNow.
	 */
	void startAgentFilecopyNow(List<Integer> nodeIdList) throws EdgeServiceFault;

	/**
	 * Takes a Node with one VMSnapshotsInfo, the element type of the array that getVMSnapshots
	 * returns.
	 */
	void startFailover(Node node, VMSnapshotsInfo vmSnapInfo) throws EdgeServiceFault;

	/**
	 * Returns an int. Arguments run gateway id, group id, group type, then backup type and job
	 * name, so the three leading ints must stay in this order.
	 */
	int submitBackupJob(int gatewayId, int groupID, int groupType, int backupType, String jobName) throws EdgeServiceFault;

	void submitVerifyVMJobForGroup(int gatewayId, int groupID, int groupType) throws EdgeServiceFault;

	int triggerCollectDiagnosticData(Node node, DiagInfoCollectorConfiguration diagObj) throws EdgeServiceFault;

	int triggerCollectDiagnosticDataForLinuxNode(Node node, DiagInfoCollectorConfiguration diagObj) throws EdgeServiceFault;

	/**
	 * The Linux and list forms take the same DiagInfoCollectorConfiguration as
	 * triggerCollectDiagnosticData, and each returns an int.
	 */
	int triggerCollectDiagnosticDataForNodes(List<Node> nodes, DiagInfoCollectorConfiguration diagObj) throws EdgeServiceFault;

	/**
	 * Unlike queryRemoteNodeInfo, protocol and host come first and port precedes the credentials.
	 * Adjacent String arguments compile in any order, so positions matter.
	 */
	RemoteNodeInfo tryConnectD2D(GatewayId gatewayId, String d2dProtocol, String d2dHost, int d2dPort, String d2dUserName, String d2dPassword) throws EdgeServiceFault;

	void updateADSource(DiscoveryOption option) throws EdgeServiceFault;

	void updateEdgeConnectionCredential(int hostID, String userName, String password) throws EdgeServiceFault;

	void updateEsxSource(DiscoveryESXOption esxOption) throws EdgeServiceFault;

	void updateHyperVSource(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault;

	int updateMultipleNodeByIds(int[] nodeID, String globalUsername, String globalPassword, boolean forceManaged, boolean usingOrignalCredential) throws EdgeServiceFault;

	/**
	 * The group form of updateMultipleNodeByIds. It adds gateway id, group id and group type, and
	 * keeps the same credentials and the forceManaged and usingOrignalCredential flags.
	 */
	int updateMultipleNodeForGroup(int gatewayId, int groupID, int groupType, String globalUsername, String globalPassword, boolean forceManaged, boolean usingOrignalCredential) throws EdgeServiceFault;

	void updateNewNodeGroup(NodeGroup group, int[] assigedNodes) throws EdgeServiceFault;

	/**
	 * Starts with failedReadRemoteRegistry like registerNode, but returns a String array instead
	 * of a RegistrationNodeResult.
	 */
	String[] updateNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo) throws EdgeServiceFault;

	/**
	 * Takes a list of OffsiteVCMConverterInfo and returns a list of
	 * OffsiteVCMConverterSavingStatus. getOffsiteVCMConverters reads them with a list of converter
	 * ids.
	 */
	List<OffsiteVCMConverterSavingStatus> updateOffsiteVCMConverters(List<OffsiteVCMConverterInfo> converterInfoList) throws EdgeServiceFault;

	AdminAccountValidationResult validateAdminAccount(GatewayId gatewayId, String computerName, String userName, String password) throws EdgeServiceFault;

	/**
	 * Takes a list of Node and returns a list of results with messages, while validateAdminAccount
	 * checks one computer name with a GatewayId.
	 */
	List<AdminAccountValidationResultWithMessage> validateAdminAccountList(List<Node> nodeList) throws EdgeServiceFault;

	/**
	 * Takes eight arguments, ending with two adjacent booleans, isUseTimeRange then
	 * isUseBackupSet. Swapping them still compiles.
	 */
	int validateProxyInfo(GatewayId gatewayId, String hostName, String protocol, int port, String userName, String password, boolean isUseTimeRange, boolean isUseBackupSet) throws EdgeServiceFault;

	void verifyFCPFC(List<Integer> nodeIds) throws EdgeServiceFault;

	/**
	 * Takes an int array, while verifyFCPFC takes a List of Integer.
	 */
	void verifyVMs(int[] nodeIDs) throws EdgeServiceFault;

	boolean validateRecoveryPointPassword(RecoveryPointInformationForCPM rpInfoCPM) throws EdgeServiceFault;

	/**
	 * Reads from the same RecoveryPointInformationForCPM as validateRecoveryPointPassword, which
	 * answers only with a boolean.
	 */
	MachineConfigure getRecoveryPointMachineConfig(RecoveryPointInformationForCPM rpInfoCPM) throws EdgeServiceFault;

	/**
	 * Takes only the configuration and no Node, unlike the trigger calls.
	 */
	int collectConsoleDiagnosticData(DiagInfoCollectorConfiguration configuration) throws EdgeServiceFault;
}
