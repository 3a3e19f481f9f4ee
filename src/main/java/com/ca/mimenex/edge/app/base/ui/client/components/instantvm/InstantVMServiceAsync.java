package com.ca.mimenex.edge.app.base.ui.client.components.instantvm;

import com.ca.arcflash.instantvm.HypervisorType;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.components.instantvm.model.InstantVMWizardModel;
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
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.Date;
import java.util.List;

/**
 * Client-side callback counterpart of InstantVMService that GWT needs for RPC. Each method returns
 * void at once, and the result or the thrown exception arrives later in the callback's onSuccess
 * or onFailure. Parameter types and their order must match the synchronous method of the same
 * name, with AsyncCallback appended last. Primitive return types appear boxed in the callback
 * types.
 */
public interface InstantVMServiceAsync {
	/**
	 * The call is queued and returns before the server responds, so any code that needs the result
	 * must go inside the callback.
	 */
	void startInstantVM(StartInstantVMOperation operation, AsyncCallback<InstantVMOperationResult> callback) ;
	
	/**
	 * Matches the list overload; the callback receives the list of results.
	 */
	void stopInstantVM(List<InstantVM> ivmList,  AsyncCallback<List<InstantVMOperationResult>> callback);
	
	void getInstantVMs(InstantVMFilter filter, InstantVMPagingConfig paging, AsyncCallback<PagingLoadResult<InstantVM>> callback);
	
	/**
	 * Long here matches the long returned by the synchronous powerOnIVM, and likewise for
	 * powerOffIVM.
	 */
	void powerOnIVM(String esxNodeName, String ivmUuid, AsyncCallback<Long> callback);
	
	void powerOffIVM(String esxNodeName, String ivmUuid, AsyncCallback<Long> callback);
	
	void getMonitorHyperVInfoFromConsole(HostConnectInfo hostConnectInfo, AsyncCallback<MonitorHyperVInfo> callback);
	
	/**
	 * Matches the id-based stop overload; both overloads must be kept in step with the service
	 * interface.
	 */
	void stopInstantVM(String ivmId, boolean isSmbMapDrive,  AsyncCallback<InstantVMOperationResult> callback) ;
	
	void getRecoveryPointInfo(int nodeId, RecoveryPointInformationForCPM recoveryInfo, AsyncCallback<RecoveryPointInfoForInstantVM> callback);
	
	void getWizardModel4NodeView(Node node, AsyncCallback<InstantVMWizardModel> callback);
	
	void getWizardModel4DestinationView(DestinationBrowser ds, ProtectedNodeInDestination protectedNode, AsyncCallback<InstantVMWizardModel> callback);
	
	void getNodeById(int id, AsyncCallback<RpsNode> callback);
	
	/**
	 * The Date arguments are serialized and sent to the server as given.
	 */
	void getRecoveryPointsByNode(DestinationBrowser ds, ProtectedNodeInDestination protectedNode, Date startTime, Date endTime, AsyncCallback<ProtectedNodeWithRecoveryPoints> callback);
	
	/**
	 * Integer matches the int results of the synchronous methods.
	 */
	void queryEdgeMgrStatusForNode(int nodeId, AsyncCallback<Integer> callback);
	void saveVMWareInfoToDB(DiscoveryESXOption esxOption, AsyncCallback<Integer> callback);
	void saveHyperVInfoToDB(DiscoveryHyperVOption hyperVOption, AsyncCallback<Integer> callback);
	
	void validateRecoveryServerConnectAndManage (HypervisorType hyperType ,Node node, GatewayEntity gateway, boolean connect, boolean ifManage, boolean isOverWrite, AsyncCallback<RecoveryServerResult> callback);
	void validateRecoveryServerAddRPSAndHypervNode (HypervisorType hyperType ,NodeDetail remoteNode, GatewayEntity gateway, boolean isRPSNode, boolean isHyperNode,AsyncCallback<RecoveryServerResult> callback);
	/**
	 * The fully qualified callback type is the same RecoveryServerResult that the other validation
	 * methods use.
	 */
	@SuppressWarnings("exports") void validateRecoveryServerUpdateNode (HypervisorType hyperType , NodeDetail remoteNode, GatewayEntity gateway, boolean isOverWrite,AsyncCallback<com.ca.mimenex.edge.app.base.webservice.contract.instantvm.RecoveryServerResult> callback);
	@SuppressWarnings("exports") void validateRecoveryServerVersionAndInstall(HypervisorType hyperType, NodeDetail remoteNode, GatewayEntity gateway, boolean temporaryReg, AsyncCallback<RecoveryServerResult> callback);
	
	void serverAndNFScheck(NodeRegistrationInfo node, HypervisorType hyperType, boolean isNode, AsyncCallback<RecoveryServerResult> callback);
	
	/**
	 * RPC matches methods by parameter types and order, not by names, so this first int lines up
	 * with dataStoreId in the service interface.
	 */
	void getDateStoreStatus(int RpsServerId,String dataStoreGuid, AsyncCallback<com.ca.arcflash.rps.webservice.data.ds.DataStoreStatusListElem> callback);
	
	void getVolumes(HostConnectInfo hostConnectInfo, AsyncCallback<List<FileModel>> callback);
	void getFiles(HostConnectInfo hostConnectInfo, String path, boolean filterFile, AsyncCallback<List<FileModel>> callback);
	/**
	 * Boolean matches the boolean that createFolder returns on the server.
	 */
	void createFolder(HostConnectInfo hostConnectInfo, String path, String folerName, AsyncCallback<Boolean> callback);
}
