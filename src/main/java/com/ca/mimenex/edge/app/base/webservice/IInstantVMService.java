/*
 * Declares the instant VM operations that IEdgeService inherits: paging instant VMs, reading a
 * node's recovery points within a time window, starting, stopping and powering VMs on and off,
 * saving hypervisor data, and validating a recovery server in several variants. Results come back
 * in dedicated types such as InstantVMOperationResult and RecoveryServerResult, not as plain
 * status codes.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMPagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.ProtectedNodeWithRecoveryPoints;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StopInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import java.util.Date;

/**
 * Back-end web service methods for instant virtual machines.
 */
public interface IInstantVMService {

	InstantVMPagingResult getInstantVMPagingNodes(InstantVMPagingConfig config, InstantVMFilter filter) throws EdgeServiceFault;

	MonitorHyperVInfo getMonitorHyperVInfoFromConsole(HostConnectInfo monitorInfo) throws EdgeServiceFault;

	/**
	 * Takes a time window as two java.util.Date values, beginTime and endTime, along with the
	 * destination browser and the protected node.
	 */
	ProtectedNodeWithRecoveryPoints getRecoveryPointsByNode(DestinationBrowser browser, ProtectedNodeInDestination node, Date beginTime, Date endTime) throws EdgeServiceFault;

	/**
	 * powerOffIVM and powerOnIVM both take the instant VM job UUID first and the VM UUID second,
	 * as plain strings, and return a long. The order matters, because swapped strings still
	 * compile.
	 */
	long powerOffIVM(String instantVMJobUUID, String ivmUUID) throws EdgeServiceFault;

	long powerOnIVM(String instantVMJobUUID, String ivmUUID) throws EdgeServiceFault;

	int queryEdgeMgrStatusForNode(int nodeID) throws EdgeServiceFault;

	/**
	 * Takes a DiscoveryHyperVOption and returns an int, while saveVMWareInfoToDB does the same for
	 * a DiscoveryESXOption.
	 */
	int saveHyperVInfoToDB(DiscoveryHyperVOption hyperVOption) throws EdgeServiceFault;

	int saveVMWareInfoToDB(DiscoveryESXOption esxOption) throws EdgeServiceFault;

	/**
	 * The HypervisorType and the NodeRegistrationInfo describe what to check, and addNode is the
	 * only flag.
	 */
	RecoveryServerResult serverAndNFScheck(NodeRegistrationInfo regInfo, HypervisorType type, boolean addNode) throws EdgeServiceFault;

	/**
	 * startInstantVM and stopInstantVM each take one operation object and return an
	 * InstantVMOperationResult.
	 */
	InstantVMOperationResult startInstantVM(StartInstantVMOperation operationPara) throws EdgeServiceFault;

	InstantVMOperationResult stopInstantVM(StopInstantVMOperation opera) throws EdgeServiceFault;

	/**
	 * The four validateRecoveryServer calls share HypervisorType and GatewayEntity and return
	 * RecoveryServerResult. They differ in the node input, Node or NodeDetail, and in which of the
	 * isLinux, isRps and isHyperV flags they take. Since these flags are adjacent booleans,
	 * passing them in the wrong order still compiles.
	 */
	RecoveryServerResult validateRecoveryServerAddRPSAndHypervNode(HypervisorType type, NodeDetail detail, GatewayEntity gateway, boolean isLinux, boolean isRps) throws EdgeServiceFault;

	/**
	 * The only variant that takes a Node instead of a NodeDetail, and the only one with all three
	 * flags.
	 */
	RecoveryServerResult validateRecoveryServerConnectAndManage(HypervisorType type, Node agent, GatewayEntity gateway, boolean isLinux, boolean isRps, boolean isHyperV) throws EdgeServiceFault;

	RecoveryServerResult validateRecoveryServerUpdateNode(HypervisorType type, NodeDetail detail, GatewayEntity gateway, boolean isLinux) throws EdgeServiceFault;

	RecoveryServerResult validateRecoveryServerVersionAndInstall(HypervisorType type, NodeDetail detail, GatewayEntity gateway, boolean isLinux) throws EdgeServiceFault;
}
