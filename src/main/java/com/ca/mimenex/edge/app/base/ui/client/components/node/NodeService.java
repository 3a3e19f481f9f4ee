/*
 * Declares the GWT RPC contract that browser code uses to reach the server's node-management
 * servlet: listing and paging nodes, discovery from directory and hypervisor sources, registration
 * and import, per-node and global settings, backup, merge and replication job control, standby VM
 * handling, remote file browsing, and diagnostics. Because it extends RemoteService, every
 * parameter type, every return type and the declared ClientException must be GWT-serializable, and
 * each call is a separate server round trip. The interface holds no state. Long-running work is
 * exposed as separate start, query and cancel methods, so a caller sees progress only by calling
 * the query methods again.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node;

import com.mimenex.edge.rbac.model.User;
import com.ca.arcflash.ha.model.EsxHostInformation;
import com.ca.arcflash.ha.model.EsxServerInformation;
import com.ca.arcflash.ha.model.VMSnapshotsInfo;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.MergeStatusModel;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.data.VWWareESXNode;
import com.ca.arcflash.webservice.data.logcollect.DiagInfoCollectorConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeFromRHAModelData;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.NodeFromRPSModelData;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.SessionPasswordModelData;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ConnectionContext;
import com.ca.mimenex.edge.app.base.webservice.contract.common.D2DRole;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ShowEULAModule;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus.RepJobMonitor4Edge;
import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.RecoveryPointDataItem;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoveryItem;
import com.ca.mimenex.edge.app.base.webservice.contract.discovery.DiscoverySetting;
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
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HypervProtectionType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDeleteSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodePagingConfig;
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
import com.ca.mimenex.edge.app.base.webservice.contract.node.StandbyVMNetworkInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.VMVerifyStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.entity.NodeVcloudSummary;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.filter.NodeFilterGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResource;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.ProtectedResourceIdentifier;
import com.ca.mimenex.edge.app.base.webservice.contract.reportdashboard.BackupStatusByGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.taskmonitor.Task;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.EsxVSphere;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VSphereProxyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.vSphere.VsphereEntityType;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.ImportNodeFromRHAParameters;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.ImportNodeFromRHAResult;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.extjs.gxt.ui.client.data.ListLoadResult;
import com.extjs.gxt.ui.client.data.ModelData;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;
import java.util.Map;

/**
 * The path is resolved against the GWT module base URL when the client proxy is built, so the
 * server servlet must be mapped at this same relative path or every call in the interface fails.
 */
@RemoteServiceRelativePath("service/node")
public interface NodeService extends RemoteService {

	/**
	 * Takes three int selectors and returns a plain List rather than a paging result, so the whole
	 * matching set is serialized in one response.
	 */
	public List<Node> getNodesByGroup(int groupId, int hostId, int nodeId) throws ClientException;
	
	public List<Node> getHBBUProxy(int hyperVOptionId) throws ClientException;
	
	/**
	 * Credentials and the timeout travel as plain arguments on each call and nothing is cached
	 * here, so every probe has to resend them.
	 */
	public RemoteNodeInfo queryRemoteNodeInfo(GatewayEntity gateway, int hostId, String protocol,
			String hostName, String userName, String password, int timeOut)
			throws ClientException;

	/**
	 * Both this method and getDiscoveryADResult take the same filter and PagingLoadConfig pair.
	 * The offset and limit come from the client loader, and the total in the returned
	 * PagingLoadResult drives the pager.
	 */
	public PagingLoadResult<DiscoveredNode> getUnmanageNodesWithFilter(DiscoveredNodeFilter filter, PagingLoadConfig loadConfig) throws ClientException;

	public PagingLoadResult<DiscoveredNode> getDiscoveryADResult(DiscoveredNodeFilter filter, PagingLoadConfig loadConfig) throws ClientException;

	/**
	 * The single-id form of deleteNodes; the merge flag has the same position and type in both.
	 */
	public void deleteNode(int nodeId, boolean merge) throws ClientException;

	/**
	 * A primitive int[] is serialized directly by GWT. An empty array is still a complete round
	 * trip.
	 */
	public void deleteNodes(int[] nodeIds, boolean merge) throws ClientException;

	public void importNodes(NodeRegistrationInfo[] nodes, ImportNodeType type) throws ClientException;
	
	/**
	 * Unlike importNodes, this also takes the ESX source option the VMs belong to and a trailing
	 * force flag, so argument order matters when porting calls between the two.
	 */
	public void importVMs(DiscoveryESXOption option, VMRegistrationInfo[] vms, ImportNodeType type, boolean force) throws ClientException;

	/**
	 * Checks one host, with the account passed as a single accountPool string.
	 * validateAdminAccountList checks many nodes in one call and returns a result carrying a
	 * message for each.
	 */
	public AdminAccountValidationResult validateAdminAccount(GatewayEntity gateway,
			String protocol, String hostName, String accountPool) throws ClientException;

	public List<AdminAccountValidationResultWithMessage> validateAdminAccountList(
			List<Node> nodes) throws ClientException;

	/**
	 * Returns a boxed Integer, so the client can receive null here, unlike the methods that return
	 * a primitive int.
	 */
	public Integer createNewNodeGroup(GatewayId gateway, NodeGroup group, int[] ids) throws ClientException;

	/**
	 * Settings come as getter/saver pairs: per-node variants take the node id first, and global
	 * variants take no id at all.
	 */
	public ASBUSetting getASBUSetting(int nodeId) throws ClientException;

	public ASBUSetting getGlobalASBUSetting() throws ClientException;

	public D2DSetting getD2DSetting(int nodeId) throws ClientException;

	public SRMSetting getGlobalSRMSetting() throws ClientException;
	
	public NodeDeleteSetting getGlobalNodeDeleteSetting() throws ClientException;

	public void saveASBUSetting(int nodeId, ASBUSetting setting) throws ClientException;

	public void saveGlobalASBUSetting(ASBUSetting setting) throws ClientException;

	public void saveD2DSetting(int nodeId, D2DSetting setting) throws ClientException;

	public void saveGlobalD2DSetting(D2DSetting setting) throws ClientException;

	public void saveGlobalSRMSetting(SRMSetting setting) throws ClientException;
	
	public void saveGlobalNodeDeleteSetting(NodeDeleteSetting setting) throws ClientException;

	/**
	 * Takes an array of options and returns nothing. Progress is read back only through
	 * queryDiscoveryMonitor, and cancelDiscovery stops the run.
	 */
	public void startADDiscovery(DiscoveryOption[] option) throws ClientException;
	
	/**
	 * The ESX counterpart of startADDiscovery, with its own monitor and cancel methods; mixing the
	 * AD and ESX monitor calls reads the wrong run.
	 */
	public void startEsxDiscovery(DiscoveryESXOption[] option)  throws ClientException;
	
	public DiscoveryMonitor queryDiscoveryMonitor() throws ClientException;

	public DiscoveryMonitor queryEsxDiscoveryMonitor() throws ClientException;

	public void cancelDiscovery() throws ClientException;
	
	public void cancelEsxDiscovery() throws ClientException;

	/**
	 * The nested SettingType enum selects which setting set is read. saveAutoDiscoverySettings
	 * takes the same enum, so a load and save round trip must pass the same value.
	 */
	public AutoDiscoverySetting getAutoDiscoverySettings(AutoDiscoverySetting.SettingType type) throws ClientException;

	public void saveAutoDiscoverySettings(AutoDiscoverySetting setting, AutoDiscoverySetting.SettingType type) throws ClientException;

	public void addADSource(DiscoveryOption option) throws ClientException;

    /**
     * Same argument as addADSource, but it returns an int to the caller instead of nothing.
     */
    public int addADSourceforWizard(DiscoveryOption option) throws ClientException;

	public void updateADSource(DiscoveryOption option) throws ClientException;

	public void deleteADSource(int id) throws ClientException;

	public List<DiscoveryOption> getADSourceList() throws ClientException;

	public void addEsxSource(DiscoveryESXOption option) throws ClientException;

	public void updateEsxSource(DiscoveryESXOption option) throws ClientException;

	public void deleteEsxSource(int id) throws ClientException;

	public List<DiscoveryESXOption> getEsxSourceList() throws ClientException;

	public void doMimeNexFullSynchronization(int[] nodeId) throws ClientException;

	/**
	 * Like the full synchronization call, but with an extra isCritical flag; both take the node
	 * ids as an int array.
	 */
	public void doMimeNexIncrementalSynchronization(int[] nodeId, boolean isCritical) throws ClientException;

    /**
     * Returns a boxed Integer array, so individual elements can be null on the client, unlike the
     * primitive int[] it takes.
     */
    public Integer[] GetInvalidHost(int[] nodeId) throws ClientException;

	public void doD2DSynchronization(int[] nodeId) throws ClientException;

	/**
	 * These probe methods take List<Integer> while the synchronization methods take int[]; the two
	 * forms cannot be passed interchangeably.
	 */
	public void srmProbeNodes(List<Integer> nodes) throws ClientException;
	
	public void nodeDeleteProbeNodes(List<Integer> nodes) throws ClientException;

	public void startRemoteDeploy(List<DeployTargetDetail> targetServers) throws ClientException;

	public String getLicenseText() throws ClientException;

	public NodeDetail getNodeDetailInformation(int hostId) throws ClientException;
    
	public void updateEdgeConnectionCredential(int nodeId,String hostName,String accountPool) throws ClientException;
    
	/**
	 * Returns an int rather than a boolean, so callers must compare against the server's codes
	 * instead of treating it as a yes/no flag.
	 */
	public int checkNodeExist(int gatewayId,String hostName) throws ClientException;

	/**
	 * Takes the whole registration record, whereas markMultiNodesAsManaged takes only ids and
	 * returns an int and markRpsNodeAsManagedById takes one id.
	 */
	public void markNodeAsManaged(NodeRegistrationInfo node, boolean managed) throws ClientException;

	public int markMultiNodesAsManaged(List<Integer> nodes, boolean managed) throws ClientException;
	
	public void markRpsNodeAsManagedById(int nodeId, boolean managed) throws ClientException;

	public NodeManageResult queryNodeManagedStatus(NodeRegistrationInfo node) throws ClientException;

	public VSphereProxyInfo getUUIDforD2DLogin(int nodeId) throws ClientException;

	public VSphereProxyInfo getRps4RemoteNode(int nodeId) throws ClientException;

	/**
	 * Argument order differs from queryRemoteNodeInfo: userName and timeOut come before port and
	 * protocol, and port is a String. Swapping two String arguments still compiles, so check
	 * positions carefully.
	 */
	public RemoteNodeInfo tryConnectD2D(GatewayEntity gateway, String hostName, String userName, int timeOut, String port, String protocol)
			throws ClientException;

	/**
	 * The boolean comes first here but last in registerLinuxNode, so copying a call between the
	 * two without reordering will not compile.
	 */
	public RegistrationNodeResult registerNode(boolean flag, NodeRegistrationInfo node)
			throws ClientException;

	/**
	 * Problems come back as an array of BusinessLogicException values in the normal result rather
	 * than being thrown. ClientException is still thrown when the call itself fails.
	 */
	public BusinessLogicException[] updateNode(boolean force, NodeRegistrationInfo node) throws ClientException;

	public RegistrationNodeResult registerLinuxNode(NodeRegistrationInfo node, boolean flag)
			throws ClientException;
	
	/**
	 * Two adjacent booleans, isForceAdd and then updateExisting, follow the node; their order is
	 * the only thing that separates them.
	 */
	public RegistrationNodeResult registerLinuxD2DServer(NodeRegistrationInfo node, boolean isForceAdd, boolean updateExisting) throws ClientException;

	public List<NodeGroup> getNodeESXGroups(int groupId) throws ClientException;

	public List<NodeGroup> getNodeGroupsByLayer(int groupId, NodeGroup esxGroup) throws ClientException;

	/**
	 * Returns the GXT PagingLoadResult. getPagingNodes below uses the contract's own PagingResult
	 * and a SortablePagingConfig keyed by NodeSortCol, so the two paging styles cannot share
	 * loaders.
	 */
	public PagingLoadResult<Node> getNodes(int groupId, int layer, EdgeNodeFilter filter,
			NodePagingConfig config) throws ClientException;

	public PagingResult<NodeEntity> getPagingNodes(NodeGroup group,
			List<NodeFilter> filters,
			SortablePagingConfig<NodeSortCol> config)
			throws ClientException;

	/**
	 * Takes the same four arguments as getNodes but returns a Map keyed by Integer instead of a
	 * page, so a caller can reuse one filter and config for both.
	 */
	public Map<Integer, Node> refreshNodeList(int gorupId, int layer,EdgeNodeFilter filter,
			NodePagingConfig config) throws ClientException;

	public void deleteNodeESXGroup(int groupId, int esxGroupId)	throws ClientException;

	/**
	 * Same arguments as deleteNodeESXGroup. Only the method chosen decides whether the nodes go
	 * too.
	 */
	public void deleteNodeESXGroupAndNodes(int groupId, int esxGroupId)
			throws ClientException;

	public VSphereProxyInfo getVSphereProxyInfoByHostId(int nodeid)
			throws ClientException;

	/**
	 * The status is a List<Boolean> for the given module. setEULAStatus writes back a list under
	 * the same module name.
	 */
	public List<Boolean> getEULAStatus(ShowEULAModule name) throws ClientException;

    public void setEULAStatus(ShowEULAModule name, List<Boolean> bl) throws ClientException;

	public List<Node> getSRMNodes() throws ClientException;

	/**
	 * This overload returns nothing and takes one node id. The array overload below returns an
	 * int, and GWT picks between them by parameter types.
	 */
	public void backupForEDGE(int nodeId, String dest, int userName, String name, boolean merge) throws ClientException;

	public D2DBackupJobStatusInfo getBackupJobStatusById(int nodeId)	throws ClientException;

	/**
	 * Returns a boolean, while cancelJobById returns an int and adds destination details and a
	 * force flag; the results are not interchangeable.
	 */
	public boolean cancelJob(int nodeId, String user, long bcakupjobid)	throws ClientException;

	public int cancelJobById(int nodeId, String user, long operationId, long backupId
            ,  String dest, String destUsr, boolean isForceReplicate)
			throws ClientException;
	
	/**
	 * immediate is an int rather than a boolean here, as it is in submitVerifyVMJobForGroup.
	 */
	public void cancelJobByGroup(int groupId, int layer, int immediate) throws ClientException;

    public boolean cancelVMJob(int nodeId, String userName, long jobId) throws ClientException;

    public boolean cancelWaitingJob(Node hostId, String sessionID) throws ClientException;
	
	/**
	 * The single-node form. backupVM takes an int array and drops the merge flag.
	 */
	public void backupVMWithFlag(int nodeId, int basicbackup, String userName, boolean merge)
			throws ClientException;

	/**
	 * Three int job fields come in a fixed order, jobType, jobTypeEx, jobParam; all are int, so a
	 * swap compiles silently.
	 */
	public int submitBackupJob(int nodeId, int jobType, int jobTypeEx, int jobParam, String backupServerName)
			throws ClientException;

	public int backupForEDGE(int[] nodeId, int password, String userName)
			throws ClientException;

	public void backupVM(int[] nodeId, int basicbackup, String userName)
			throws ClientException;

	public void verifyVMs(int[] nodeId) throws ClientException;
	
	public String queryVMHostName(int nodeId) throws ClientException;

	public void submitVerifyVMJobForGroup(int group,int groupid, int immediate) throws ClientException;

	/**
	 * The group submissions take hostId before groupId, both as int.
	 */
	public void submitMimeNexFullSyncForGroup(int hostId, int groupId)
			throws ClientException;

	public void submitMimeNexIncrementalSyncForGroup(int hostId, int groupId)
			throws ClientException;

	public void submitD2DSyncForGroup(int hostId, int groupId)
			throws ClientException;

	/**
	 * Targets one replication by node id, session id and backup server name. getRepJobMonitorById
	 * reads the state by node id alone.
	 */
	public boolean cancelReplication(int nodeId, String sessionId, String backupServerName) throws ClientException;

	public RepJobMonitor4Edge getRepJobMonitorById(int nodeId) throws ClientException;

	/**
	 * Applies one flag to every id in the array. The group variant below selects nodes by groupId
	 * and layer instead.
	 */
	public void changeHeartBeatStatus(int[] nodeId, boolean flag) throws ClientException;
    
	/**
	 * changeAllSessions follows the flag. Both are booleans, so their order must be kept.
	 */
	public void changeAutoOfflieCopyStatus(int[] nodeId, boolean flag, boolean changeAllSessions) throws ClientException;
	
	public void changeHeartBeatStatusForGroup(int groupId,int layer,boolean status)throws ClientException;
	
	public void changeAutoOfflieCopyStatusForGroup(int groupId,int layer, boolean changeAllSessions) throws ClientException;

	public void redeployPolicyByESX(int hypervisorId) throws ClientException;

	public DiscoveryESXOption getESXInformation(int nodeId) throws ClientException;

	public VMVerifyStatus getVMVerifyStatus(int hostId) throws ClientException;

	/**
	 * ESX information is fetched in steps. This call takes only the option, getEsxHostInformation
	 * adds a VWWareESXNode, and the ESXServer values returned by getDiscoveryEsxServers are what
	 * getVmList accepts.
	 */
	public EsxServerInformation getEsxServerInformation(DiscoveryESXOption node)
			throws ClientException;

	public EsxHostInformation getEsxHostInformation(DiscoveryESXOption option,
			VWWareESXNode node) throws ClientException;

	public List<ESXServer> getDiscoveryEsxServers(DiscoveryESXOption option)
			throws ClientException;

	public List<DiscoveryVirtualMachineInfo> getVmList(
			DiscoveryESXOption option, ESXServer server) throws ClientException;

	/**
	 * force and choice are two adjacent booleans after the domain string.
	 * updateMultipleNodeForGroup keeps the same trailing order after its host, group and
	 * group-type ints.
	 */
	public int updateMultipleNodeByIds(int[] nodeIds, String protocol, String domain, boolean force, boolean choice) 
				throws ClientException;

	public int updateMultipleNodeForGroup(int hostId, int groupId,
			int groupType, String protocol, String domain, boolean force, boolean choice)
			throws ClientException;

	/**
	 * Returns an array of VMSnapshotsInfo. One element of it is what startFailover accepts
	 * together with the same Node.
	 */
	public VMSnapshotsInfo[] getVMSnapshots(Node magicSel)
			throws ClientException;

	public int shutDownVM(Node node) throws ClientException;

	public String getCurrentRunningSnapshot(Node node)
			throws ClientException;

	public void startFailover(Node node, VMSnapshotsInfo info)
			throws ClientException;

	/**
	 * Takes a list of nodes and returns a list of nodes. The result is a new deserialized list,
	 * not the caller's objects.
	 */
	public List<Node> getVMRunningList(List<Node> nodes)
			throws ClientException;

	public String getInstalldHbbuServer() throws ClientException;

	/**
	 * Returns GXT model data for a grid. getRHASourceNodeList takes the same control service and
	 * returns plain contract objects instead.
	 */
	public ListLoadResult<NodeFromRHAModelData> getSourceNodeList(RHAControlService controlService)
			throws ClientException;

	public List<RHASourceNode> getRHASourceNodeList(RHAControlService controlService)
			throws ClientException;

	public ImportNodeFromRHAResult importNodeFromRHA(
			ImportNodeFromRHAParameters convertFromRHAParas) throws ClientException;

	/**
	 * Declared without an access modifier, which in an interface is still public. This applies to
	 * every bare method below too.
	 */
	ListLoadResult<NodeFromRPSModelData> importNodeFromRpsServer(RpsNode rpsNode) throws ClientException;

	/**
	 * The converter list returned here is the type updateOffsiteVCMConverters accepts. That method
	 * answers with a saving status list, and cancelUpdatingOffsiteVCMConverters takes no
	 * arguments.
	 */
	List<OffsiteVCMConverterInfo> getOffsiteVCMConverters(List<Integer> groups) throws ClientException;

	public List<OffsiteVCMConverterSavingStatus> updateOffsiteVCMConverters(List<OffsiteVCMConverterInfo> converters)
			throws ClientException;

	public void cancelUpdatingOffsiteVCMConverters()
			throws ClientException;

	/**
	 * The model-data form of getRHAControlServiceList, for the same host name.
	 */
	ListLoadResult<ModelData> getControlServiceList(String hostName)
			throws ClientException;

	public List<RHAControlService> getRHAControlServiceList(String hostName) throws ClientException;

    /**
     * The standby network calls all key on a Node. The save method takes the StandbyVMNetworkInfo
     * back alongside the node it was read for.
     */
    int getSourceMachineNetworkAdapterSize(Node node) throws ClientException;

    StandbyVMNetworkInfo getStandbyVMNetworkInfo(Node node) throws ClientException;

    void saveStandbyVMNetworkInfo(Node node, StandbyVMNetworkInfo vmNetworkInfo) throws ClientException;

    MergeStatusModel getMergeJobStatusById(int nodeId) throws ClientException;

	/**
	 * The pause and resume calls take an int id and return an int code. resumeMergeJob4RPS adds a
	 * user token, and pauseVMMergeJob takes a hypervisor id instead.
	 */
	int pauseMergeJob(int id) throws ClientException;

	int resumeMergeJob(int id) throws ClientException;
	
	public int pauseVMMergeJob(int hypervisorId) throws ClientException;
	
	/**
	 * Reads passwords for one host as GXT model data. saveSessionPassword takes parallel lists of
	 * host ids and session models plus an autoPasswordSync flag.
	 */
	public ListLoadResult<SessionPasswordModelData> getSessionPasswordForHostId(int hostId) throws ClientException;

	void saveSessionPassword(List<Integer> hostids,
			List<SessionPasswordModelData> sessions, boolean autoPasswordSync) throws ClientException;

	/**
	 * The roles are passed as one String rather than a list.
	 */
	public List<FlashJobMonitor> getJobStatusInfoList(String roleList) throws ClientException;

	public HypervProtectionType getHyperVProtectionType(DiscoveryHyperVOption option) throws ClientException;

	public List<DiscoveryVirtualMachineInfo> getVMListFromHyperV(DiscoveryHyperVOption option) throws ClientException;

	/**
	 * hbbuVersionLower is passed by the caller. Nothing in this signature derives it from the
	 * option or the VM array.
	 */
	public void importHyperVVMs(DiscoveryHyperVOption option, VMRegistrationInfo[] vms, boolean hbbuVersionLower) throws ClientException;

	public List<Task> getTaskList() throws ClientException;

	public void deleteTask(int taskId) throws ClientException;

	/**
	 * Returns an int, and deleteNodeFilter takes an int id. saveFilters and deleteFilter below
	 * follow the same int-in, int-out shape for BaseFilter.
	 */
	public int saveNodeFilters(NodeFilterGroup filterGroup) throws ClientException;

	public void deleteNodeFilter(int nodeFilterId) throws ClientException;

	/**
	 * Adds a whole list in one call and reports through a single AddNodeResult rather than one
	 * result per element.
	 */
	public AddNodeResult addNodes(List<NodeRegistrationInfo> nodes) throws ClientException;

	/**
	 * Uses the ListLoadResult from com.sencha.gxt, written fully qualified because the simple name
	 * is already imported from com.extjs.gxt for other methods.
	 */
	public com.sencha.gxt.data.shared.loader.ListLoadResult<Node> getNodeListByIDs(List<Integer> abNodeIds) throws ClientException;
	
	/**
	 * The parameter is named DEFAULT_CONFIG but is an ordinary argument. The caller supplies
	 * whatever PagingLoadConfig it wants.
	 */
	public PagingLoadResult<Node> getNodePagingListByIDs(List<Integer> abNodeIds,PagingLoadConfig DEFAULT_CONFIG) throws ClientException;

	/**
	 * Takes two registration records, the node and a serverInOS record, and returns the same
	 * result type as registerLinuxNode.
	 */
	public RegistrationNodeResult validateLinuxNode(NodeRegistrationInfo node, NodeRegistrationInfo serverInOS)
			throws ClientException;
	
	public RegistrationNodeResultForLinux validateLinuxD2DServer(NodeRegistrationInfo node)
			throws ClientException;

	int getCountOfHostWithVSBTask() throws ClientException;

	/**
	 * The password is a String here, unlike the int password in the array overload of
	 * backupForEDGE.
	 */
	public void backupLinuxNode(int nodeId, String password, int jobType)
			throws ClientException;

	/**
	 * Cancels by node id and a String session id and returns an int code, unlike cancelReplication
	 * which returns a boolean.
	 */
	public int cancelLinuxJob(int nodeId, String sessionID)
			throws ClientException;

	public int getReplicationQueueSize(int rpsHostId) throws ClientException;

	public void doManualDiscovery() throws ClientException ;

	public void doAutoDiscovery() throws ClientException;

	/**
	 * Returns the root of a VMware entity tree. getVcloudResource takes and returns VsphereEntity,
	 * so its results can be passed back in.
	 */
	public DiscoveryVmwareEntityInfo getVmwareTreeRootEntity(DiscoveryESXOption option, boolean flag) throws ClientException;

	public VsphereEntity getVcloudResource(VsphereEntity entity) throws ClientException;

	public List<BaseFilter> getFilters(FilterType filterType) throws ClientException;

	public void deleteFilter(int filterId) throws ClientException;

	public int saveFilters(BaseFilter filter) throws ClientException;

	public HostConnectInfo getLinuxD2DServerByHostId(int hostId) throws ClientException;

	public int resumeMergeJob4RPS(int jobId, String userToken) throws ClientException;

	/**
	 * Takes and returns List<Integer>. No link between input and output positions is promised by
	 * the signature.
	 */
	public List<Integer> getNodesNeedRemoteDeploy(List<Integer> selectedNodes)	throws ClientException;

	public NodeDetail getNodeDetailInformationByVMID(String vmUuid) throws ClientException;

	public String getNodeAuthUuid(String hostName) throws ClientException;

	/**
	 * Unlike tryConnectD2D, this takes an ABFuncAuthMode, an int connectTimeout and a Protocol
	 * enum, and returns nothing. Failure reaches the caller only as ClientException.
	 */
	public void tryConnectMimenexBack(GatewayEntity gateway, String hostName, String userName, String password,
			ABFuncAuthMode authmode, int connectTimeout, Protocol protocol) 	throws ClientException;

	/**
	 * Returns one boolean for the whole array rather than one answer per id.
	 */
	public boolean checkLinuxD2DServerCanBeDeleted(int[] nodeId) throws ClientException;

	public DiscoveryHyperVOption getHyperVInformation(int nodeId) throws ClientException;

	public void updateHyperVSource(DiscoveryHyperVOption option) throws ClientException;

	public void redeployPolicyByHyperV(int hypervisorId) throws ClientException;

	/**
	 * Filters by gateway id and a list of VsphereEntityType. getHyperVInfoList takes only the
	 * gateway id and returns the same EsxVSphere type.
	 */
	public List<EsxVSphere> getEsxInfoList(int gatewayId, List<VsphereEntityType> typeEx) throws ClientException;

	public List<EsxVSphere> getHyperVInfoList(int gatewayId) throws ClientException;

	public HostConnectInfo getVsbMonitorByHostId(int hostId) throws ClientException;

	/**
	 * Applies one hypervisor and license type to a list of node ids and returns a single boolean.
	 * getSpecifiedHypervisor reads back one node at a time.
	 */
	public boolean specifyHypervisor(LicenseMachineType licensetype, Hypervisor hypervisor, List<Integer> nodeIds) throws ClientException;
	
    public Hypervisor getSpecifiedHypervisor(int nodeId) throws ClientException;
    
    /**
     * Also uses the com.sencha.gxt ListLoadResult, fully qualified for the same name clash as
     * getNodeListByIDs.
     */
    public com.sencha.gxt.data.shared.loader.ListLoadResult<ProtectedResource> getProtectedResources(List<ProtectedResourceIdentifier> nodeIdRequests)
			throws ClientException ;

	public List<NodeVcloudSummary> getVcloudPropertiesByNodeIds(List<Integer> abNodeIds) throws ClientException;

	public List<DiscoveryItem> getDiscoveryItemList() throws ClientException;

	public void saveDiscoverySetting(DiscoverySetting setting) throws ClientException;

	/**
	 * Delete and run both take lists of DiscoverySetting, while saveDiscoverySetting takes one
	 * setting at a time.
	 */
	public void deleteDiscoverySetting(List<DiscoverySetting> settings) throws ClientException;

	public void runDiscoveryJob(List<DiscoverySetting> settings) throws ClientException;
	
	/**
	 * Returns a list of nodes after the cancel request. The current user is passed explicitly as a
	 * String.
	 */
	public List<Node>  cancelDeployment(List<Node> nodes, String currentUser) throws ClientException;

	/**
	 * ssl and saveData are adjacent booleans at the end, after three Strings and an int port. Keep
	 * the order exact.
	 */
	public int validateProxyInfo(GatewayId gateway, String userName, String password, int port, String ipAdd, String domain, boolean ssl, boolean saveData) throws ClientException;

	public List<RecoveryPointDataItem> getRecoveryPointData() throws ClientException;
	
	public void resyncDashboardRecoveryPointInfo() throws ClientException;
	
	public long getRPSDatastoreVolumeMaxSize() throws ClientException;

	/**
	 * One username and password pair is applied to every id in the list.
	 */
	public void changeNodesCredentials(List<Integer> nodeIds, String username, String password) throws ClientException;

    public BackupStatusByGroup getLastBackupStatusByGroup(int groupId, int groupType) throws ClientException;
    
    public MonitorHyperVInfo getAdapterForInstantVM(HypervisorWrapper hypervisorWrapper) throws ClientException;
    
    /**
     * The ConnectionContext methods share one context argument. createFolder and getFileItems also
     * take the domain and password on each call, and cutAllRemoteConnections takes only the
     * context.
     */
    public void createFolder(ConnectionContext context, String path, String folderName, String domain, String password) throws ClientException;
    
    public void cutAllRemoteConnections(ConnectionContext context) throws ClientException;

	/**
	 * showRestore and recursionLevel follow the path, so a call passes the flag before the int.
	 */
	public List<FileModel> getFileItems(ConnectionContext context, String domain, String password, String path, boolean showRestore, int recursionLevel) throws ClientException;
	
    /**
     * Takes an attempts count alongside the context.
     */
    public List<FileModel> getVolumes(ConnectionContext context, int attempts) throws ClientException;

	NodeDetail getNodetailByIpOrHostName(HypervisorWrapper option) throws ClientException;
	
	/**
	 * The Linux diagnostic trigger has its own name. The two triggerCollectDiagnosticData
	 * overloads below differ only in taking one Node or a List of them.
	 */
	public int triggerCollectDiagnosticDataForLinuxNode(Node selectedNode, DiagInfoCollectorConfiguration config) throws ClientException;

	public int triggerCollectDiagnosticData(Node selectedNode, DiagInfoCollectorConfiguration config) throws ClientException;
	
	public int triggerCollectDiagnosticData(List<Node> nodes, DiagInfoCollectorConfiguration config) throws ClientException;

	/**
	 * Export returns a String for a list of node ids. The group form takes host, group and group
	 * type ints, and importNodesFromFile takes a file name String and returns an int.
	 */
	String generateExportNodeFile(List<Integer> nodeIds) throws ClientException;

	String generateExportNodeFileForGroup(int hostId, int groupId, int groupType) throws ClientException;

	int importNodesFromFile(String fileName) throws ClientException;

	/**
	 * Takes a registration record and returns an int, unlike markNodeAsManaged which returns
	 * nothing.
	 */
	int validateManaged(NodeRegistrationInfo node) throws ClientException;

	void setWarnningAcknowledged(List<Integer> nodeIds) throws ClientException;

	/**
	 * Returns an int rather than a boolean for the node id given.
	 */
	int isASBUAgentInstalled(int abNodeId) throws ClientException;

	DiscoveryHyperVEntityInfo getHyperVTreeRootEntity(DiscoveryHyperVOption option) throws ClientException;

	void verifyFCPFC(List<Integer> nodeIds) throws ClientException;

	/**
	 * Returns the full GatewayEntity for one host id, the type several connection methods here
	 * take as their first argument.
	 */
	GatewayEntity getGatewayByHostId(int hostId) throws ClientException;
	
	String populateLoginD2DDetail(User user) throws ClientException;

	String getLinuxVersionInfo(int nodeId) throws ClientException;

	List<Node> getLinuxBackupserverList(int gatewayId) throws ClientException;
	
	/**
	 * The file copy and archive starters both take node ids as List<Integer> and return nothing.
	 */
	public void startAgentFilecopyNow(List<Integer> nodeIds) throws ClientException;
	
	public void startAgentFileArchiveNow(List<Integer> nodeIds) throws ClientException;

	/**
	 * roleType is an int passed next to a D2DRole value; both go to the server for the same node
	 * id.
	 */
	public void bindPolicyD2DRole(int nodeId, int roleType,  D2DRole selectRole) throws ClientException;
}
