/*
 * GWT RPC contract for instant VM work on the server. It covers starting, stopping, listing and
 * powering instant VMs, and looking up recovery points and wizard models. It also validates and
 * prepares recovery servers, saves hypervisor discovery options, and browses volumes and folders
 * on a host. Every method is synchronous on the server side and may throw ClientException, which
 * GWT returns to the client. InstantVMServiceAsync must mirror each method with the same parameter
 * types and order, plus a trailing AsyncCallback, for the RPC proxy to be generated.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.instantvm;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.DestinationBrowser;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.InstantVMPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.ProtectedNodeWithRecoveryPoints;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryPointInfoForInstantVM;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.StartInstantVMOperation;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryESXOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveryHyperVOption;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.RpsNode;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.Date;
import java.util.List;

/**
 * GWT resolves this path against the module base URL to reach the servlet that implements the
 * interface.
 */
@RemoteServiceRelativePath("service/instantvm")
public interface InstantVMService extends RemoteService {

	/**
	 * The operation object carries all the start settings; the single result reports the outcome
	 * of the start.
	 */
	InstantVMOperationResult startInstantVM(StartInstantVMOperation operation) throws ClientException;
	
	/**
	 * Two stopInstantVM overloads exist; RPC tells them apart by parameter types, and the async
	 * interface must declare both.
	 */
	List<InstantVMOperationResult> stopInstantVM(List<InstantVM> ivmList) throws ClientException;
	
	/**
	 * Returns one page of instant VMs as a GXT PagingLoadResult, chosen by the filter and the
	 * paging settings.
	 */
	PagingLoadResult<InstantVM> getInstantVMs(InstantVMFilter filter, InstantVMPagingConfig paging) throws ClientException;
	
	/**
	 * The primitive long return arrives on the client as a boxed Long in the async callback.
	 */
	long powerOnIVM(String esxNodeName, String ivmUuid) throws ClientException;
	
	long powerOffIVM(String esxNodeName, String ivmUuid) throws ClientException;
	
	MonitorHyperVInfo getMonitorHyperVInfoFromConsole(HostConnectInfo hostConnectInfo) throws ClientException;
	
	/**
	 * Single-VM overload, addressed by id rather than by InstantVM objects.
	 */
	InstantVMOperationResult stopInstantVM(String ivmId, boolean isSmbMapDrive) throws ClientException;
	
	RecoveryPointInfoForInstantVM getRecoveryPointInfo(int nodeId, RecoveryPointInformationForCPM recoveryInfo) throws ClientException;
	
	InstantVMWizardModel getWizardModel4NodeView(Node node) throws ClientException;
	
	/**
	 * The destination-view variant needs both the browsed destination and the protected node; the
	 * node-view variant needs only the Node.
	 */
	InstantVMWizardModel getWizardModel4DestinationView(DestinationBrowser ds, ProtectedNodeInDestination protectedNode) throws ClientException;
	
	RpsNode getNodeById(int id) throws ClientException;
	
	/**
	 * Restricts the recovery points it returns to the time range between startTime and endTime.
	 */
	ProtectedNodeWithRecoveryPoints getRecoveryPointsByNode(DestinationBrowser ds, ProtectedNodeInDestination protectedNode, Date startTime, Date endTime) throws ClientException;
	
	int queryEdgeMgrStatusForNode(int nodeId) throws ClientException;
	
	/**
	 * The int results of these methods become Integer values in the async callbacks.
	 */
	int saveVMWareInfoToDB(DiscoveryESXOption esxOption) throws ClientException;
	int saveHyperVInfoToDB(DiscoveryHyperVOption hyperVOption) throws ClientException;
	
	/**
	 * The boolean flags are passed through to the server unchanged; each combination is a separate
	 * validation request.
	 */
	RecoveryServerResult validateRecoveryServerConnectAndManage (HypervisorType hyperType, Node node, GatewayEntity gateway, boolean connect, boolean ifManage, boolean isOverWrite) throws ClientException;
	RecoveryServerResult validateRecoveryServerAddRPSAndHypervNode(HypervisorType hyperType, NodeDetail remoteNode, GatewayEntity gateway, boolean isRPSNode, boolean isHyperNode) throws ClientException;
	@SuppressWarnings("exports") com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryServerResult validateRecoveryServerUpdateNode (HypervisorType hyperType , NodeDetail remoteNode, GatewayEntity gateway, boolean isOverWrite) throws ClientException;
	@SuppressWarnings("exports") RecoveryServerResult validateRecoveryServerVersionAndInstall(HypervisorType hyperType, NodeDetail remoteNode, GatewayEntity gateway, boolean temporaryReg) throws ClientException;
	
	RecoveryServerResult serverAndNFScheck(NodeRegistrationInfo node, HypervisorType hyperType, boolean isNode) throws ClientException;
	
	/**
	 * The fully qualified return type is the same class as the imported DataStoreStatusListElem.
	 */
	com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem getDateStoreStatus(int dataStoreId,String dataStoreGuid) throws ClientException;
	
	/**
	 * These three methods browse and change the file system of the host described by
	 * HostConnectInfo; getFiles takes a path and a filter flag.
	 */
	List<FileModel> getVolumes(HostConnectInfo hostConnectInfo) throws ClientException;

	List<FileModel> getFiles(HostConnectInfo hostConnectInfo, String path, boolean filterFile) throws ClientException;

	boolean createFolder(HostConnectInfo hostConnectInfo, String path, String folderName) throws ClientException;
}
