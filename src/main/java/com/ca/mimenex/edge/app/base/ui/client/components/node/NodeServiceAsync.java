/*
 * Declares the browser-side asynchronous calls for node management: global and per-node settings,
 * discovery sources and runs, node registration and import, group and paging queries, backup,
 * replication and merge job control, snapshot failover, filters, tasks and diagnostics. Every
 * method returns void and takes an AsyncCallback as its last parameter, so a call only sends the
 * request; the result arrives later in onSuccess, typed by the callback's parameter, and any
 * failure arrives in onFailure. Nothing here holds state. When one call depends on another, issue
 * the second from the first call's onSuccess, because responses to requests sent back to back can
 * arrive in any order.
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
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;
import java.util.Map;

/**
 * Keeping each call non-blocking lets the UI thread continue while the server works. A callback
 * typed Void receives null in onSuccess, since Void has no instances; only the fact that onSuccess
 * ran signals completion.
 */
public interface NodeServiceAsync {

	/**
	 * The per-node and global forms share the ASBUSetting type. The per-node form is keyed by
	 * nodeId, and the global form takes no key at all.
	 */
	public void getASBUSetting(int nodeId, AsyncCallback<ASBUSetting> callback);

	public void getGlobalASBUSetting(AsyncCallback<ASBUSetting> callback);

	public void getD2DSetting(int nodeId, AsyncCallback<D2DSetting> callback);

	public void getGlobalSRMSetting(AsyncCallback<SRMSetting> callback);

	public void getGlobalNodeDeleteSetting(AsyncCallback<NodeDeleteSetting> callback);

	/**
	 * The save is done only when this callback's onSuccess runs. A getASBUSetting sent right after
	 * the save, without waiting, may be answered first and return the old value, so re-read from
	 * inside onSuccess.
	 */
	public void saveASBUSetting(int nodeId, ASBUSetting setting, AsyncCallback<Void> callback);

	public void saveGlobalASBUSetting(ASBUSetting setting, AsyncCallback<Void> callback);

	public void saveD2DSetting(int nodeId, D2DSetting setting, AsyncCallback<Void> callback);

	/**
	 * Unlike the ASBU pair, this global D2D save has no matching global getter in this interface;
	 * reads go through the per-node getD2DSetting.
	 */
	public void saveGlobalD2DSetting(D2DSetting setting, AsyncCallback<Void> callback);

	public void saveGlobalSRMSetting(SRMSetting setting, AsyncCallback<Void> callback);

	public void saveGlobalNodeDeleteSetting(NodeDeleteSetting setting, AsyncCallback<Void> callback);

	/**
	 * Takes an array, so a single run can cover several sources. Progress is read with
	 * queryDiscoveryMonitor and a run is stopped with cancelDiscovery. The ESX starter below has
	 * its own monitor and cancel counterparts.
	 */
	public void startADDiscovery(DiscoveryOption[] sources, AsyncCallback<Void> callback);

	public void startEsxDiscovery(DiscoveryESXOption[] sources, AsyncCallback<Void> callback);

	/**
	 * Returns a DiscoveryMonitor snapshot at the moment of the call, so showing progress means
	 * calling it again. Start the next poll from onSuccess so requests do not pile up.
	 */
	public void queryDiscoveryMonitor(AsyncCallback<DiscoveryMonitor> callback);

	public void queryEsxDiscoveryMonitor(AsyncCallback<DiscoveryMonitor> callback);

	public void cancelDiscovery(AsyncCallback<Void> callback);

	public void cancelEsxDiscovery(AsyncCallback<Void> callback);

	public void addADSource(DiscoveryOption source, AsyncCallback<Void> callback);

	/**
	 * Same input as addADSource, but this variant hands an Integer back through the callback
	 * instead of Void.
	 */
	public void addADSourceforWizard(DiscoveryOption source, AsyncCallback<Integer> callback);

	public void updateADSource(DiscoveryOption source, AsyncCallback<Void> callback);

	public void deleteADSource(int id, AsyncCallback<Void> callback);

	public void getADSourceList(AsyncCallback<List<DiscoveryOption>> callback);

	public void addEsxSource(DiscoveryESXOption source, AsyncCallback<Void> callback);

	public void updateEsxSource(DiscoveryESXOption source, AsyncCallback<Void> callback);

	public void deleteEsxSource(int id, AsyncCallback<Void> callback);

	public void getEsxSourceList(AsyncCallback<List<DiscoveryESXOption>> callback);

	/**
	 * PagingLoadConfig carries an offset and a limit. For example, offset 50 with limit 25
	 * requests the third page of 25. The PagingLoadResult carries that page together with a total
	 * length, which a pager uses to compute the page count.
	 */
	public void getUnmanageNodesWithFilter(DiscoveredNodeFilter filter, PagingLoadConfig config,
			AsyncCallback<PagingLoadResult<DiscoveredNode>> callback);

	/**
	 * Takes the same filter and paging inputs as getUnmanageNodesWithFilter and returns the same
	 * result type, so one loader can switch between the two calls.
	 */
	public void getDiscoveryADResult(DiscoveredNodeFilter filter, PagingLoadConfig config,
			AsyncCallback<PagingLoadResult<DiscoveredNode>> callback);

	/**
	 * gatewayId, groupId and nodeType are three adjacent ints, so a call that swaps them still
	 * compiles; keep the order exactly as declared.
	 */
	public void getNodesByGroup(int gatewayId, int groupId, int nodeType, AsyncCallback<List<Node>> callback);

	public void getHBBUProxy(int hbbuServerId, AsyncCallback<List<Node>> callback);

	public void doMimeNexFullSynchronization(int[] ids, AsyncCallback<Void> callback);

	/**
	 * The only input the full synchronization call lacks is the force flag.
	 */
	public void doMimeNexIncrementalSynchronization(int[] ids, boolean force, AsyncCallback<Void> callback);

	/**
	 * Takes the same int[] id form as the synchronization calls around it and returns a boxed
	 * Integer array rather than an int array.
	 */
	public void GetInvalidHost(int[] ids, AsyncCallback<Integer[]> callback);

	public void doD2DSynchronization(int[] ids, AsyncCallback<Void> callback);

	/**
	 * These two probe calls take a List of Integer, where the synchronization calls above take an
	 * int array, so callers convert between the two forms.
	 */
	public void srmProbeNodes(List<Integer> nodeIdList, AsyncCallback<Void> callback);

	public void nodeDeleteProbeNodes(List<Integer> nodeIdList, AsyncCallback<Void> callback);

	/**
	 * The isRHA flag is sent with the node id. For deleting several nodes at once, see
	 * deleteNodes, which takes an array and a different flag.
	 */
	public void deleteNode(int nodeId, boolean isRHA, AsyncCallback<Void> callback);

	/**
	 * Unlike most calls here, this one takes a GatewayId object rather than a plain int gateway
	 * id. It returns an Integer through the callback.
	 */
	public void createNewNodeGroup(GatewayId gatewayId, NodeGroup group, int[] nodeIds, AsyncCallback<Integer> callback);
	
	/**
	 * The nested AutoDiscoverySetting.SettingType selects which settings are read. Pass the same
	 * value to saveAutoDiscoverySettings so the save targets the settings that were loaded.
	 */
	public void getAutoDiscoverySettings(AutoDiscoverySetting.SettingType options, AsyncCallback<AutoDiscoverySetting> callback);

	public void saveAutoDiscoverySettings(AutoDiscoverySetting setting, AutoDiscoverySetting.SettingType options, AsyncCallback<Void> callback);

	public void startRemoteDeploy(List<DeployTargetDetail> targetDetails, AsyncCallback<Void> callback);

	public void getLicenseText(AsyncCallback<String> callback);

	/**
	 * hostName, userName, password and policyUuid are adjacent Strings, so swapping any two of
	 * them compiles silently. The port comes before the host name here, but after the user name in
	 * tryConnectD2D.
	 */
	public void queryRemoteNodeInfo(GatewayEntity gatewayEntity, int port, String hostName, String userName,
			String password, String policyUuid, int nodeId, AsyncCallback<RemoteNodeInfo> callback);

	public void importNodes(NodeRegistrationInfo[] nodes, ImportNodeType type, AsyncCallback<Void> callback);

	/**
	 * The isUpdate flag travels alongside the ESX source and the VM array. importHyperVVMs has a
	 * similar shape with a forceImport flag instead.
	 */
	public void importVMs(DiscoveryESXOption esxInfo, VMRegistrationInfo[] vm, ImportNodeType type, boolean isUpdate,
			AsyncCallback<Void> callback);

	/**
	 * Checks a single host from loose Strings. validateAdminAccountList checks Node objects in
	 * bulk and returns results with messages.
	 */
	public void validateAdminAccount(GatewayEntity gatewayEntity, String hostName, String userName, String password,
			AsyncCallback<AdminAccountValidationResult> callback);

	public void validateAdminAccountList(List<Node> nodeList,
			AsyncCallback<List<AdminAccountValidationResultWithMessage>> callback);

	public void getNodeDetailInformation(int nodeId, AsyncCallback<NodeDetail> callback);

	public void updateEdgeConnectionCredential(int nodeId, String userName, String password, AsyncCallback<Void> callback);

	public void checkNodeExist(int nodeId, String hostName, AsyncCallback<Integer> callback);

	public void markNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean force, AsyncCallback<Void> callback);

	/**
	 * markNodeAsManaged sends a full NodeRegistrationInfo and returns Void. This bulk form sends
	 * only ids and returns an Integer.
	 */
	public void markMultiNodesAsManaged(List<Integer> hostIds, boolean force, AsyncCallback<Integer> callback);

	public void markRpsNodeAsManagedById(int id, boolean deploy, AsyncCallback<Void> callback);

	public void queryNodeManagedStatus(NodeRegistrationInfo nodeInfo, AsyncCallback<NodeManageResult> callback);
	
	public void getUUIDforD2DLogin(int nodeId, AsyncCallback<VSphereProxyInfo> callback);

	public void getRps4RemoteNode(int nodeId, AsyncCallback<VSphereProxyInfo> callback);

	/**
	 * The parameter order is ip, username, port, password, so the int port separates the two
	 * credential Strings. This differs from queryRemoteNodeInfo, so check each call against its
	 * own signature.
	 */
	public void tryConnectD2D(GatewayEntity gatewayEntity, String ip, String username, int port, String password,
			String policyUuid, AsyncCallback<RemoteNodeInfo> callback);

	/**
	 * The boolean comes first here, but second in registerLinuxNode and registerLinuxD2DServer.
	 * The types differ, so a wrong order fails to compile rather than misbehaving.
	 */
	public void registerNode(boolean skipCheckServerType, NodeRegistrationInfo nodeRegsITRationInfo,
			AsyncCallback<RegistrationNodeResult> callback);

	/**
	 * Business errors come back as an array through onSuccess, not through onFailure. A caller
	 * must inspect the array even when the call succeeds, and must still handle onFailure for
	 * transport or thrown errors.
	 */
	public void updateNode(boolean skipCheckServerType, NodeRegistrationInfo nodeRegsITRationInfo,
			AsyncCallback<BusinessLogicException[]> callback);
	
	public void getNodeESXGroups(int gatewayId, AsyncCallback<List<NodeGroup>> callback);

	public void getNodeGroupsByLayer(int gatewayId, NodeGroup parentGroup, AsyncCallback<List<NodeGroup>> callback);

	/**
	 * layer and the filter narrow the set; pagingConfig chooses the page. refreshNodeList takes
	 * the identical four inputs.
	 */
	public void getNodes(int gatewayId, int layer, EdgeNodeFilter filter, NodePagingConfig pagingConfig,
			AsyncCallback<PagingLoadResult<Node>> callback);

	/**
	 * A separate paging model from getNodes. It takes a NodeGroup, a list of filters and a config
	 * sortable by NodeSortCol, and returns PagingResult of NodeEntity, so its results cannot be
	 * fed to loaders built for PagingLoadResult of Node.
	 */
	public void getPagingNodes(NodeGroup group, List<NodeFilter> filter, SortablePagingConfig<NodeSortCol> pagingConfig,
			AsyncCallback<PagingResult<NodeEntity>> callback);

	/**
	 * The inputs are the same as getNodes, so the filter and paging objects can be reused. The
	 * result is a Map keyed by Integer rather than a page.
	 */
	public void refreshNodeList(int gatewayId, int layer, EdgeNodeFilter filter, NodePagingConfig pagingConfig,
			AsyncCallback<Map<Integer, Node>> callback);

	public void deleteNodeESXGroup(int gatewayId, int id, AsyncCallback<Void> callback);

	/**
	 * deleteNodeESXGroup takes the same two ints; this call differs from it by also deleting the
	 * nodes.
	 */
	public void deleteNodeESXGroupAndNodes(int gatewayId, int id, AsyncCallback<Void> callback);

	public void getVSphereProxyInfoByHostId(int proxyId, AsyncCallback<VSphereProxyInfo> callback);

	/**
	 * EULA state travels as a List of Boolean. To change one entry, write back the list read here
	 * with that entry altered, passing the same ShowEULAModule.
	 */
	public void getEULAStatus(ShowEULAModule module, AsyncCallback<List<Boolean>> callback);

	public void setEULAStatus(ShowEULAModule module, List<Boolean> status, AsyncCallback<Void> callback);

	public void getSRMNodes(AsyncCallback<List<Node>> callback);

	/**
	 * One of two backupForEDGE overloads. This one targets a single node with a plan id, monitor
	 * host and VM name, and returns Void. The array overload below takes a layer and an interval
	 * and returns an Integer. Java picks the overload by argument types.
	 */
	public void backupForEDGE(int nodeId, String planId, int monitorHostId, String vmName, boolean isRHA,
			AsyncCallback<Void> callback);

	public void getBackupJobStatusById(int jobId, AsyncCallback<D2DBackupJobStatusInfo> callback);

	public void cancelJob(int gatewayId, String hostnameFQDN, long jobId, AsyncCallback<Boolean> callback);

	/**
	 * jobId and sessionNum are both long and adjacent, and userName and password are adjacent
	 * Strings, so swapped arguments still compile. cancelJob needs only the host and job id and
	 * returns a Boolean.
	 */
	public void cancelJobById(int gatewayId, String hostnameFQDN, long jobId, long sessionNum, String userName,
			String password, boolean hyperV, AsyncCallback<Integer> callback);

	/**
	 * groupId, nodeType and policyId are three adjacent ints; unlike the submit-for-group calls,
	 * there is no gateway id.
	 */
	public void cancelJobByGroup(int groupId, int nodeType, int policyId, AsyncCallback<Void> callback);

	public void cancelVMJob(int proxyHostId, String vmName, long jobId, AsyncCallback<Boolean> callback);

	/**
	 * Takes the whole Node rather than an id, together with the policy UUID.
	 */
	public void cancelWaitingJob(Node node, String policyUUID, AsyncCallback<Boolean> callback);

	public void backupVMWithFlag(int nodeId, int policyId, String planUUID, boolean isRHA, AsyncCallback<Void> callback);

	/**
	 * Four ints lead the signature: gatewayId, groupId, layer and backupType. Swapping them
	 * compiles, so match the declared order.
	 */
	public void submitBackupJob(int gatewayId, int groupId, int layer, int backupType,
			String interval, AsyncCallback<Integer> callback);

	/**
	 * The bVSPhere flag applies to every id in the array.
	 */
	public void deleteNodes(int[] ids, boolean bVSPhere, AsyncCallback<Void> callback);

	public void backupForEDGE(int[] ids, int layer, String interval, AsyncCallback<Integer> callback);

	public void backupVM(int[] ids, int layer, String interval, AsyncCallback<Void> callback);

	public void verifyVMs(int[] ids, AsyncCallback<Void> callback);

	public void queryVMHostName(int nodeId, AsyncCallback<String> callback);

	/**
	 * The four group-wide submit calls share the gatewayId and groupId order. Only this verify
	 * call adds nodeType.
	 */
	public void submitVerifyVMJobForGroup(int gatewayId, int groupId, int nodeType, AsyncCallback<Void> asyncCallback);
	
	public void submitMimeNexFullSyncForGroup(int gatewayId, int groupId, AsyncCallback<Void> asyncCallback);
	
	
	public void submitMimeNexIncrementalSyncForGroup(int gatewayId, int groupId, AsyncCallback<Void> asyncCallback);

	
	public void submitD2DSyncForGroup(int gatewayId, int groupId, AsyncCallback<Void> asyncCallback);

	/**
	 * The source VM details are passed as a String, sourceVMInfoStr, rather than as an object.
	 */
	public void cancelReplication(int hostId, String vmInstanceUUID, String sourceVMInfoStr,
			AsyncCallback<Boolean> callback);

	public void getRepJobMonitorById(int jobId, AsyncCallback<RepJobMonitor4Edge> callback);

	public void changeHeartBeatStatus(int[] proxyHostIds, boolean isOn, AsyncCallback<Void> callback);

	/**
	 * Takes the same proxy-id array and on/off flag as changeHeartBeatStatus, plus
	 * onlyPolicyChange. Two adjacent booleans mean a swap compiles.
	 */
	public void changeAutoOfflieCopyStatus(int[] proxyHostIds, boolean isOn, boolean onlyPolicyChange,
			AsyncCallback<Void> callback);

	/**
	 * The group forms take groupId and nodeType in place of an id array, and the flag here is
	 * named isOpen.
	 */
	public void changeHeartBeatStatusForGroup(int groupId, int nodeType, boolean isOpen,
			AsyncCallback<Void> callback);

	public void changeAutoOfflieCopyStatusForGroup(int groupId, int nodeType, boolean isOpen,
			AsyncCallback<Void> callback);

	public void redeployPolicyByESX(int id, AsyncCallback<Void> callback);
	
	public void getESXInformation(int id, AsyncCallback<DiscoveryESXOption> callback);

	public void getVMVerifyStatus(int id, AsyncCallback<VMVerifyStatus> callback);
	
	/**
	 * These lookups all start from a DiscoveryESXOption. getDiscoveryEsxServers returns the
	 * ESXServer values that getVmList takes, so list the servers first and then list each server's
	 * VMs.
	 */
	public void getEsxServerInformation(DiscoveryESXOption discoveryNode, AsyncCallback<EsxServerInformation> callback);
	
	public void getEsxHostInformation(DiscoveryESXOption discoveryNode, VWWareESXNode esxServerNode, AsyncCallback<EsxHostInformation> callback);
	
	public void getDiscoveryEsxServers(DiscoveryESXOption discoveryNode, AsyncCallback<List<ESXServer>> callback);
	
	public void getVmList(DiscoveryESXOption discoveryNode, ESXServer server, AsyncCallback<List<DiscoveryVirtualMachineInfo>> callback);
	
	/**
	 * hostFlag is the only input besides the discovery source; the tree call for the other
	 * hypervisor type further down takes no flag.
	 */
	public void getVmwareTreeRootEntity(DiscoveryESXOption discoveryNode, boolean hostFlag, AsyncCallback<DiscoveryVmwareEntityInfo> callback);
	
	public void getVcloudResource(VsphereEntity vsphereEntity, AsyncCallback<VsphereEntity> callback);

	/**
	 * isBatchManager and noChangeProxy are adjacent booleans, and userName and password adjacent
	 * Strings, so swapped arguments compile. The group form below replaces the id array with
	 * gatewayId, groupId and layer.
	 */
	public void updateMultipleNodeByIds(int[] nodeIds, String userName, String password, boolean isBatchManager, boolean noChangeProxy, AsyncCallback<Integer> callback);
	
	public void updateMultipleNodeForGroup(int gatewayId, int groupId, int layer, String userName, String password, boolean isBatchManager, boolean noChangeProxy, AsyncCallback<Integer> callback);
	
	/**
	 * Returns the snapshots of the selected node as an array. startFailover takes one
	 * VMSnapshotsInfo, so a snapshot picked from this array can be passed straight to it.
	 */
	public void getVMSnapshots(Node selectedNode, AsyncCallback<VMSnapshotsInfo[]> VMSnapshotInfo);
	
	public void shutDownVM(Node node, AsyncCallback<Integer> callback);
	
	public void getCurrentRunningSnapshot(Node selectedNode, AsyncCallback<String> VMSnapshotInfo);
	
	/**
	 * Takes the node and one snapshot, normally an element of the array that getVMSnapshots
	 * returned.
	 */
	public void startFailover(Node selectedNode, VMSnapshotsInfo selectedSnapshot, AsyncCallback<Void> VoidCallBack);
	
	/**
	 * Sends a list of nodes and receives a list of nodes back through the callback.
	 */
	public void getVMRunningList(List<Node> nodes, AsyncCallback<List<Node>> nodeList);
	
	public void getInstalldHbbuServer(AsyncCallback<String> string);
	
	/**
	 * getRHAControlServiceList and getControlServiceList supply control services. This call and
	 * getRHASourceNodeList both take an RHAControlService: this one returns GXT ListLoadResult
	 * model data for grids, the other a plain list.
	 */
	public void getSourceNodeList(RHAControlService rhaService, AsyncCallback<ListLoadResult<NodeFromRHAModelData>> callback);
	
	public void getRHASourceNodeList(RHAControlService rhaService, AsyncCallback<List<RHASourceNode>> callback);
	
	public void importNodeFromRHA(ImportNodeFromRHAParameters importRHANodes, AsyncCallback<ImportNodeFromRHAResult> callback);
	
	/**
	 * Despite the name, the result is a ListLoadResult of NodeFromRPSModelData handed back for
	 * display.
	 */
	public void importNodeFromRpsServer(RpsNode rpsNode, AsyncCallback<ListLoadResult<NodeFromRPSModelData>> callback);
	
	
	public void getOffsiteVCMConverters(List<Integer> rpsNodeIds, AsyncCallback<List<OffsiteVCMConverterInfo>> callback);
	
	/**
	 * Returns one saving status per submitted converter, in a list.
	 * cancelUpdatingOffsiteVCMConverters takes no arguments, so it cannot target a particular
	 * update.
	 */
	public void updateOffsiteVCMConverters(List<OffsiteVCMConverterInfo> converters, AsyncCallback<List<OffsiteVCMConverterSavingStatus>> callback);
	
	public void cancelUpdatingOffsiteVCMConverters(AsyncCallback<Void> callback);

	/**
	 * Returns ModelData from the com.extjs GXT package, the package the short name ListLoadResult
	 * is imported from in this file.
	 */
	public void getControlServiceList(String rhaServer, AsyncCallback<ListLoadResult<ModelData>> callback);

	public void getRHAControlServiceList(String firstHost, AsyncCallback<List<RHAControlService>> callback);

	public void getSourceMachineNetworkAdapterSize(Node selectedNode, AsyncCallback<Integer> callback); 
	
	/**
	 * The get and save pair share StandbyVMNetworkInfo. To change it, read it with this call, edit
	 * it and save it for the same node.
	 */
	public void getStandbyVMNetworkInfo(Node selectedNode, AsyncCallback<StandbyVMNetworkInfo> callback);

	public void saveStandbyVMNetworkInfo(Node selectedNode, StandbyVMNetworkInfo standbyNetwork,
			AsyncCallback<Void> callback);
	
	public void getMergeJobStatusById(int jobId, AsyncCallback<MergeStatusModel> callback);
	
	/**
	 * The merge controls each take an int job id and return an Integer. resumeMergeJob4RPS further
	 * down also takes a session String.
	 */
	public void pauseMergeJob(int jobId,AsyncCallback<Integer> callback);
	
	public void resumeMergeJob(int jobId,AsyncCallback<Integer> callback);
	
	public void pauseVMMergeJob(int jobId,AsyncCallback<Integer> callback);
	
	/**
	 * The ids and passwords travel as two separate lists, plus an isGlobal flag.
	 */
	public void saveSessionPassword(List<Integer> nodeIds, List<SessionPasswordModelData> passwordList, boolean isGlobal,
			AsyncCallback<Void> callback);

	public void getSessionPasswordForHostId(int ownerHostId,
			AsyncCallback<ListLoadResult<SessionPasswordModelData>> callback);
	
	public void getJobStatusInfoList(String planUUID, AsyncCallback<List<FlashJobMonitor>> callback);

	/**
	 * These calls all take a DiscoveryHyperVOption: the protection type, the VM list, the tree
	 * root and the import. The same option object can be passed through each step.
	 */
	public void getHyperVProtectionType(DiscoveryHyperVOption hypervInfo, AsyncCallback<HypervProtectionType> callback);

	public void getVMListFromHyperV(DiscoveryHyperVOption hypervInfo,
			AsyncCallback<List<DiscoveryVirtualMachineInfo>> callback);

	/**
	 * forceImport rides alongside the parent option and the VM array; importVMs has a similar
	 * shape with an isUpdate flag.
	 */
	public void importHyperVVMs(
			DiscoveryHyperVOption selectedParentHyperVOption,
			VMRegistrationInfo[] vmRegInfoList, boolean forceImport,
			AsyncCallback<Void> callback);
	
	public void getTaskList(AsyncCallback<List<Task>> callback);
	
	public void deleteTask(int taskId, AsyncCallback<Void> callback);
	
	/**
	 * Returns an Integer; deleteNodeFilter takes an int filterId.
	 */
	public void saveNodeFilters(NodeFilterGroup filterGroup, AsyncCallback<Integer> callback);
	
	public void deleteNodeFilter(int filterId, AsyncCallback<Void> callback);

	/**
	 * The info object comes first and the boolean second, the reverse of registerNode.
	 */
	public void registerLinuxNode(NodeRegistrationInfo nodeRegsITRationInfo, boolean skipCheckServerType,
			AsyncCallback<RegistrationNodeResult> callback);

	/**
	 * skipCheckServerType and addD2DServerOnly are adjacent booleans, so a swapped call compiles.
	 */
	public void registerLinuxD2DServer(NodeRegistrationInfo nodeRegsITRationInfo, boolean skipCheckServerType,
			boolean addD2DServerOnly, AsyncCallback<RegistrationNodeResult> callback);

	public void addNodes(List<NodeRegistrationInfo> nodeRegsITRationInfos, AsyncCallback<AddNodeResult> callback);
	
	/**
	 * Written fully qualified because the short name ListLoadResult in this file refers to the
	 * com.extjs class; this result uses the com.sencha class instead.
	 */
	public void getNodeListByIDs(List<Integer> nodeIds, AsyncCallback<com.sencha.gxt.data.shared.loader.ListLoadResult<Node>> callback);
	
	/**
	 * Same id list as getNodeListByIDs, but paged by a PagingLoadConfig offset and limit.
	 */
	public void getNodePagingListByIDs(List<Integer> nodeIds, PagingLoadConfig loadConfig, AsyncCallback<PagingLoadResult<Node>> callback);
	
	/**
	 * The new and old info share the NodeRegistrationInfo type, so swapping them compiles; the new
	 * info comes first.
	 */
	public void validateLinuxNode(NodeRegistrationInfo nodeRegsITRationInfo,NodeRegistrationInfo oldNodeInfo,
			AsyncCallback<RegistrationNodeResult> callback);
	
	public void validateLinuxD2DServer(NodeRegistrationInfo nodeRegsITRationInfo,
			AsyncCallback<RegistrationNodeResultForLinux> callback);
	
	public void validateManaged(NodeRegistrationInfo nodeInfo,AsyncCallback<Integer> callback);
	
	public void getCountOfHostWithVSBTask(AsyncCallback<Integer> callback);

	public void backupLinuxNode(int nodeId, String planId, int monitorHostId,
			AsyncCallback<Void> callback);
	
	public void cancelLinuxJob(int nodeId, String hostnameFQDN,AsyncCallback<Integer> callback);
	
	public void getReplicationQueueSize(int vadspBackupServerId, AsyncCallback<Integer> asyncCallback);
	
	public void doManualDiscovery(AsyncCallback<Void> callback);

	public void doAutoDiscovery(AsyncCallback<Void> callback);

	/**
	 * The generic filter trio is keyed by FilterType and works alongside the node-specific filter
	 * calls above.
	 */
	public void getFilters(FilterType filterType, AsyncCallback<List<BaseFilter>> callback);

	public void deleteFilter(int filterId, AsyncCallback<Void> callback);

	public void saveFilters(BaseFilter baseFilter, AsyncCallback<Integer> callback);
	
	public void getLinuxD2DServerByHostId(int id,AsyncCallback<HostConnectInfo> callback);
	
	public void resumeMergeJob4RPS(int toInt, String nodeSession,AsyncCallback<Integer> asyncCallback);
	
	public void getNodesNeedRemoteDeploy(List<Integer> nodeIds, AsyncCallback<List<Integer>> callback);
	
	public void getNodeDetailInformationByVMID(String vmId, AsyncCallback<NodeDetail> callback);
	
	public void getNodeAuthUuid(String hostName,AsyncCallback<String> callback);
	
	/**
	 * The port comes after authMode here, and the credentials are adjacent Strings; the order
	 * differs from tryConnectD2D.
	 */
	public void tryConnectMimenexBack(GatewayEntity gatewayEntity, String ip, String username, String password, ABFuncAuthMode authMode,
			int port, Protocol protocol, AsyncCallback<Void> callback);
	
	public void checkLinuxD2DServerCanBeDeleted(int[] nodeIds,AsyncCallback<Boolean> callback);

	public void getHyperVInformation(int id,
			AsyncCallback<DiscoveryHyperVOption> callback);

	public void updateHyperVSource(DiscoveryHyperVOption hypervInfo,
			AsyncCallback<Void> callback);

	public void redeployPolicyByHyperV(int id, AsyncCallback<Void> callback);
	
	/**
	 * entityTypeList selects which vSphere entity kinds to fetch. getHyperVInfoList returns the
	 * same EsxVSphere element type with no type list.
	 */
	public void getEsxInfoList(int gatewayId, List<VsphereEntityType> entityTypeList, AsyncCallback<List<EsxVSphere>> callback);

	public void getHyperVInfoList(int gatewayId, AsyncCallback<List<EsxVSphere>> callback);
	
	public void getVsbMonitorByHostId(int gatewayId, AsyncCallback<HostConnectInfo> callback);

	/**
	 * Applies one hypervisor to every node id in the list and returns a Boolean.
	 * getSpecifiedHypervisor reads it back for a single node.
	 */
	public void specifyHypervisor(LicenseMachineType machineType, Hypervisor hypervisor, List<Integer> nodeIds, AsyncCallback<Boolean> callback);
	
	public void getSpecifiedHypervisor(int nodeId, AsyncCallback<Hypervisor> callback);
	
	/**
	 * Fully qualified for the same reason as getNodeListByIDs: this result uses the com.sencha
	 * ListLoadResult.
	 */
	public void getProtectedResources(List<ProtectedResourceIdentifier> identifiers, AsyncCallback<com.sencha.gxt.data.shared.loader.ListLoadResult<ProtectedResource>> callback);

	public void getVcloudPropertiesByNodeIds(List<Integer> nodeIds, AsyncCallback<List<NodeVcloudSummary>> callback);

	public void getDiscoveryItemList(AsyncCallback<List<DiscoveryItem>> callback);

	public void saveDiscoverySetting(DiscoverySetting discoverySetting, AsyncCallback<Void> callback);

	public void deleteDiscoverySetting(List<DiscoverySetting> discoverySetting, AsyncCallback<Void> callback);

	public void runDiscoveryJob(List<DiscoverySetting> discoverySettingList, AsyncCallback<Void> callback);

	/**
	 * Sends a list of nodes with a policy UUID and receives a list of nodes back.
	 */
	public void cancelDeployment(List<Node> node, String policyUUID, AsyncCallback<List<Node>> callback);
	
	/**
	 * The proxy port sits between the account and the password, and the last two are adjacent
	 * booleans. Several String positions could be swapped without a compile error.
	 */
	public void validateProxyInfo(GatewayId id,String httpProxyName, String httpProxyAccount, int httpProxyPort, 
			String httpProxyPassword, String policyUUID, boolean useHTTPProxy, boolean useProxyAuth, 
			AsyncCallback<Integer> callback);
	
	public void getRecoveryPointData(AsyncCallback<List<RecoveryPointDataItem>> callback);

	public void resyncDashboardRecoveryPointInfo(AsyncCallback<Void> callback);

	public void getRPSDatastoreVolumeMaxSize(AsyncCallback<Long> callback);

	/**
	 * Takes a list of node ids and new credentials and returns Void, where updateMultipleNodeByIds
	 * takes an int array and returns an Integer.
	 */
	public void changeNodesCredentials(List<Integer> nodeIds, String userName, String password, AsyncCallback<Void> callback);

	public void getLastBackupStatusByGroup(int groupId, int layer, AsyncCallback<BackupStatusByGroup> callback);
	
	public void getAdapterForInstantVM(HypervisorWrapper hypervWrapper, AsyncCallback<MonitorHyperVInfo> callback);

	/**
	 * The four deprecated file-browsing calls all take a ConnectionContext. New callers should
	 * avoid them, as the annotation marks.
	 */
	@Deprecated
	public void createFolder(ConnectionContext context, String selectedPath, String folderName, String userName,
			String password, AsyncCallback<Void> callback);

	@Deprecated
	public void getVolumes(ConnectionContext context, int type, AsyncCallback<List<FileModel>> callback);

	@Deprecated
	public void cutAllRemoteConnections(ConnectionContext context, AsyncCallback<Void> callback);

	/**
	 * showFiles and origination shape the listing. userName and password are adjacent Strings
	 * after the path.
	 */
	@Deprecated
	public void getFileItems(ConnectionContext context, String path, String userName, String password,
			boolean showFiles, int origination, AsyncCallback<List<FileModel>> callback);

	public void getNodetailByIpOrHostName(HypervisorWrapper hypervisor, AsyncCallback<NodeDetail> callback);

	/**
	 * The diagnostics triggers share DiagInfoCollectorConfiguration. triggerCollectDiagnosticData
	 * is overloaded for a single Node and for a List of Node, and the compiler picks by argument
	 * type.
	 */
	public void triggerCollectDiagnosticDataForLinuxNode(Node node, DiagInfoCollectorConfiguration diagInfoConfig, AsyncCallback<Integer> callback);

	public void triggerCollectDiagnosticData(Node node, DiagInfoCollectorConfiguration diagInfoConfig, AsyncCallback<Integer> callback);

	public void triggerCollectDiagnosticData(List<Node> nodes, DiagInfoCollectorConfiguration diagInfoConfig, AsyncCallback<Integer> callback);

	/**
	 * The export calls return a String, and importNodesFromFile takes a String file name.
	 */
	public void generateExportNodeFile(List<Integer> ids, AsyncCallback<String> callback);
	
	public void generateExportNodeFileForGroup(int groupIdVcm, int selectedVMGroupId, int layer, AsyncCallback<String> callback);

	public void importNodesFromFile(String fileName, AsyncCallback<Integer> callback);

	public void setWarnningAcknowledged(List<Integer> nodeIds, AsyncCallback<Void> callback);

	public void isASBUAgentInstalled(int hostId, AsyncCallback<Integer> callback);
  
	/**
	 * Mirrors getVmwareTreeRootEntity for the other hypervisor source type but takes no host flag.
	 */
	public void getHyperVTreeRootEntity(
			DiscoveryHyperVOption selectedParentHyperVOption,
			AsyncCallback<DiscoveryHyperVEntityInfo> callback);
	
	public void verifyFCPFC(List<Integer> nodeIds, AsyncCallback<Void> callback);
	
	public void getGatewayByHostId(int id, AsyncCallback<GatewayEntity> callback);
	
	/**
	 * Takes a User from the rbac model and returns a String.
	 */
	public void populateLoginD2DDetail(User user, AsyncCallback<String> asyncCallback);

	public void getLinuxVersionInfo(int nodeGatewayId, AsyncCallback<String> asyncCallback);

	public void getLinuxBackupserverList(int hostId, AsyncCallback<List<Node>> asyncCallback);

	/**
	 * Both immediate-start calls take the same list of proxy ids and return Void.
	 */
	public void startAgentFilecopyNow(List<Integer> proxyIds, AsyncCallback<Void> asyncCallback);

	public void startAgentFileArchiveNow(List<Integer> proxyIds, AsyncCallback<Void> asyncCallback);

	/**
	 * nodeId and policyId are adjacent ints, so swapping them compiles; the role is passed as a
	 * D2DRole.
	 */
	public void bindPolicyD2DRole(int nodeId, int policyId, D2DRole role, AsyncCallback<Void> callback);

}
