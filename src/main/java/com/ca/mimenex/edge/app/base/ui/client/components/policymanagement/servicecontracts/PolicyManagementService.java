/*
 * Declares the synchronous GWT RPC contract for plan and policy work done on the server: creating,
 * loading, updating, copying, enabling, redeploying, deleting and backing up by plan, plus lookups
 * of recovery point servers, datastores, scripts, cloud providers, resource pools and replication
 * or file copy parameters. Client code does not call it directly; GWT generates a proxy for it
 * that implements PolicyManagementServiceAsync. Each method here must have a twin there with an
 * added callback. Every method declares ClientException, which the proxy passes to the callback's
 * failure path instead of throwing.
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
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ItemOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlolicyPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob.ManualFilecopyParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.replicationJob.ManualReplicationRPSParam;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The path is resolved against the GWT module base URL, so a servlet must be mapped at that
 * location on the server for any call in this interface to reach it.
 */
@RemoteServiceRelativePath("service/policymanagement")
public interface PolicyManagementService extends RemoteService {
	/**
	 * Takes a batch of plan ids and returns a list of ItemOperationResult instead of a single
	 * value; every argument and return type crossing this interface must be GWT-serializable.
	 */
	public List<ItemOperationResult> deleteUnifiedPolicies(List<Integer> planIds) throws ClientException;
	public void redeployPolicies(int edgeServerId, List<Integer> idList) throws ClientException;
	/**
	 * The reboot type and reboot time travel together with the enabled flag in one call, so
	 * enabling and disabling share this single method.
	 */
	public void enablePolicies(boolean enabled, List<Integer> idList, RebootType rebootType, Date rebootTime) throws ClientException;
	public void regEdgeToProxy(int serverId, int serviceType, int proxyId, boolean up) throws ClientException;
	public void redeployPolicy2RightNodes(int serverId, int serviceType, int edgeId) throws ClientException;
	/**
	 * The int result reaches client code boxed as Integer through the asynchronous twin.
	 */
	public int copyEdgePolicy(int srcPlanId, String destPlanName) throws ClientException;
	public int getPolicyIdByName(String name) throws ClientException;
	
	/**
	 * Create and update both send the whole UnifiedPolicyModel, so its full object graph must be
	 * serializable; update also takes the planId as a separate argument.
	 */
	public int createUnifiedPolicy(UnifiedPolicyModel policy) throws ClientException;
	public int updateUnifiedPolicy(int planId, UnifiedPolicyModel policy) throws ClientException;
	/**
	 * The PlolicyPagingConfig argument drives paging, and the GXT PagingLoadResult returned
	 * carries one page of PolicyInfo along with the offset and total length.
	 */
	public PagingLoadResult<PolicyInfo> getPlanListByPaging(PlolicyPagingConfig config) throws ClientException;
	public UnifiedPolicyModel loadUnifiedPolicy(int planId) throws ClientException;
	public UnifiedPolicyModel loadUnifiedPolicyByUuid(String uuid) throws ClientException;

	public List<RpsHost4CpmModel> getRPSHostList(int productType) throws ClientException;
	public List<RpsDatastore4D2dSettings> getRPSDatastoreList(int nRpsHost) throws ClientException;
	public List<String> getPrepostScriptList(int nodeId) throws ClientException;
	public boolean validateBackupLocation(int nodeId, LinuxBackupLocationInfoModel backupLocationInfo) throws ClientException;
	public long testConnectionToCloud(ArchiveCloudDestInfo cloudDestInfo) throws ClientException;
	public String GetArchiveDNSHostName() throws ClientException;
	/**
	 * Declared with the concrete HashMap, which GWT uses when generating serialization code; the
	 * asynchronous twin must name the same type.
	 */
	public HashMap<String, CloudProviderInfo> getCloudProviderInfo() throws ClientException;
	public List<MspReplicationDestination> getMspReplicationDestinations(String portalUrl, RpsHost destinationServer, ProxySettingsModel proxy) throws ClientException;
	public HbbuRestoreFileModel loadHbbuRestoreFileByHostId(int nodeId) throws ClientException;
	/**
	 * parentRP has the same type as the returned items, so an item from one result can be passed
	 * back as the parent for the next lookup.
	 */
	public List<ResourcePoolModel> getResoucePool(GatewayId gatewayId, VirtualCenterModel vm, ESXServerModel esxServer, ResourcePoolModel parentRP) throws ClientException;
	
	public List<Integer> getLowVersionNodeIdsByPlanIds(List<Integer> planids) throws ClientException;
	
	public List<ManualReplicationRPSParam> getReplicationRpsParamsByPolicyName(String policyName) throws ClientException;
	public Integer backupNodesByPolicyIdList(List<Integer> policyIdList, int backupType, String username) throws ClientException;
	
	public RpsDS4FCCatalogSettings getRPSDatastorePathInfo(RpsHost host,String path) throws ClientException;
	
	public List<Integer> checkRPSVersion(List<Integer> nodeIdList) throws ClientException;
	public List<ManualFilecopyParam> getFilecopyParamsByPolicyId(long policyId) throws ClientException;
    /**
     * These two share parameter and return types but are separate RPC methods, each needing its
     * own twin.
     */
    public List<ManualFilecopyParam> getFileArchiveParamsByPolicyId(long policyId) throws ClientException;
}
