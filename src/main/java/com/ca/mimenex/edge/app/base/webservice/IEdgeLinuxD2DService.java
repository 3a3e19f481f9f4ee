/*
 * Declares the Linux node and Linux backup server operations that IEdgeService inherits: validate,
 * register, look up, back up and cancel. Registration and validation take NodeRegistrationInfo and
 * answer with RegistrationNodeResult, except validateLinuxD2DServer, which returns
 * RegistrationNodeResultForLinux.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResultForLinux;

/**
 * Back-end web service methods for Linux nodes and Linux backup servers.
 */
public interface IEdgeLinuxD2DService {

	void backupLinuxNode(int id, String hostname, int backupType) throws EdgeServiceFault;

	int cancelLinuxJob(int id, String jobUUID) throws EdgeServiceFault;

	/**
	 * Takes node ids as an array and answers for the whole set with a single boolean.
	 */
	boolean checkLinuxD2DServerCanBeDeleted(int[] node) throws EdgeServiceFault;

	HostConnectInfo getLinuxD2DServerInfoByHostId(int hostId) throws EdgeServiceFault;

	String getLinuxVersionInfo(int nodeId) throws EdgeServiceFault;

	/**
	 * Differs from registerLinuxNode by the extra isClearExistingData flag beside isForce.
	 */
	RegistrationNodeResult registerLinuxD2DServer(NodeRegistrationInfo nodeInfo, boolean isForce, boolean isClearExistingData) throws EdgeServiceFault;

	RegistrationNodeResult registerLinuxNode(NodeRegistrationInfo nodeInfo, boolean isForce) throws EdgeServiceFault;

	RegistrationNodeResultForLinux validateLinuxD2DServer(NodeRegistrationInfo nodeInfo) throws EdgeServiceFault;

	/**
	 * Takes two NodeRegistrationInfo values of the same type, d2dServer first and nodeInfo second,
	 * so swapping them still compiles.
	 */
	RegistrationNodeResult validateLinuxNode(NodeRegistrationInfo d2dServer, NodeRegistrationInfo nodeInfo) throws EdgeServiceFault;

	int validateManaged(NodeRegistrationInfo nodeInfo) throws EdgeServiceFault;
}
