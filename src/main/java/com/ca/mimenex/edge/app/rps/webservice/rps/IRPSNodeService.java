/*
 * Contract of back-end calls on recovery point server nodes. It covers reading mapped network
 * paths and node details, listing the nodes of a group under a gateway, importing and registering
 * nodes, marking them managed and querying that status. It also starts file archive, file copy and
 * merge jobs. Each method may throw EdgeServiceFault.
 */
package com.ca.mimenex.edge.app.rps.webservice.rps;

import com.ca.arcflash.rps.webservice.data.ManualFilecopyItem;
import com.ca.arcflash.rps.webservice.replication.ManualMergeItem;
import com.ca.arcflash.webservice.data.NetworkPath;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ImportNodeType;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeManageResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.AddRpsNodesResult;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import java.util.List;

/**
 * Back-end web service methods for recovery point servers.
 */
public interface IRPSNodeService {

	List<NetworkPath> getMappedNetworkPath(int nodeID) throws EdgeServiceFault;

	RpsNode getRpsNodeDetailInformation(int rpsnodeid) throws EdgeServiceFault;

	List<RpsNode> getRpsNodesByGroup(int gateway, int groupID) throws EdgeServiceFault;

	/**
	 * Takes an array of nodes plus an ImportNodeType and answers with one AddRpsNodesResult for
	 * the whole batch.
	 */
	AddRpsNodesResult importRpsNodes(NodeRegistrationInfo[] nodes, ImportNodeType type) throws EdgeServiceFault;

	void markRpsNodeAsManaged(NodeRegistrationInfo nodeInfo, boolean overwrite) throws EdgeServiceFault;

	NodeManageResult queryRpsManagedStatus(NodeRegistrationInfo nodeRegistrationInfo) throws EdgeServiceFault;

	RegistrationNodeResult registerRpsNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo) throws EdgeServiceFault;

	/**
	 * startFileArchiveNow and startFilecopyNow take the same ManualFilecopyItem list type and the
	 * same server number.
	 */
	void startFileArchiveNow(int rpsNodeId, List<ManualFilecopyItem> filearchiveItems) throws EdgeServiceFault;

	void startFilecopyNow(int rpsNodeId, List<ManualFilecopyItem> filecopyitems) throws EdgeServiceFault;

	void startMergeNow(int rpsNodeId, List<ManualMergeItem> mergeItems) throws EdgeServiceFault;
}
