/*
 * Declares the asynchronous twin that client code actually calls, usually through the object that
 * GWT.create returns for PolicyManagementService. Each method mirrors one there: the return value
 * is dropped and an AsyncCallback is added as the last parameter, typed with the boxed form of the
 * synchronous return type (int to Integer, boolean to Boolean, long to Long, void to Void). Calls
 * return at once, and the result or a ClientException arrives later through onSuccess or
 * onFailure, so any code that depends on a result must run inside the callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.ui.client.model.ESXServerModel;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.arcflash.ui.client.model.ResourcePoolModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.arcflash.ui.client.model.rps.RpsDS4FCCatalogSettings;
import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.arcflash.webservice.data.archive.CloudProviderInfo;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.HbbuRestoreFileModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxBackupLocationInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsHost4CpmModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ItemOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlolicyPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob.ManualFilecopyParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.replicationJob.ManualReplicationRPSParam;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public interface PolicyManagementServiceAsync {
	/**
	 * A Void callback receives null in onSuccess; success only signals that the server call
	 * finished without an exception.
	 */
	void redeployPolicies(int edgeServerId, List<Integer> idList, AsyncCallback<Void> callback);
	void deleteUnifiedPolicies(List<Integer> planIds, AsyncCallback<List<ItemOperationResult>> callback);
	void enablePolicies(boolean enabled, List<Integer>idList, RebootType rebootType, Date rebootTime, AsyncCallback<Void> callback);
	void regEdgeToProxy(int serverId, int serviceType, int proxyId, boolean up, AsyncCallback<Void> callback);
	void redeployPolicy2RightNodes(int serverId, int serviceType, int edgeId, AsyncCallback<Void> callback);
	/**
	 * The synchronous int result is boxed, so onSuccess receives an Integer; createUnifiedPolicy,
	 * updateUnifiedPolicy and backupNodesByPolicyIdList follow the same rule.
	 */
	void copyEdgePolicy(int srcPlanId, String destPlanName, AsyncCallback<Integer> callback);
	void getPolicyIdByName(String name, AsyncCallback<Integer> callback);
	
	void createUnifiedPolicy(UnifiedPolicyModel policy, AsyncCallback<Integer> callback);
	void updateUnifiedPolicy(int planId, UnifiedPolicyModel policy, AsyncCallback<Integer> callback);
	void getPlanListByPaging(PlolicyPagingConfig config, AsyncCallback<PagingLoadResult<PolicyInfo>> callback);
	void loadUnifiedPolicy(int planId, AsyncCallback<UnifiedPolicyModel> callback);
	void loadUnifiedPolicyByUuid(String uuid, AsyncCallback<UnifiedPolicyModel> callback);
	

	void getRPSHostList(int productType, AsyncCallback<List<RpsHost4CpmModel>> callback);
	void getRPSDatastoreList(int nRpsHost, AsyncCallback<List<RpsDatastore4D2dSettings>> callback);
	void getPrepostScriptList(int nodeId, AsyncCallback<List<String>> callback);
	/**
	 * The boolean result of the synchronous method arrives as a Boolean object.
	 */
	void validateBackupLocation(int nodeId, LinuxBackupLocationInfoModel backupLocationInfo, AsyncCallback<Boolean> callback);
	/**
	 * The long result of the synchronous method arrives as a Long object.
	 */
	void testConnectionToCloud(ArchiveCloudDestInfo cloudDestInfo, AsyncCallback<Long> callback);
	void GetArchiveDNSHostName(AsyncCallback<String> callback);
	void getCloudProviderInfo(AsyncCallback<HashMap<String, CloudProviderInfo>> callback);
	/**
	 * Argument types and their order match the synchronous declaration exactly, with the callback
	 * appended after proxy.
	 */
	void getMspReplicationDestinations(String portalUrl, RpsHost destinationServer, ProxySettingsModel proxy, AsyncCallback<List<MspReplicationDestination>> callback);
	void loadHbbuRestoreFileByHostId(int nodeId, AsyncCallback<HbbuRestoreFileModel> callback);
	void getResoucePool(GatewayId gatewayId, VirtualCenterModel vm, ESXServerModel esxServer, ResourcePoolModel parentRP, AsyncCallback<List<ResourcePoolModel>> callback);
	
	void getLowVersionNodeIdsByPlanIds(List<Integer> planids, AsyncCallback<List<Integer>> callback);
	
	void getReplicationRpsParamsByPolicyName(String policyName,  AsyncCallback<List<ManualReplicationRPSParam>> callback);
	/**
	 * It sits apart from getFileArchiveParamsByPolicyId here although the two are adjacent in the
	 * synchronous interface; GWT pairs methods by name and parameter types, so order does not
	 * matter.
	 */
	void getFilecopyParamsByPolicyId(long policyId,  AsyncCallback<List<ManualFilecopyParam>> callback);
	void backupNodesByPolicyIdList(List<Integer> policyIdList, int backupType, String username, AsyncCallback<Integer> callback);
	
	/**
	 * The parameter names differ from the synchronous declaration, which uses host and path. Only
	 * the types and their order must match, so RecoveryPointServer corresponds to host and
	 * sWorkFolder to path.
	 */
	void getRPSDatastorePathInfo(RpsHost RecoveryPointServer,String sWorkFolder,AsyncCallback<RpsDS4FCCatalogSettings> callback);
	
	void checkRPSVersion(List<Integer> nodeIdList,AsyncCallback<List<Integer>> callback);
	/**
	 * Has the same shape as getFilecopyParamsByPolicyId: a long policy id and a callback for a
	 * list of ManualFilecopyParam.
	 */
	void getFileArchiveParamsByPolicyId(long policyId,  AsyncCallback<List<ManualFilecopyParam>> callback);
}
