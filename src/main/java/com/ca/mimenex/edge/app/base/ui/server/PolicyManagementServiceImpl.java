/*
 * Serves the client's plan requests by forwarding them to the back end's IPolicyManagementService,
 * fetched from the service client on every call. Most methods pass their arguments and results
 * through unchanged. A few convert data first. createUnifiedPolicy and updateUnifiedPolicy turn
 * the wizard model into a UnifiedPolicy with WizardPolicyUtil.convertModel. The two load methods
 * turn the stored plan back with convertPlan, passing this service along. validateBackupLocation
 * and getMspReplicationDestinations translate client models into back-end types. Every failure
 * inside a try block is turned into a ClientException by toClientException.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.data.host.RpsHost;
import com.ca.arcflash.rps.webservice.replication.HttpProxy;
import com.ca.arcflash.ui.client.model.ESXServerModel;
import com.ca.arcflash.ui.client.model.ProxySettingsModel;
import com.ca.arcflash.ui.client.model.ResourcePoolModel;
import com.ca.arcflash.ui.client.model.VirtualCenterModel;
import com.ca.arcflash.ui.client.model.rps.RpsDS4FCCatalogSettings;
import com.ca.arcflash.ui.client.model.rps.RpsDatastore4D2dSettings;
import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.arcflash.webservice.data.archive.CloudProviderInfo;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.node.model.HbbuRestoreFileModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.LinuxBackupLocationInfoModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.UnifiedPolicyModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.RpsHost4CpmModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.servicecontracts.PolicyManagementService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.IPolicyManagementService;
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
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The plans' GWT RPC service. Plans travel to the client as wizard models; WizardPolicyUtil
 * converts them to and from the back end's UnifiedPolicy.
 */
public class PolicyManagementServiceImpl extends BaseServiceImpl implements PolicyManagementService {

	private static final long serialVersionUID = -3034226468131712214L;
	private static final Logger logger = Logger.getLogger(PolicyManagementServiceImpl.class);

	/**
	 * The cast relies on the service client returning an IPolicyManagementService. Any failure is
	 * raised inside the callers' try blocks and is reported through toClientException.
	 */
	private IPolicyManagementService getPolicyService() throws EdgeServiceFault {
		return (IPolicyManagementService) getServiceClient().getService();
	}

	/**
	 * A ClientException raised inside a try block passes through unchanged, keeping its own error
	 * instead of becoming the general one. An EdgeServiceFault is translated by
	 * proccessServiceException. Any other exception becomes Common_Service_General. Every case is
	 * logged first under the method's name.
	 */
	private ClientException toClientException(String method, Exception e) {
		logger.error(method, e);
		if (e instanceof EdgeServiceFault) {
			return proccessServiceException((EdgeServiceFault) e);
		}
		if (e instanceof ClientException) {
			return (ClientException) e;
		}
		return generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
	}

	@Override
	public List<ItemOperationResult> deleteUnifiedPolicies(List<Integer> planIds) throws ClientException {
		try {
			// The back end's list is returned as is; unlike the paged method below, a null result
			// is not replaced.
			return getPolicyService().deleteUnifiedPolicies(planIds);
		} catch (Exception e) {
			throw toClientException("deleteUnifiedPolicies", e);
		}
	}

	@Override
	public void redeployPolicies(int edgeServerId, List<Integer> idList) throws ClientException {
		try {
			getPolicyService().redeployPolicies(edgeServerId, idList);
		} catch (Exception e) {
			throw toClientException("redeployPolicies", e);
		}
	}

	@Override
	public void enablePolicies(boolean enabled, List<Integer> idList, RebootType rebootType, Date rebootTime) throws ClientException {
		try {
			// The flag applies to every plan in idList. rebootType and rebootTime are not checked
			// here and go to the back end as given.
			getPolicyService().enablePolicies(enabled, idList, rebootType, rebootTime);
		} catch (Exception e) {
			throw toClientException("enablePolicies", e);
		}
	}

	@Override
	public void regEdgeToProxy(int serverId, int serviceType, int proxyId, boolean up) throws ClientException {
		try {
			getPolicyService().regEdgeToProxy(serverId, serviceType, proxyId, up);
		} catch (Exception e) {
			throw toClientException("regEdgeToProxy", e);
		}
	}

	@Override
	public void redeployPolicy2RightNodes(int serverId, int serviceType, int edgeId) throws ClientException {
		try {
			getPolicyService().redeployPolicy2RightNodes(serverId, serviceType, edgeId);
		} catch (Exception e) {
			throw toClientException("redeployPolicy2RightNodes", e);
		}
	}

	@Override
	public int copyEdgePolicy(int srcPlanId, String destPlanName) throws ClientException {
		try {
			// The int returned for the copy is the back end's answer, passed on unchanged.
			return getPolicyService().copyEdgePolicy(srcPlanId, destPlanName);
		} catch (Exception e) {
			throw toClientException("copyEdgePolicy", e);
		}
	}

	@Override
	public int getPolicyIdByName(String name) throws ClientException {
		try {
			return getPolicyService().getPolicyIdByName(name);
		} catch (Exception e) {
			throw toClientException("getPolicyIdByName", e);
		}
	}

	@Override
	public int createUnifiedPolicy(UnifiedPolicyModel policy) throws ClientException {
		try {
			// The conversion runs inside the try, so a failed conversion reaches the client
			// through toClientException and nothing is sent to the back end.
			return getPolicyService().createUnifiedPolicy(WizardPolicyUtil.convertModel(policy));
		} catch (Exception e) {
			throw toClientException("createUnifiedPolicy", e);
		}
	}

	@Override
	public int updateUnifiedPolicy(int planId, UnifiedPolicyModel policy) throws ClientException {
		try {
			// planId selects the stored plan to replace, and the converted model supplies its new
			// contents.
			UnifiedPolicy unifiedPolicy = WizardPolicyUtil.convertModel(policy);
			return getPolicyService().updateUnifiedPolicy(planId, unifiedPolicy);
		} catch (Exception e) {
			throw toClientException("updateUnifiedPolicy", e);
		}
	}

	@Override
	public PagingLoadResult<PolicyInfo> getPlanListByPaging(PlolicyPagingConfig config) throws ClientException {
		try {
			PagingResult<PolicyInfo> result = getPolicyService().getPlanListByPaging(config);
			// A null data list becomes an empty list. Total count and start index pass through
			// unchanged.
			List<PolicyInfo> data = result.getData() == null ? new ArrayList<PolicyInfo>() : result.getData();
			return new PagingLoadResultBean<PolicyInfo>(data, result.getTotalCount(), result.getStartIndex());
		} catch (Exception e) {
			throw toClientException("getPlanListByPaging", e);
		}
	}

	@Override
	public UnifiedPolicyModel loadUnifiedPolicy(int planId) throws ClientException {
		try {
			// Loading and converting happen in one try, so a failure in either step is reported
			// the same way.
			return WizardPolicyUtil.convertPlan(getPolicyService().loadUnifiedPolicyById(planId), this);
		} catch (Exception e) {
			throw toClientException("loadUnifiedPolicy", e);
		}
	}

	@Override
	public UnifiedPolicyModel loadUnifiedPolicyByUuid(String uuid) throws ClientException {
		try {
			// The same as loading by id, but the stored plan is looked up by its uuid.
			return WizardPolicyUtil.convertPlan(getPolicyService().loadUnifiedPolicyByUuid(uuid), this);
		} catch (Exception e) {
			throw toClientException("loadUnifiedPolicyByUuid", e);
		}
	}

	@Override
	public List<RpsHost4CpmModel> getRPSHostList(int productType) throws ClientException {
		try {
			return getPolicyService().getRPSHostList(productType);
		} catch (Exception e) {
			throw toClientException("getRPSHostList", e);
		}
	}

	@Override
	public List<RpsDatastore4D2dSettings> getRPSDatastoreList(int nRpsHost) throws ClientException {
		try {
			return getPolicyService().getRPSDatastoreList(nRpsHost);
		} catch (Exception e) {
			throw toClientException("getRPSDatastoreList", e);
		}
	}

	/**
	 * The data store of the recovery point server as it is now, or null when the server has none
	 * of that name.
	 */
	public RpsDatastore4D2dSettings getRPSDatastore(int rpsHostId, String dataStoreName) throws ClientException {
		try {
			return getPolicyService().getRPSDatastore(rpsHostId, dataStoreName);
		} catch (Exception e) {
			throw toClientException("getRPSDatastore", e);
		}
	}

	@Override
	public List<String> getPrepostScriptList(int nodeId) throws ClientException {
		try {
			return getPolicyService().getPrepostScriptList(nodeId);
		} catch (Exception e) {
			throw toClientException("getPrepostScriptList", e);
		}
	}

	@Override
	public boolean validateBackupLocation(int nodeId, LinuxBackupLocationInfoModel backupLocationInfo) throws ClientException {
		try {
			// The client model is copied field by field into the back-end type: location, user,
			// password and type. These are the same four fields LinuxBackupEventModelinitializer
			// copies in the opposite direction.
			LinuxBackupLocationInfo locationInfo = new LinuxBackupLocationInfo();
			locationInfo.setBackupDestLocation(backupLocationInfo.getSessionLocation());
			locationInfo.setBackupDestUser(backupLocationInfo.getUser());
			locationInfo.setBackupDestPasswd(backupLocationInfo.getPassword());
			locationInfo.setType(backupLocationInfo.getType());
			return getPolicyService().validateBackupLocation(nodeId, locationInfo);
		} catch (Exception e) {
			throw toClientException("validateBackupLocation", e);
		}
	}

	@Override
	public long testConnectionToCloud(ArchiveCloudDestInfo cloudDestInfo) throws ClientException {
		try {
			return getPolicyService().testConnectionToCloud(cloudDestInfo);
		} catch (Exception e) {
			throw toClientException("testConnectionToCloud", e);
		}
	}

	@Override
	public String GetArchiveDNSHostName() throws ClientException {
		try {
			// The client-facing name GetArchiveDNSHostName maps to the back end's
			// getArchiveDNSHostName.
			return getPolicyService().getArchiveDNSHostName();
		} catch (Exception e) {
			throw toClientException("GetArchiveDNSHostName", e);
		}
	}

	@Override
	public HashMap<String, CloudProviderInfo> getCloudProviderInfo() throws ClientException {
		try {
			return getPolicyService().getCloudProviderInfo();
		} catch (Exception e) {
			throw toClientException("getCloudProviderInfo", e);
		}
	}

	/**
	 * The proxy goes to the back end only when it is turned on, with credentials only when it
	 * requires them.
	 */
	@Override
	public List<MspReplicationDestination> getMspReplicationDestinations(String portalUrl, RpsHost destinationServer,
			ProxySettingsModel proxy) throws ClientException {
		HttpProxy clientHttpProxy = null;
		// Boolean.TRUE.equals treats a null flag as false. A null proxy model, or a null or false
		// useProxy, leaves clientHttpProxy null. With useProxy true and proxyRequiresAuth null,
		// only the host and port are sent.
		if (proxy != null && Boolean.TRUE.equals(proxy.getUseProxy())) {
			if (Boolean.TRUE.equals(proxy.getProxyRequiresAuth())) {
				clientHttpProxy = new HttpProxy(proxy.getProxyServerName(), proxy.getProxyPort(), proxy.getProxyUserName(),
						proxy.getProxyPassword());
			} else {
				clientHttpProxy = new HttpProxy(proxy.getProxyServerName(), proxy.getProxyPort());
			}
		}
		try {
			// The portal URL and destination server go to the back end unchanged, together with
			// the proxy built above or null.
			return getPolicyService().getMspReplicationDestinations(portalUrl, destinationServer, clientHttpProxy);
		} catch (Exception e) {
			throw toClientException("getMspReplicationDestinations", e);
		}
	}

	@Override
	public HbbuRestoreFileModel loadHbbuRestoreFileByHostId(int nodeId) throws ClientException {
		try {
			return getPolicyService().loadHbbuRestoreFileByHostId(nodeId);
		} catch (Exception e) {
			throw toClientException("loadHbbuRestoreFileByHostId", e);
		}
	}

	@Override
	public List<ResourcePoolModel> getResoucePool(GatewayId gatewayId, VirtualCenterModel vm, ESXServerModel esxServer,
			ResourcePoolModel parentRP) throws ClientException {
		try {
			// The gateway, vCenter, ESX server and parent pool are passed unchanged; the back end
			// chooses which pools to return.
			return getPolicyService().getResoucePool(gatewayId, vm, esxServer, parentRP);
		} catch (Exception e) {
			throw toClientException("getResoucePool", e);
		}
	}

	@Override
	public List<Integer> getLowVersionNodeIdsByPlanIds(List<Integer> planids) throws ClientException {
		try {
			return getPolicyService().getLowVersionNodeIdsByPlanIds(planids);
		} catch (Exception e) {
			throw toClientException("getLowVersionNodeIdsByPlanIds", e);
		}
	}

	@Override
	public List<ManualReplicationRPSParam> getReplicationRpsParamsByPolicyName(String policyName) throws ClientException {
		try {
			return getPolicyService().getReplicationRpsParamsByPolicyName(policyName);
		} catch (Exception e) {
			throw toClientException("getReplicationRpsParamsByPolicyName", e);
		}
	}

	@Override
	public Integer backupNodesByPolicyIdList(List<Integer> policyIdList, int backupType, String username) throws ClientException {
		try {
			// The Integer returned by the back end is passed on unchanged.
			return getPolicyService().backupNodesByPolicyIdList(policyIdList, backupType, username);
		} catch (Exception e) {
			throw toClientException("backupNodesByPolicyIdList", e);
		}
	}

	@Override
	public RpsDS4FCCatalogSettings getRPSDatastorePathInfo(RpsHost host, String path) throws ClientException {
		try {
			return getPolicyService().getRPSDatastorePathInfo(host, path);
		} catch (Exception e) {
			throw toClientException("getRPSDatastorePathInfo", e);
		}
	}

	@Override
	public List<Integer> checkRPSVersion(List<Integer> nodeIdList) throws ClientException {
		try {
			// Only the node ids are sent; the list returned is the back end's answer for them.
			return getPolicyService().checkRPSVersion(nodeIdList);
		} catch (Exception e) {
			throw toClientException("checkRPSVersion", e);
		}
	}

	@Override
	public List<ManualFilecopyParam> getFilecopyParamsByPolicyId(long policyId) throws ClientException {
		try {
			// Looks up by plan id and returns the back end's file copy parameters unchanged.
			return getPolicyService().getFilecopyParamsByPolicyId(policyId);
		} catch (Exception e) {
			throw toClientException("getFilecopyParamsByPolicyId", e);
		}
	}

	@Override
	public List<ManualFilecopyParam> getFileArchiveParamsByPolicyId(long policyId) throws ClientException {
		try {
			// The same lookup as the file copy parameters above, but for file archive parameters.
			return getPolicyService().getFileArchiveParamsByPolicyId(policyId);
		} catch (Exception e) {
			throw toClientException("getFileArchiveParamsByPolicyId", e);
		}
	}
}
