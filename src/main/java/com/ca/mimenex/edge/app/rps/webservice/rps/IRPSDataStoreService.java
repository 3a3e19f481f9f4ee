/*
 * Contract of back-end calls on recovery point server data stores. It covers browsing folders and
 * volumes, creating folders, checking a path, reading data store summaries and hash role info, and
 * listing the plans and nodes in a data store. It also covers fetching recovery points in a time
 * window and starting replication. Every method may throw EdgeServiceFault.
 */
package com.ca.mimenex.edge.app.rps.webservice.rps;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.rps.webservice.data.ds.HashRoleEnvInfo;
import com.ca.arcflash.rps.webservice.replication.ManualReplicationItem;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.PlanInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import java.util.Date;
import java.util.List;

/**
 * Back-end web service methods for the data stores of recovery point servers.
 */
public interface IRPSDataStoreService {

	/**
	 * Takes the server both as nodeID and as NodeRegistrationInfo, plus separate credentials for
	 * the path. The same pairing appears in getFileItems, getVolumes and validateDestOnly.
	 */
	void createFolder(int nodeID, NodeRegistrationInfo rpsInfo, String parentPath, String subDir, String username, String password) throws EdgeServiceFault;

	void cutAllRemoteConnections(int nodeID, NodeRegistrationInfo rpsInfo) throws EdgeServiceFault;

	List<DataStoreStatusListElem> getDataStoreSummariesByNodefromCache(int nodeId) throws EdgeServiceFault;

	DataStoreStatusListElem getDataStoreSummary(int rpsNodeId, String dsUuid) throws EdgeServiceFault;

	FileFolderItem getFileItems(int nodeID, NodeRegistrationInfo rpsInfo, String inputFolder, String username, String password, boolean bIncludeFiles, int browseClient) throws EdgeServiceFault;

	HashRoleEnvInfo getHashRoleEnvInfo(Integer nodeID) throws EdgeServiceFault;

	List<ProtectedNodeInDestination> getNodesDetailFromDataStore(int rpsNodeId, List<ProtectedNodeInDestination> originalNodeList) throws EdgeServiceFault;

	List<PlanInDestination> getNodesFromDataStroe(int rpsNodeId, String DataStoreUUID, boolean arg2) throws EdgeServiceFault;

	Volume[] getVolumes(int nodeID, NodeRegistrationInfo rpsInfo, int browseClient) throws EdgeServiceFault;

	/**
	 * Takes a list, so one call can pass several ManualReplicationItem entries for the server
	 * given by rpsNodeId.
	 */
	void startReplicationNow(int rpsNodeId, List<ManualReplicationItem> replicationItems) throws EdgeServiceFault;

	long validateDestOnly(int nodeID, NodeRegistrationInfo rpsInfo, String path, String domain, String user, String pwd, int mode) throws EdgeServiceFault;

	/**
	 * The single-node counterpart of getRecoveryPointsByNodeList; both take the same nodeType and
	 * start and end times.
	 */
	List<RecoveryPoint> getRecoveryPointsByTimePeriod(int nodeType, ProtectedNodeInDestination nodeInfo, Date startTime, Date endTime) throws EdgeServiceFault;

	List<RecoveryPoint> getRecoveryPointsByNodeList(int nodeType, List<ProtectedNodeInDestination> nodes, Date startTime, Date endTime) throws EdgeServiceFault;
}
