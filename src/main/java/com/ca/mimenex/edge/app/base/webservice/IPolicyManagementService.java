/*
 * Declares thirty plan operations for a back-end web service, and each one reports failure by
 * throwing EdgeServiceFault. A plan can be reached three ways: by an int id, by a String name or
 * by a String uuid. getPolicyIdByName turns a name into the int that loadUnifiedPolicyById,
 * updateUnifiedPolicy and copyEdgePolicy take. A UnifiedPolicy goes in through createUnifiedPolicy
 * and updateUnifiedPolicy and comes back out through the two load methods, while the batch calls
 * take lists of int ids.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.replication.HttpProxy;
import com.ca.arcflash.ui.client.model.ESXServerModel;
import com.ca.arcflash.ui.client.model.ResourcePoolModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.arcflash.ui.client.model.rps.RpsDS4FCCatalogSettings;
import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.arcflash.webservice.data.archive.CloudProviderInfo;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.HbbuRestoreFileModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsHost4CpmModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ItemOperationResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PlolicyPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.LinuxBackupLocationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.filecopyJob.ManualFilecopyParam;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.job.replicationJob.ManualReplicationRPSParam;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Back-end web service methods for plans.
 */
public interface IPolicyManagementService {

	/**
	 * Returns an int, the same type as the plan id that loadUnifiedPolicyById and
	 * updateUnifiedPolicy take.
	 */
	int createUnifiedPolicy(UnifiedPolicy policy) throws EdgeServiceFault;

	/**
	 * The local FQDN is a plain String, passed beside the remote RpsHost and the clientHttpProxy.
	 */
	List<MspReplicationDestination> getMspReplicationDestinations(String localFQDNName, RpsHost remoteServer, HttpProxy clientHttpProxy) throws EdgeServiceFault;

	int getPolicyIdByName(String policyName) throws EdgeServiceFault;

	UnifiedPolicy loadUnifiedPolicyById(int policyId) throws EdgeServiceFault;

	/**
	 * Returns one ItemOperationResult list for the whole id list instead of a single outcome, so
	 * callers can check each entry rather than relying on the fault alone.
	 */
	List<ItemOperationResult> deleteUnifiedPolicies(List<Integer> planIds) throws EdgeServiceFault;

	/**
	 * Returns nothing, so a problem can surface only as EdgeServiceFault; edgeServerId is passed
	 * apart from the plan ids.
	 */
	void redeployPolicies(int edgeServerId, List<Integer> idList) throws EdgeServiceFault;

	/**
	 * One enabled flag, rebootType and rebootTime apply to the whole idList.
	 */
	void enablePolicies(boolean enabled, List<Integer> idList, RebootType rebootType, Date rebootTime) throws EdgeServiceFault;

	void regEdgeToProxy(int serverId, int serviceType, int proxyId, boolean up) throws EdgeServiceFault;

	void redeployPolicy2RightNodes(int serverId, int serviceType, int edgeId) throws EdgeServiceFault;

	int copyEdgePolicy(int srcPlanId, String destPlanName) throws EdgeServiceFault;

	/**
	 * Unlike createUnifiedPolicy, the target plan id is passed apart from the UnifiedPolicy body.
	 */
	int updateUnifiedPolicy(int planId, UnifiedPolicy policy) throws EdgeServiceFault;

	/**
	 * Returns PolicyInfo entries wrapped in PagingResult, not full UnifiedPolicy objects.
	 */
	PagingResult<PolicyInfo> getPlanListByPaging(PlolicyPagingConfig config) throws EdgeServiceFault;

	UnifiedPolicy loadUnifiedPolicyByUuid(String uuid) throws EdgeServiceFault;

	List<RpsHost4CpmModel> getRPSHostList(int productType) throws EdgeServiceFault;

	List<RpsDatastore4D2dSettings> getRPSDatastoreList(int rpsHostId) throws EdgeServiceFault;

	/**
	 * Returns one element of the type getRPSDatastoreList lists, picked by dataStoreName under the
	 * same int rpsHostId.
	 */
	RpsDatastore4D2dSettings getRPSDatastore(int rpsHostId, String dataStoreName) throws EdgeServiceFault;

	List<String> getPrepostScriptList(int nodeId) throws EdgeServiceFault;

	boolean validateBackupLocation(int nodeId, LinuxBackupLocationInfo backupLocationInfo) throws EdgeServiceFault;

	/**
	 * The result is a long, not a boolean like validateBackupLocation returns.
	 */
	long testConnectionToCloud(ArchiveCloudDestInfo cloudDestInfo) throws EdgeServiceFault;

	String getArchiveDNSHostName() throws EdgeServiceFault;

	/**
	 * The concrete HashMap type is part of the signature, so an implementation cannot return
	 * another Map type.
	 */
	HashMap<String, CloudProviderInfo> getCloudProviderInfo() throws EdgeServiceFault;

	HbbuRestoreFileModel loadHbbuRestoreFileByHostId(int nodeId) throws EdgeServiceFault;

	/**
	 * parentRP and the result entries share the ResourcePoolModel type, so any entry can be passed
	 * back as parentRP on a later call.
	 */
	List<ResourcePoolModel> getResoucePool(GatewayId gatewayId, VirtualCenterModel vm, ESXServerModel esxServer, ResourcePoolModel parentRP) throws EdgeServiceFault;

	List<Integer> getLowVersionNodeIdsByPlanIds(List<Integer> planIds) throws EdgeServiceFault;

	List<ManualReplicationRPSParam> getReplicationRpsParamsByPolicyName(String policyName) throws EdgeServiceFault;

	/**
	 * Returns a boxed Integer, so unlike the int returns elsewhere here the result may be null.
	 */
	Integer backupNodesByPolicyIdList(List<Integer> policyIdList, int backupType, String username) throws EdgeServiceFault;

	RpsDS4FCCatalogSettings getRPSDatastorePathInfo(RpsHost host, String path) throws EdgeServiceFault;

	List<Integer> checkRPSVersion(List<Integer> nodeIdList) throws EdgeServiceFault;

	/**
	 * Takes the plan id as a long, while most other id-keyed methods here use int; an int id
	 * widens to long on the call.
	 */
	List<ManualFilecopyParam> getFilecopyParamsByPolicyId(long policyId) throws EdgeServiceFault;

	List<ManualFilecopyParam> getFileArchiveParamsByPolicyId(long policyId) throws EdgeServiceFault;
}
