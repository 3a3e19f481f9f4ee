/*
 * Gathers twenty-five service interfaces into one type and adds operations of its own: gateways
 * and their updates, sites and registration e-mails, configuration parameters keyed by an int id,
 * data stores, job history lists per product, and browsing of folders and volumes through a
 * HostConnectInfo. A caller holding an IEdgeService can call any inherited method on it directly.
 * Each of its own methods is declared to throw EdgeServiceFault.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.mimenex.edge.app.asbu.webservice.IASBUService;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Version;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdatesInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GenerateGatewayRegStrParam;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SiteInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SitePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.SitePagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ABFuncAuthMode;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.Protocol;
import com.ca.mimenex.edge.app.base.webservice.contract.node.CSVObject;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EdgeNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.EmailServerSetting;
import com.ca.mimenex.edge.app.base.webservice.contract.node.ExportNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.ca.mimenex.edge.app.rps.webservice.IEdgeRPSService;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSDataStoreService;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSNodeService;
import com.mimenex.edge.rbac.webservice.IRBACService;
import java.util.List;

/**
 * The back-end web service of the console. The servlets reach it through
 * BaseServiceImpl.getService() and cast it to the per-area interfaces it stands under.
 */
public interface IEdgeService extends IActivityLogService, IASBUService, ICloudAccountService, IDiscoveryService, IEdgeApmForD2D, IEdgeApmForEdge, IEdgeCommonService, IEdgeConfigurationService, IEdgeD2DReSyncService, IEdgeLinuxD2DService, IEdgeRPSService, IEdgeSRMService, IEdgeSyncService, IInstantVMService, IJobHistroryService, ILicenseService, IMSPService, INodeService, IPolicyManagementService, IProductDeployService, IRBACService, IRPSDataStoreService, IRPSNodeService, IShareFolderManagementService, IStorageApplianceService {

	/**
	 * Takes the same DataStoreSettingInfo as saveDataStoreSetting, so a caller can check a setting
	 * before passing it on to be saved.
	 */
	boolean checkDataStoreDuplicate(DataStoreSettingInfo settingInfo) throws EdgeServiceFault;

	/**
	 * Takes the connection as separate values: gateway, server, user, password, auth mode, port
	 * and Protocol. It returns nothing, so a failure shows only as EdgeServiceFault.
	 */
	void ConnectMimeNex(GatewayEntity gateway, String server, String user, String password, ABFuncAuthMode mode, int port, Protocol protocol) throws EdgeServiceFault;

	boolean createFolderByHostConnect(HostConnectInfo hostInfo, String parentFolder, String folderName) throws EdgeServiceFault;

	/**
	 * Returns the new SiteId, which is the key that getSite, updateSite and deleteSite take.
	 */
	SiteId createSite(SiteInfo newSite) throws EdgeServiceFault;

	/**
	 * Configuration parameters are keyed by an int paramId here, in getConfigurationParam and in
	 * inserOrUpdateConfigurationParam, and only the last of these also takes a string key and
	 * value.
	 */
	void deleteConfigurationParam(int paramId) throws EdgeServiceFault;

	void deleteSite(SiteId siteId) throws EdgeServiceFault;

	/**
	 * Takes a list of GatewayId, so one call covers several gateways.
	 */
	void doGatewayUpdate(List<GatewayId> gatewayIdList) throws EdgeServiceFault;

	String generateGatewayRegistrationString(GenerateGatewayRegStrParam param) throws EdgeServiceFault;

	List<GatewayEntity> getAllGateways() throws EdgeServiceFault;

	/**
	 * Returns the same GatewayEntity element type as getAllGateways; which entries count as valid
	 * is left to the implementation.
	 */
	List<GatewayEntity> getAllValidGateways() throws EdgeServiceFault;

	/**
	 * The ASBU, D2D, Linux D2D and RPS job history lists share one shape: a node id, a
	 * JobHistoryPagingConfig and a JobHistoryFilter go in, and a JobHistoryPagingResult comes out.
	 */
	JobHistoryPagingResult getASBUJobHistoryList(int nodeId, JobHistoryPagingConfig config, JobHistoryFilter filter) throws EdgeServiceFault;

	String getConfigurationParam(int paramId) throws EdgeServiceFault;

	JobHistoryPagingResult getD2DJobHistoryList(int nodeId, JobHistoryPagingConfig config, JobHistoryFilter filter) throws EdgeServiceFault;

	/**
	 * Returns a size in bytes as a long, for the node id and data store id given.
	 */
	long getDataStoreDedupeRequiredMinMemSizeByte(int nodeID, String dataStoreId) throws EdgeServiceFault;

	List<DataStoreSettingInfo> getDataStoreListByNode(int nodeId) throws EdgeServiceFault;

	String getDefaultUser() throws EdgeServiceFault;

	/**
	 * Browses from parentFolder using an explicit user and password, whereas
	 * getVolumesByHostConnect takes only the HostConnectInfo.
	 */
	FileFolderItem getFiles(HostConnectInfo hostInfo, String parentFolder, String user, String password) throws EdgeServiceFault;

	/**
	 * Maps a gateway UUID string to a GatewayId.
	 */
	GatewayId getGatewayIdByUuid(String gatewayUuid) throws EdgeServiceFault;

	/**
	 * Takes a Version and returns GatewayUpdatesInfo. The separate reportGatewayUpdateStatus takes
	 * a GatewayId with a GatewayUpdateStatus.
	 */
	GatewayUpdatesInfo getGatewayUpdateInfo(Version gatewayVersion) throws EdgeServiceFault;

	/**
	 * Returns a CSVObject of ExportNode rows for one group, chosen by group id and type and
	 * narrowed by an EdgeNodeFilter.
	 */
	CSVObject<ExportNode> getHostNodeCSVObject(int groupId, int groupType, EdgeNodeFilter filter) throws EdgeServiceFault;

	JobHistoryPagingResult getLinuxD2DJobHistoryList(int nodeId, JobHistoryPagingConfig config, JobHistoryFilter filter) throws EdgeServiceFault;

	GatewayEntity getLocalGateway() throws EdgeServiceFault;

	/**
	 * getMonitorHyperVInfo, getMonitorVolumes and testMonitorConnection all take only a
	 * HostConnectInfo named monitorInfo.
	 */
	MonitorHyperVInfo getMonitorHyperVInfo(HostConnectInfo monitorInfo) throws EdgeServiceFault;

	Volume[] getMonitorVolumes(HostConnectInfo monitorInfo) throws EdgeServiceFault;

	JobHistoryPagingResult getRpsJobHistoryList(int nodeId, JobHistoryPagingConfig config, JobHistoryFilter filter) throws EdgeServiceFault;

	SiteInfo getSite(SiteId siteId) throws EdgeServiceFault;

	Volume[] getVolumesByHostConnect(HostConnectInfo hostInfo) throws EdgeServiceFault;

	void inserOrUpdateConfigurationParam(int paramId, String key, String value) throws EdgeServiceFault;

	/**
	 * Returns one page as set by SitePagingConfig. querySites takes the same SiteFilter and
	 * returns a plain list.
	 */
	SitePagingResult pageQuerySites(SiteFilter siteFilter, SitePagingConfig loadConfig) throws EdgeServiceFault;

	List<SiteInfo> querySites(SiteFilter siteFilter) throws EdgeServiceFault;

	void reportGatewayUpdateStatus(GatewayId gatewayId, GatewayUpdateStatus statusInfo) throws EdgeServiceFault;

	String saveDataStoreSetting(DataStoreSettingInfo settingInfo) throws EdgeServiceFault;

	/**
	 * Sends for one SiteInfo with an explicit EmailServerSetting, whereas sendRegistrationEmails
	 * takes site ids and a console URL and returns a boxed Integer.
	 */
	Boolean sendRegistrationEmail(SiteInfo site, EmailServerSetting emailServerSetting) throws EdgeServiceFault;

	Integer sendRegistrationEmails(List<SiteId> siteParams, String consoleURL) throws EdgeServiceFault;

	void testMonitorConnection(HostConnectInfo monitorInfo) throws EdgeServiceFault;

	void updateSite(SiteId siteId, SiteInfo site) throws EdgeServiceFault;

	/**
	 * Credentials come as separate domain, user and pwd strings besides hostInfo, and
	 * isNeedCreateFolder is the only flag.
	 */
	void validateSource(HostConnectInfo hostInfo, String path, String domain, String user, String pwd, boolean isNeedCreateFolder) throws EdgeServiceFault;

	/**
	 * validateUser takes credentials and validateUserByUUID only a console UUID. Both return
	 * nothing, so a rejection shows only as EdgeServiceFault.
	 */
	void validateUser(String username, String password, String domain) throws EdgeServiceFault;

	void validateUserByUUID(String consoleUuid) throws EdgeServiceFault;
}
