/*
 * Serves the recovery point server, data store, shared folder, cloud account, storage appliance
 * and tape server calls by reading and writing the shared maps of StandInStore, with new ids taken
 * from StandInStore.nextId and servers matched by host name regardless of letter case. Job calls
 * record entries through the inherited job and log helpers. Many browse and validation calls
 * return an empty list, null or zero in this stub rather than querying a real server.
 */
package com.ca.mimenex.edge.app.base.webservice.standin;

import java.util.Map;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.arcflash.rps.webservice.data.ManualFilecopyItem;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreRunningState;
import com.ca.arcflash.rps.webservice.data.datastore.DataStoreStatus;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.data.ds.HashRoleEnvInfo;
import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.NetworkPath;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.arcflash.webservice.data.archive.ArchiveConfiguration;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.asbu.webservice.IASBUService;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.ICloudAccountService;
import com.ca.mimenex.edge.app.base.webservice.IShareFolderManagementService;
import com.ca.mimenex.edge.app.base.webservice.IStorageApplianceService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SimpleSortPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.ShareFolderDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.SharedFolderBrowseParam;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeDestinationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.ArchiveToTapeSettingsWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.FileCopySettingWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.RPSPolicyWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUDeviceInformation;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaGroupInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaGroupType;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPoolSet;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBURegularGroup;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerClass;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUSyncResult;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.DeleteASBUBackupServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.MimenexConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RPSSourceNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceValidationResponse;
import com.ca.mimenex.edge.app.rps.webservice.IEdgeRPSService;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSDataStoreService;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSNodeService;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the management server (stubs/): the recovery point server, data store, shared
 * folder, cloud account, storage appliance and tape server methods of the back-end web service.
 * What the console saves is kept in StandInStore; replication, merge, file copy and other jobs
 * on a server are recorded only. A recovery point server browsed has the volumes and folders of
 * every Windows server browsed; browsing shared folders gives nothing. The memory and solid-state
 * disks a recovery point server reports, and the media groups, devices and media of a tape server,
 * come from backend-stub.properties.
 */
public abstract class DestinationArea extends PlanArea implements IEdgeRPSService, IRPSNodeService, IRPSDataStoreService, IShareFolderManagementService, ICloudAccountService, IStorageApplianceService, IASBUService {

	// IEdgeRPSService
	@Override
	public DataStoreSettingInfo getDataStoreByGuid(int nodeId, String dataStoreUuid) throws EdgeServiceFault {
		DataStoreSettingInfo dataStore = StandInStore.dataStores.get(dataStoreUuid);
		return dataStore != null && dataStore.getNode_id() == nodeId ? dataStore : null;
	}

	@Override
	public List<DataStoreSettingInfo> getDataStoreHistoryByGuid(int nodeId, String dsId, Date timeStamp) throws EdgeServiceFault {
		return new ArrayList<DataStoreSettingInfo>();
	}

	@Override
	public List<RPSSourceNode> importNodeFromRpsServer(RpsNode rpsNode) throws EdgeServiceFault {
		return new ArrayList<RPSSourceNode>();
	}

	// IRPSNodeService
	@Override
	public List<NetworkPath> getMappedNetworkPath(int nodeID) throws EdgeServiceFault {
		return new ArrayList<NetworkPath>();
	}

	@Override
	public RpsNode getRpsNodeDetailInformation(int rpsnodeid) throws EdgeServiceFault {
		NodeRegistrationInfo info = StandInStore.rpsServers.get(rpsnodeid);
		if (info == null) {
			throw notFound("recovery point server", rpsnodeid);
		}
		return toRpsNode(rpsnodeid, info);
	}

	@Override
	public List<RpsNode> getRpsNodesByGroup(int gateway, int groupID) throws EdgeServiceFault {
		List<RpsNode> result = new ArrayList<RpsNode>();
		for (Map.Entry<Integer, NodeRegistrationInfo> entry : StandInStore.rpsServers.entrySet()) {
			if (onGateway(entry.getValue(), gateway)) {
				result.add(toRpsNode(entry.getKey(), entry.getValue()));
			}
		}
		return result;
	}

	@Override
	public AddRpsNodesResult importRpsNodes(NodeRegistrationInfo[] nodes, ImportNodeType type) throws EdgeServiceFault {
		AddRpsNodesResult result = new AddRpsNodesResult();
		for (NodeRegistrationInfo node : nodes) {
			Integer held = rpsServerIdOf(node.getNodeName());
			if (held != null) {
				// A server already held is answered under its id, and named among those that existed.
				result.getHaveExistedRpsNodeIds().add(held);
				node.setId(held);
			} else {
				node.setId(0);
				registerRpsNode(false, node);
			}
			result.getRpsNodes().add(node);
		}
		return result;
	}

	@Override
	public void markRpsNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean overwrite) throws EdgeServiceFault {
		job(Module.RpsManagement, "Manage the recovery point server", nodeInfo.getId());
	}

	@Override
	public NodeManageResult queryRpsManagedStatus(NodeRegistrationInfo nodeRegistrationInfo) throws EdgeServiceFault {
		return null;
	}

	@Override
	public RegistrationNodeResult registerRpsNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo) throws EdgeServiceFault {
		// A server of no id is the one held under its host name, if any.
		Integer held = nodeInfo.getId() > 0 ? Integer.valueOf(nodeInfo.getId()) : rpsServerIdOf(nodeInfo.getNodeName());
		int id = held == null ? 0 : held;
		if (id <= 0 || !StandInStore.rpsServers.containsKey(id)) {
			id = StandInStore.nextId();
			nodeInfo.setId(id);
			log(Module.RpsManagement, 0, "Recovery point server " + nodeInfo.getNodeName() + " added.");
		} else {
			nodeInfo.setId(id);
			log(Module.RpsManagement, 0, "Recovery point server " + nodeInfo.getNodeName() + " updated.");
		}
		StandInStore.rpsServers.put(id, nodeInfo);
		RegistrationNodeResult result = new RegistrationNodeResult();
		result.setErrorCodes(new String[2]);
		result.setHostID(id);
		return result;
	}

	@Override
	public void startFileArchiveNow(int rpsNodeId, List<ManualFilecopyItem> filearchiveItems) throws EdgeServiceFault {
		filecopyJobs("File archive now", FILE_ARCHIVE_JOB, rpsNodeId, filearchiveItems);
	}

	@Override
	public void startFilecopyNow(int rpsNodeId, List<ManualFilecopyItem> filecopyitems) throws EdgeServiceFault {
		filecopyJobs("File copy now", FILE_COPY_JOB, rpsNodeId, filecopyitems);
	}

	/** A job of the server for each node asked, named as in startReplicationNow. */
	private void filecopyJobs(String action, long jobType, int rpsNodeId, List<ManualFilecopyItem> items) throws EdgeServiceFault {
		if (!StandInStore.rpsServers.containsKey(rpsNodeId)) {
			throw notFound("recovery point server", rpsNodeId);
		}
		java.util.Set<Integer> asked = new java.util.LinkedHashSet<Integer>();
		for (ManualFilecopyItem item : items) {
			addNodesNamed(asked, item.getPolicyUUID(), item.getNodeUUID());
		}
		for (int nodeId : asked) {
			job(Module.RpsManagement, action, nodeId, jobType).setSourceRPSId(String.valueOf(rpsNodeId));
		}
	}

	@Override
	public void startMergeNow(int rpsNodeId, List<ManualMergeItem> mergeItems) throws EdgeServiceFault {
		job(Module.MergeJob, "Merge now", rpsNodeId);
	}

	// IRPSDataStoreService
	@Override
	public void createFolder(int nodeID, NodeRegistrationInfo rpsInfo, String parentPath, String subDir, String username, String password) throws EdgeServiceFault {
	}

	@Override
	public void cutAllRemoteConnections(int nodeID, NodeRegistrationInfo rpsInfo) throws EdgeServiceFault {
		job(Module.RpsManagement, "Close the remote connections", nodeID);
	}

	@Override
	public List<DataStoreStatusListElem> getDataStoreSummariesByNodefromCache(int nodeId) throws EdgeServiceFault {
		List<DataStoreStatusListElem> result = new ArrayList<DataStoreStatusListElem>();
		for (DataStoreSettingInfo dataStore : StandInStore.dataStores.values()) {
			if (dataStore.getNode_id() == nodeId) {
				result.add(summaryOf(dataStore));
			}
		}
		return result;
	}

	@Override
	public DataStoreStatusListElem getDataStoreSummary(int rpsNodeId, String dsUuid) throws EdgeServiceFault {
		DataStoreSettingInfo dataStore = StandInStore.dataStores.get(dsUuid);
		return dataStore == null ? null : summaryOf(dataStore);
	}

	/** A data store as its server reports it: one the server holds is running. */
	private static DataStoreStatusListElem summaryOf(DataStoreSettingInfo dataStore) {
		DataStoreStatusListElem element = new DataStoreStatusListElem();
		element.setDataStoreSetting(dataStore);
		DataStoreStatus status = new DataStoreStatus();
		status.setOverallStatus(DataStoreRunningState.RUNNING.getValue());
		element.setDataStoreStatus(status);
		return element;
	}

	@Override
	public FileFolderItem getFileItems(int nodeID, NodeRegistrationInfo rpsInfo, String inputFolder, String username, String password, boolean bIncludeFiles, int browseClient) throws EdgeServiceFault {
		return getFiles(null, inputFolder, username, password);
	}

	/** The folders made under a folder of a Windows server browsed (EdgeServiceStandIn). */
	public abstract FileFolderItem getFiles(HostConnectInfo hostInfo, String parentFolder, String user, String password) throws EdgeServiceFault;

	@Override
	public HashRoleEnvInfo getHashRoleEnvInfo(Integer nodeID) throws EdgeServiceFault {
		if (!StandInStore.rpsServers.containsKey(nodeID)) {
			throw notFound("recovery point server", nodeID);
		}
		HashRoleEnvInfo info = new HashRoleEnvInfo();
		info.setPhysMemory(megabytes(StandInSettings.get("rps.physicalMemoryMB")));
		info.setFreeMemory(megabytes(StandInSettings.get("rps.freeMemoryMB")));
		info.setSSDList(new HashRoleEnvInfo.SSDList());
		String disks = StandInSettings.get("rps.solidStateDisks");
		for (String disk : disks == null || disks.isEmpty() ? new String[0] : disks.split(",")) {
			String[] parts = disk.trim().split(":");
			HashRoleEnvInfo.SSDList.SSD ssd = new HashRoleEnvInfo.SSDList.SSD();
			ssd.setLabel(parts[0]);
			ssd.setIops(Integer.valueOf(parts[1]));
			ssd.setValue(megabytes(parts[2]).shiftLeft(10));
			info.getSSDList().getSSD().add(ssd);
		}
		return info;
	}

	@Override
	public List<ProtectedNodeInDestination> getNodesDetailFromDataStore(int rpsNodeId, List<ProtectedNodeInDestination> originalNodeList) throws EdgeServiceFault {
		return new ArrayList<ProtectedNodeInDestination>();
	}

	@Override
	public List<PlanInDestination> getNodesFromDataStroe(int rpsNodeId, String DataStoreUUID, boolean arg2) throws EdgeServiceFault {
		return new ArrayList<PlanInDestination>();
	}

	@Override
	public Volume[] getVolumes(int nodeID, NodeRegistrationInfo rpsInfo, int browseClient) throws EdgeServiceFault {
		return getVolumesByHostConnect(null);
	}

	/** The volumes of every Windows server browsed (EdgeServiceStandIn). */
	public abstract Volume[] getVolumesByHostConnect(HostConnectInfo hostInfo) throws EdgeServiceFault;

	/**
	 * A replication job for each node asked: a node of the plan that holds the route's policy,
	 * named as the console names it, by its VM instance UUID or else its agent UUID.
	 */
	@Override
	public void startReplicationNow(int rpsNodeId, List<ManualReplicationItem> replicationItems) throws EdgeServiceFault {
		if (!StandInStore.rpsServers.containsKey(rpsNodeId)) {
			throw notFound("recovery point server", rpsNodeId);
		}
		java.util.Set<Integer> asked = new java.util.LinkedHashSet<Integer>();
		for (ManualReplicationItem item : replicationItems) {
			addNodesNamed(asked, item.getPolicyUUID(), item.getNodeUUID());
		}
		for (int nodeId : asked) {
			JobHistory job = job(Module.RpsManagement, "Replicate now", nodeId, REPLICATION_JOB);
			job.setServerId(String.valueOf(rpsNodeId));
			job.setSourceRPSId(String.valueOf(rpsNodeId));
		}
	}

	/** Adds each node of the plan holding the server policy policyUuid that the console names nodeUuid. */
	private void addNodesNamed(java.util.Set<Integer> asked, String policyUuid, String nodeUuid) {
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			for (RPSPolicyWrapper policy : plan.getRpsPolices()) {
				if (policy.getRpsPolicy() == null || !String.valueOf(policyUuid).equals(policy.getRpsPolicy().getId())) {
					continue;
				}
				for (int nodeId : nodesOfPlan(plan.getId())) {
					String uuid = nodeUuid(nodeId);
					if (uuid == null ? nodeUuid == null : uuid.equals(nodeUuid)) {
						asked.add(nodeId);
					}
				}
			}
		}
	}

	@Override
	public long validateDestOnly(int nodeID, NodeRegistrationInfo rpsInfo, String path, String domain, String user, String pwd, int mode) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public List<RecoveryPoint> getRecoveryPointsByTimePeriod(int nodeType, ProtectedNodeInDestination nodeInfo, Date startTime, Date endTime) throws EdgeServiceFault {
		return new ArrayList<RecoveryPoint>();
	}

	@Override
	public List<RecoveryPoint> getRecoveryPointsByNodeList(int nodeType, List<ProtectedNodeInDestination> nodes, Date startTime, Date endTime) throws EdgeServiceFault {
		return new ArrayList<RecoveryPoint>();
	}

	// IShareFolderManagementService
	@Override
	public boolean createFolderOnDestination(GatewayId gatewayId, String strPath, String strFolderName) throws EdgeServiceFault {
		return false;
	}

	@Override
	public void deleteShareFolderByid(int destinationId) throws EdgeServiceFault {
		StandInStore.sharedFolders.remove(destinationId);
	}

	@Override
	public long getDestDriveType(GatewayId gatewayId, String destLocation) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public FileFolderItem getFileFolderWithCredentials(GatewayId gatewayId, String inputFolder, String username, String password) throws EdgeServiceFault {
		return null;
	}

	@Override
	public NetworkPath[] getMappedNetworkPathOnDestination(GatewayId gatewayId, String userName) throws EdgeServiceFault {
		return new NetworkPath[0];
	}

	@Override
	public String getMntPathFromVolumeGUID(GatewayId gatewayId, String strGUID) throws EdgeServiceFault {
		return null;
	}

	@Override
	public List<ProtectedNodeInDestination> getNodesDetailFromSharedFolder(SharedFolderBrowseParam param, List<ProtectedNodeInDestination> needUpdates) throws EdgeServiceFault {
		List<ProtectedNodeInDestination> nodes = new ArrayList<ProtectedNodeInDestination>();
		for (ProtectedNodeInDestination node : needUpdates) {
			nodes.add(nodeInFolder(node.getNodeId(), node.getDestination()));
		}
		return nodes;
	}

	/** The plans that back up to the browsed shared folder, each with its nodes and their recovery points. */
	@Override
	public List<PlanInDestination> getPlansFromSharedFolder(SharedFolderBrowseParam param) throws EdgeServiceFault {
		ShareFolderDestinationInfo folder = StandInStore.sharedFolders.get(param.getBrowser().getDestinationId());
		List<PlanInDestination> found = new ArrayList<PlanInDestination>();
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			BackupConfiguration backup = StandInStore.backupOf(plan);
			if (folder == null || backup == null || !backup.isD2dOrRPSDestType() || !folder.getPath().equalsIgnoreCase(backup.getDestination())) {
				continue;
			}
			PlanInDestination inFolder = new PlanInDestination();
			inFolder.setPlanName(plan.getName());
			inFolder.setNodeList(new ArrayList<ProtectedNodeInDestination>());
			// -1 until the console adds up the counts of the plan's nodes as their details come in.
			inFolder.setRecoveryPointCount(-1);
			for (int nodeId : nodesOfPlan(plan.getId())) {
				ProtectedNodeInDestination node = nodeInFolder(nodeId, folder.getPath());
				node.setPlanName(plan.getName());
				node.setPlanUuid(plan.getUuid());
				inFolder.getNodeList().add(node);
			}
			found.add(inFolder);
		}
		return found;
	}

	/** A node as the shared folder holds it: the recovery points of its finished backups. */
	private static ProtectedNodeInDestination nodeInFolder(int nodeId, String path) {
		List<RecoveryPoint> points = recoveryPoints(nodeId, null, null);
		NodeRegistrationInfo info = StandInStore.nodes.get(nodeId);
		ProtectedNodeInDestination node = new ProtectedNodeInDestination();
		node.setNodeId(nodeId);
		node.setNodeName(info == null ? null : info.getNodeName());
		node.setDestination(path);
		node.setRecoveryCount(points.size());
		node.setHaveSessions(!points.isEmpty());
		node.setMostRecentRecoveryPoint(points.isEmpty() ? null : points.get(0).getTime());
		return node;
	}

	@Override
	public PagingResult<ShareFolderDestinationInfo> getSharedFolderDestinationList(SimpleSortPagingConfig shareFolderPagingConfig, GatewayId gatewayId) throws EdgeServiceFault {
		// The shared folders that plans back up to are destinations too (with the plan's account
		// when first seen), each with the count of the plans that back up to it.
		Map<Integer, Integer> planCounts = new HashMap<Integer, Integer>();
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			BackupConfiguration backup = StandInStore.backupOf(plan);
			String path = backup == null || !backup.isD2dOrRPSDestType() ? null : backup.getDestination();
			if (path != null && path.startsWith("\\\\")) {
				ShareFolderDestinationInfo folder = sharedFolder(path);
				if (folder == null) {
					updateSharedFolder(path, backup.getUserName(), backup.getPassword(), gatewayId);
					folder = sharedFolder(path);
				}
				Integer count = planCounts.get(folder.getDestinationId());
				planCounts.put(folder.getDestinationId(), count == null ? 1 : count + 1);
			}
		}
		for (ShareFolderDestinationInfo folder : StandInStore.sharedFolders.values()) {
			Integer count = planCounts.get(folder.getDestinationId());
			folder.setPlanCount(count == null ? 0 : count);
		}
		return StandInStore.page(new ArrayList<ShareFolderDestinationInfo>(StandInStore.sharedFolders.values()), shareFolderPagingConfig);
	}

	/** The shared folder of the path (letter case aside), or null. */
	private static ShareFolderDestinationInfo sharedFolder(String path) {
		for (ShareFolderDestinationInfo kept : StandInStore.sharedFolders.values()) {
			if (kept.getPath() != null && kept.getPath().equalsIgnoreCase(path)) {
				return kept;
			}
		}
		return null;
	}

	@Override
	public ShareFolderDestinationInfo getSharedFolderWithpassword(int destinationId) throws EdgeServiceFault {
		return StandInStore.sharedFolders.get(destinationId);
	}

	@Override
	public Volume[] getVolumesFromDestination(GatewayId gatewayId) throws EdgeServiceFault {
		return new Volume[0];
	}

	@Override
	public void updateSharedFolder(String path, String username, String password, GatewayId gatewayId) throws EdgeServiceFault {
		ShareFolderDestinationInfo folder = sharedFolder(path);
		if (folder == null) {
			folder = new ShareFolderDestinationInfo();
			folder.setDestinationId(StandInStore.nextId());
			folder.setPath(path);
			StandInStore.sharedFolders.put(folder.getDestinationId(), folder);
		}
		folder.setUserName(username);
		folder.setPassword(password);
	}

	@Override
	public long validateDest(GatewayId gatewayId, String path, String domain, String user, String pwd) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public long validateDestForMode(GatewayId gatewayId, String path, String domain, String user, String pwd, int arg5) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public List<RecoveryPoint> getRecoveryPointsFromSharedFolder(SharedFolderBrowseParam sharedFolderParam, Date startTime, Date endTime) throws EdgeServiceFault {
		return recoveryPoints(sharedFolderParam.getCurrentNode().getNodeId(), startTime, endTime);
	}

	// ICloudAccountService
	@Override
	public String[] deleteCloudAccounts(int[] cloudAccountIds) throws EdgeServiceFault {
		// An account that a plan's file copy or file archive task copies to stays, and that plan is
		// named among the dependencies the console shows.
		List<String> notDeleted = new ArrayList<String>();
		for (int id : cloudAccountIds) {
			List<String> plans = plansCopyingTo(id);
			if (!plans.isEmpty()) {
				notDeleted.addAll(plans);
			} else if (StandInStore.cloudAccounts.remove(id) == null) {
				notDeleted.add(String.valueOf(id));
			}
		}
		return notDeleted.toArray(new String[0]);
	}

	/** The names of the plans whose file copy or file archive task copies to the cloud account. */
	private static List<String> plansCopyingTo(int cloudAccountId) {
		List<String> names = new ArrayList<String>();
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			List<ArchiveConfiguration> tasks = new ArrayList<ArchiveConfiguration>();
			tasks.add(plan.getFileArchiveConfiguration());
			for (FileCopySettingWrapper copy : plan.getFileCopySettingsWrapper()) {
				tasks.add(copy.getArchiveConfiguration());
			}
			for (ArchiveConfiguration task : tasks) {
				if (task != null && task.getCloudConfig() != null && task.getCloudConfig().getId() == cloudAccountId
						&& !names.contains(plan.getName())) {
					names.add(plan.getName());
				}
			}
		}
		return names;
	}

	@Override
	public List<ArchiveCloudDestInfo> getAllCloudAccounts(int cloudType, int cloudSubType, List<Integer> existingCloudAccountIDs, int currentGatewayId) throws EdgeServiceFault {
		List<ArchiveCloudDestInfo> result = new ArrayList<ArchiveCloudDestInfo>();
		for (ArchiveCloudDestInfo account : StandInStore.cloudAccounts.values()) {
			if (account.getcloudVendorType() == cloudType && account.getCloudSubVendorType() == cloudSubType) {
				result.add(account);
			}
		}
		return result;
	}

	@Override
	public PagingResult<ArchiveCloudDestInfo> getAllCloudAccountsByPaging(PagingConfig config, int gatewayId) throws EdgeServiceFault {
		return StandInStore.page(new ArrayList<ArchiveCloudDestInfo>(StandInStore.cloudAccounts.values()), config);
	}

	@Override
	public List<ArchiveCloudDestInfo> getCloudAccountById(int cloudAccountId) throws EdgeServiceFault {
		List<ArchiveCloudDestInfo> result = new ArrayList<ArchiveCloudDestInfo>();
		if (StandInStore.cloudAccounts.containsKey(cloudAccountId)) {
			result.add(StandInStore.cloudAccounts.get(cloudAccountId));
		}
		return result;
	}

	@Override
	public List<ArchiveCloudDestInfo> getCloudAccountsForDetails(String accountName, int id) throws EdgeServiceFault {
		List<ArchiveCloudDestInfo> result = new ArrayList<ArchiveCloudDestInfo>();
		for (ArchiveCloudDestInfo account : StandInStore.cloudAccounts.values()) {
			if (account.getId() != id && account.getAccountName() != null && account.getAccountName().equals(accountName)) {
				result.add(account);
			}
		}
		return result;
	}

	@Override
	public ArchiveCloudDestInfo saveCloudAccount(ArchiveCloudDestInfo cloudInfo, GatewayId gatewayId) throws EdgeServiceFault {
		if (cloudInfo.getId() <= 0) {
			cloudInfo.setId(StandInStore.nextId());
		}
		// The account belongs to the site of its gateway (a site's gateway bears the site's name).
		GatewayEntity gateway = gatewayId == null ? null : StandInStore.gateways.get(gatewayId.getRecordId());
		cloudInfo.setSiteName(gateway == null ? "" : gateway.getName());
		StandInStore.cloudAccounts.put(cloudInfo.getId(), cloudInfo);
		return cloudInfo;
	}

	// IStorageApplianceService
	@Override
	public void AddStorageAppliance(StorageApplianceInfo storageAppliance, GatewayId gatewayId) throws EdgeServiceFault {
		if (!StandInStore.storageAppliances.containsKey(storageAppliance.getId())) {
			storageAppliance.setId(StandInStore.nextId());
		}
		StandInStore.storageAppliances.put(storageAppliance.getId(), storageAppliance);
	}

	@Override
	public void deleteInfrastructures(int[] infrasturesIds, GatewayId gatewayId) throws EdgeServiceFault {
		for (int id : infrasturesIds) {
			StandInStore.storageAppliances.remove(id);
		}
	}

	@Override
	public StorageApplianceInfo getInfrastructureById(int infraId) throws EdgeServiceFault {
		return StandInStore.storageAppliances.get(infraId);
	}

	@Override
	public StorageAppliancePagingResult getInfrastructureListByPaging(StorageAppliancePagingConfig config) throws EdgeServiceFault {
		StorageAppliancePagingResult result = new StorageAppliancePagingResult();
		result.setData(new ArrayList<StorageApplianceInfo>(StandInStore.storageAppliances.values()));
		result.setTotalCount(result.getData().size());
		return result;
	}

	@Override
	public StorageApplianceValidationResponse validateNASServer(GatewayId gatewayId, StorageApplianceInfo entity) throws EdgeServiceFault {
		StorageApplianceValidationResponse response = new StorageApplianceValidationResponse();
		response.setReason(StorageApplianceValidationResponse.Reason.SUCCESS);
		for (StorageApplianceInfo kept : StandInStore.storageAppliances.values()) {
			if (kept.getId() != entity.getId() && kept.getHostname() != null && kept.getHostname().equalsIgnoreCase(entity.getHostname())) {
				response.setReason(StorageApplianceValidationResponse.Reason.ACCOUNT_NAME_ALREADY_EXIST);
			}
		}
		return response;
	}

	// IASBUService
	@Override
	public ASBUSyncResult createOrUpdateASBUServers(MimenexConnectInfo connectInfo, String hostName) throws EdgeServiceFault {
		ASBUServerInfo server = null;
		for (ASBUServerInfo kept : StandInStore.asbuServers.values()) {
			if (kept.getHostName().equalsIgnoreCase(hostName)) {
				server = kept;
			}
		}
		if (server == null) {
			server = new ASBUServerInfo();
			server.setServerId(StandInStore.nextId());
			server.setDomainId(server.getServerId());
			server.setHostName(hostName);
			server.setDisplayName(hostName);
			server.setDomainName(hostName);
			server.setServerClass(ASBUServerClass.Primary);
			StandInStore.asbuServers.put(server.getServerId(), server);
			log(Module.Common, 0, "Backup server " + hostName + " added.");
		} else {
			log(Module.Common, 0, "Backup server " + hostName + " updated.");
		}
		server.setConnectInfo(connectInfo);
		return new ASBUSyncResult();
	}

	@Override
	public List<DeleteASBUBackupServerResult> deleteASBUDomain(int doamainId) throws EdgeServiceFault {
		List<DeleteASBUBackupServerResult> results = new ArrayList<DeleteASBUBackupServerResult>();
		for (ASBUServerInfo server : getASBUServerList(null, doamainId)) {
			StandInStore.asbuServers.remove(server.getServerId());
			DeleteASBUBackupServerResult result = new DeleteASBUBackupServerResult();
			result.setReturnCode(DeleteASBUBackupServerResult.DeleteASBUBackupServerReturnCode.Successful);
			results.add(result);
			log(Module.Common, 0, "Backup server " + server.getHostName() + " deleted.");
		}
		return results;
	}

	@Override
	public List<ASBUDeviceInformation> getASBUDeviceList(int serverId, int groupNum) throws EdgeServiceFault {
		List<ASBUDeviceInformation> devices = new ArrayList<ASBUDeviceInformation>();
		for (String[] field : ofMediaGroup("asbu.devices", groupNum)) {
			ASBUDeviceInformation device = new ASBUDeviceInformation();
			device.setDeviceType(Long.parseLong(field[1]));
			device.setVendorID(field[2]);
			device.setLogicalDeviceNo(Integer.parseInt(field[3]));
			device.setFsdPath(field[4]);
			devices.add(device);
		}
		return devices;
	}

	@Override
	public List<ASBUMediaGroupInfo> getASBUMediaGroupList(int serverId) throws EdgeServiceFault {
		// Every tape server reports the media groups of the settings file (number|name|type|regular type).
		List<ASBUMediaGroupInfo> groups = new ArrayList<ASBUMediaGroupInfo>();
		for (String item : settingList("asbu.mediaGroups")) {
			String[] field = item.split("\\|");
			ASBUMediaGroupInfo group = new ASBUMediaGroupInfo();
			group.setNumber(Integer.parseInt(field[0]));
			group.setName(field[1]);
			group.setType(ASBUMediaGroupType.valueOf(field[2]));
			group.setRegularType(ASBURegularGroup.valueOf(field[3]));
			groups.add(group);
		}
		return groups;
	}

	@Override
	public List<ASBUMediaInfo> getASBUMediaList(int serverId, int groupNum) throws EdgeServiceFault {
		List<ASBUMediaInfo> media = new ArrayList<ASBUMediaInfo>();
		for (String[] field : ofMediaGroup("asbu.media", groupNum)) {
			ASBUMediaInfo medium = new ASBUMediaInfo();
			medium.setName(field[1]);
			medium.setSerialNo(field[2]);
			medium.setSlotNo(field[3]);
			medium.setDeviceNo(field[4]);
			media.add(medium);
		}
		return media;
	}

	/** The items of a tape setting whose first field is the media group's number, split into their fields. */
	private static List<String[]> ofMediaGroup(String key, int groupNum) {
		List<String[]> items = new ArrayList<String[]>();
		for (String item : settingList(key)) {
			String[] field = item.split("\\|", -1);
			if (Integer.parseInt(field[0]) == groupNum) {
				items.add(field);
			}
		}
		return items;
	}

	@Override
	public List<ASBUMediaPoolSet> getASBUMediaPoolSet(int serverId, String groupName) throws EdgeServiceFault {
		return new ArrayList<ASBUMediaPoolSet>();
	}

	@Override
	public int getASBUPlanCount(int serverId, String MediaGroupName) throws EdgeServiceFault {
		// The plans that archive to this tape server (to this media group, when one is named).
		int count = 0;
		for (UnifiedPolicy plan : StandInStore.plans.values()) {
			for (ArchiveToTapeSettingsWrapper task : plan.getArchiveToTapeSettingsWrapperList()) {
				ArchiveToTapeDestinationInfo dest = task.getArchiveToTapeSettings() == null ? null
						: task.getArchiveToTapeSettings().getArchiveToTapeDestinationInfo();
				if (dest != null && dest.getServerId() == serverId
						&& (MediaGroupName == null || MediaGroupName.isEmpty() || MediaGroupName.equals(dest.getGrpName()))) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	@Override
	public List<ASBUServerInfo> getASBUServerList(GatewayId gatewayId, int domainId) throws EdgeServiceFault {
		List<ASBUServerInfo> result = new ArrayList<ASBUServerInfo>();
		for (ASBUServerInfo server : StandInStore.asbuServers.values()) {
			if (domainId <= 0 || server.getDomainId() == domainId) {
				result.add(server);
			}
		}
		return result;
	}

	@Override
	public List<ASBUServerInfo> getASBUServerListWithoutGroup(GatewayId gatewayId, int domainId) throws EdgeServiceFault {
		return getASBUServerList(gatewayId, domainId);
	}

	@Override
	public ASBUServerStatusInfo getAsbuServerStatus(int serverId) throws EdgeServiceFault {
		if (!StandInStore.asbuServers.containsKey(serverId)) {
			throw notFound("backup server", serverId);
		}
		return new ASBUServerStatusInfo();
	}


	/** The id of the recovery point server held under this host name, or null. */
	protected static Integer rpsServerIdOf(String hostName) {
		for (Map.Entry<Integer, NodeRegistrationInfo> entry : StandInStore.rpsServers.entrySet()) {
			if (entry.getValue().getNodeName() != null && entry.getValue().getNodeName().equalsIgnoreCase(hostName)) {
				return entry.getKey();
			}
		}
		return null;
	}

	/** Removes a recovery point server and its data stores; a node id of no server does nothing. */
	protected static void removeRpsServer(int id) {
		NodeRegistrationInfo server = StandInStore.rpsServers.remove(id);
		if (server == null) {
			return;
		}
		for (DataStoreSettingInfo dataStore : StandInStore.dataStores.values()) {
			if (dataStore.getNode_id() == id) {
				StandInStore.dataStores.remove(dataStore.getDatastore_name());
			}
		}
		StandInStore.log(com.ca.mimenex.edge.app.base.webservice.contract.log.Severity.Information, Module.RpsManagement, id,
				server.getNodeName(), "Recovery point server deleted.");
	}

	/** The bytes of a number of megabytes (none for no value). */
	private static BigInteger megabytes(String value) {
		return new BigInteger(value == null || value.isEmpty() ? "0" : value).shiftLeft(20);
	}

	protected static RpsNode toRpsNode(int id, NodeRegistrationInfo info) {
		RpsNode node = new RpsNode();
		node.setNode_id(id);
		node.setNode_name(info.getNodeName());
		node.setUuid(info.getNodeUid());
		return node;
	}
}
