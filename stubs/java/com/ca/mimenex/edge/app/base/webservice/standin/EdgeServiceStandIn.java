package com.ca.mimenex.edge.app.base.webservice.standin;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.action.ActionTaskData;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Module;
import com.ca.mimenex.edge.app.base.webservice.contract.log.Severity;
import com.ca.mimenex.edge.app.base.webservice.log.ActivityLogServiceImpl;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.File;
import com.ca.arcflash.webservice.data.browse.Folder;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.mimenex.edge.app.asbu.webservice.IASBUService;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.IActivityLogService;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Version;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatus;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayUpdateStatusCode;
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
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

/**
 * Stand-in for the management server behind the back-end web service (stubs/): the console's
 * service factory hands out an instance of this class to each client (registered in
 * META-INF/services/com.ca.mimenex.edge.app.base.webservice.IEdgeService). Everything it keeps
 * is in the static StandInStore, so all clients see the same data. This class holds sign-in,
 * sites and gateways, data stores, configuration parameters, job histories and the activity
 * log; the areas it extends hold the rest.
 *
 * Sign-in accepts only the user and password of backend-stub.properties.
 */
public class EdgeServiceStandIn extends ConsoleArea implements IEdgeService, IActivityLogService {

	// IEdgeService
	@Override
	public boolean checkDataStoreDuplicate(DataStoreSettingInfo settingInfo) throws EdgeServiceFault {
		for (DataStoreSettingInfo kept : StandInStore.dataStores.values()) {
			if (kept.getNode_id() == settingInfo.getNode_id() && kept.getDisplayName() != null
					&& kept.getDisplayName().equalsIgnoreCase(settingInfo.getDisplayName())
					&& !kept.getDatastore_name().equals(settingInfo.getDatastore_name())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void ConnectMimeNex(GatewayEntity gateway, String server, String user, String password, ABFuncAuthMode mode, int port, Protocol protocol) throws EdgeServiceFault {
		StandInStore.recordJob(Module.Common, "Connect to the backup server " + server, 0, server, NodeArea.OTHER_JOB);
	}

	@Override
	public boolean createFolderByHostConnect(HostConnectInfo hostInfo, String parentFolder, String folderName) throws EdgeServiceFault {
		return StandInStore.folders.add(folderPath(parentFolder) + "\\" + folderName);
	}

	/** A folder path without its trailing separators, as the folders made are kept. */
	private static String folderPath(String folder) {
		return folder == null ? "" : folder.replaceAll("[\\\\/]+$", "");
	}

	@Override
	public SiteId createSite(SiteInfo newSite) throws EdgeServiceFault {
		for (SiteInfo kept : StandInStore.sites.values()) {
			if (StringUtils.equalsIgnoreCase(kept.getName(), newSite.getName())) {
				return new SiteId();
			}
		}
		int siteId = StandInStore.nextId();
		GatewayEntity gateway = new GatewayEntity();
		gateway.setId(new GatewayId(StandInStore.nextId()));
		gateway.setName(newSite.getName());
		gateway.setUuid(StandInStore.newUuid());
		StandInStore.gateways.put(gateway.getId().getRecordId(), gateway);
		newSite.setId(new SiteId(siteId));
		newSite.setGatewayId(gateway.getId());
		newSite.setSiteStatus(SiteInfo.SiteStatus.NERVER_CONNECT);
		StandInStore.sites.put(siteId, newSite);
		StandInStore.log(Severity.Information, Module.Common, 0, null, "Site " + newSite.getName() + " created.");
		return newSite.getId();
	}

	@Override
	public void deleteConfigurationParam(int paramId) throws EdgeServiceFault {
		StandInStore.setting("param." + paramId, null);
	}

	@Override
	public void deleteSite(SiteId siteId) throws EdgeServiceFault {
		SiteInfo site = StandInStore.sites.remove(siteId.getRecordId());
		if (site != null) {
			if (site.getGatewayId() != null) {
				StandInStore.gateways.remove(site.getGatewayId().getRecordId());
			}
			StandInStore.log(Severity.Information, Module.Common, 0, null, "Site " + site.getName() + " deleted.");
		}
	}

	@Override
	public void doGatewayUpdate(List<GatewayId> gatewayIdList) throws EdgeServiceFault {
		for (GatewayId id : gatewayIdList) {
			StandInStore.recordJob(Module.Common, "Update the gateway " + id.getRecordId(), 0, null, NodeArea.OTHER_JOB);
		}
	}

	@Override
	public String generateGatewayRegistrationString(GenerateGatewayRegStrParam param) throws EdgeServiceFault {
		// What a gateway needs to register: the console to call, its site and its own id.
		int gatewayId = param.getGatewayId() == null ? 0 : param.getGatewayId().getRecordId();
		GatewayEntity gateway = StandInStore.gateways.get(gatewayId);
		if (gateway == null) {
			throw notFound("gateway", gatewayId);
		}
		String siteName = null;
		for (SiteInfo site : StandInStore.sites.values()) {
			if (site.getGatewayId() != null && site.getGatewayId().getRecordId() == gatewayId) {
				siteName = site.getName();
			}
		}
		return "console=" + param.getRegSvrProtocol() + "://" + param.getRegSvrHostName() + ":" + param.getRegSvrPort()
				+ ";site=" + siteName + ";gateway=" + gateway.getUuid();
	}

	@Override
	public List<GatewayEntity> getAllGateways() throws EdgeServiceFault {
		return new ArrayList<GatewayEntity>(StandInStore.gateways.values());
	}

	@Override
	public List<GatewayEntity> getAllValidGateways() throws EdgeServiceFault {
		return getAllGateways();
	}

	@Override
	public JobHistoryPagingResult getASBUJobHistoryList(int nodeId, JobHistoryPagingConfig config, JobHistoryFilter filter) throws EdgeServiceFault {
		return jobsOfNode(nodeId, config, filter);
	}

	@Override
	public String getConfigurationParam(int paramId) throws EdgeServiceFault {
		return StandInStore.setting("param." + paramId);
	}

	@Override
	public JobHistoryPagingResult getD2DJobHistoryList(int nodeId, JobHistoryPagingConfig config, JobHistoryFilter filter) throws EdgeServiceFault {
		return jobsOfNode(nodeId, config, filter);
	}

	@Override
	public long getDataStoreDedupeRequiredMinMemSizeByte(int nodeID, String dataStoreId) throws EdgeServiceFault {
		return 0;
	}

	@Override
	public List<DataStoreSettingInfo> getDataStoreListByNode(int nodeId) throws EdgeServiceFault {
		List<DataStoreSettingInfo> result = new ArrayList<DataStoreSettingInfo>();
		for (DataStoreSettingInfo kept : StandInStore.dataStores.values()) {
			if (kept.getNode_id() == nodeId) {
				result.add(kept);
			}
		}
		return result;
	}

	@Override
	public String getDefaultUser() throws EdgeServiceFault {
		String domain = StandInSettings.getDomain();
		return domain.isEmpty() ? StandInSettings.getUser() : domain + "\\" + StandInSettings.getUser();
	}

	@Override
	public FileFolderItem getFiles(HostConnectInfo hostInfo, String parentFolder, String user, String password) throws EdgeServiceFault {
		// The folders made under the parent; no files are held.
		String parent = folderPath(parentFolder);
		List<Folder> folders = new ArrayList<Folder>();
		for (String path : StandInStore.folders) {
			int cut = path.lastIndexOf('\\');
			if (path.substring(0, cut).equalsIgnoreCase(parent)) {
				Folder folder = new Folder();
				folder.setPath(parent);
				folder.setName(path.substring(cut + 1));
				folders.add(folder);
			}
		}
		FileFolderItem item = new FileFolderItem();
		item.setFolders(folders.toArray(new Folder[folders.size()]));
		item.setFiles(new File[0]);
		return item;
	}

	@Override
	public GatewayId getGatewayIdByUuid(String gatewayUuid) throws EdgeServiceFault {
		for (GatewayEntity gateway : StandInStore.gateways.values()) {
			if (gateway.getUuid() != null && gateway.getUuid().equals(gatewayUuid)) {
				return gateway.getId();
			}
		}
		return GatewayId.INVALID_GATEWAY_ID;
	}

	@Override
	public GatewayUpdatesInfo getGatewayUpdateInfo(Version gatewayVersion) throws EdgeServiceFault {
		// No update packages are held here: the gateway is told it is at the console's version.
		GatewayUpdatesInfo info = new GatewayUpdatesInfo();
		info.setConsoleVersion(gatewayVersion);
		info.setUpdateFiles(new ArrayList<com.ca.mimenex.edge.app.base.webservice.contract.gateway.UpdateDownloadFile>());
		return info;
	}

	@Override
	public CSVObject<ExportNode> getHostNodeCSVObject(int groupId, int groupType, EdgeNodeFilter filter) throws EdgeServiceFault {
		return exportNodes(-1, groupId, filter == null ? null : filter.getNodeName());
	}

	@Override
	public JobHistoryPagingResult getLinuxD2DJobHistoryList(int nodeId, JobHistoryPagingConfig config, JobHistoryFilter filter) throws EdgeServiceFault {
		return jobsOfNode(nodeId, config, filter);
	}

	@Override
	public GatewayEntity getLocalGateway() throws EdgeServiceFault {
		for (GatewayEntity gateway : StandInStore.gateways.values()) {
			if (gateway.isLocal()) {
				return gateway;
			}
		}
		return null;
	}

	@Override
	public MonitorHyperVInfo getMonitorHyperVInfo(HostConnectInfo monitorInfo) throws EdgeServiceFault {
		return null;
	}

	@Override
	public Volume[] getMonitorVolumes(HostConnectInfo monitorInfo) throws EdgeServiceFault {
		return new Volume[0];
	}

	@Override
	public JobHistoryPagingResult getRpsJobHistoryList(int nodeId, JobHistoryPagingConfig config, JobHistoryFilter filter) throws EdgeServiceFault {
		return jobsOfNode(nodeId, config, filter);
	}

	@Override
	public SiteInfo getSite(SiteId siteId) throws EdgeServiceFault {
		return siteId == null ? null : StandInStore.sites.get(siteId.getRecordId());
	}

	@Override
	public Volume[] getVolumesByHostConnect(HostConnectInfo hostInfo) throws EdgeServiceFault {
		// Every Windows server browsed here has the volumes of the settings file (name|size|free GB).
		String[] items = settingList("server.volumes");
		Volume[] volumes = new Volume[items.length];
		for (int i = 0; i < items.length; i++) {
			String[] field = items[i].split("\\|");
			volumes[i] = new Volume();
			volumes[i].setName(field[0]);
			volumes[i].setDisplayName(field[0]);
			volumes[i].setSize(Long.parseLong(field[1]) << 30);
			volumes[i].setFreeSize(Long.parseLong(field[2]) << 30);
		}
		return volumes;
	}

	@Override
	public void inserOrUpdateConfigurationParam(int paramId, String key, String value) throws EdgeServiceFault {
		StandInStore.setting("param." + paramId, value);
	}

	@Override
	public SitePagingResult pageQuerySites(SiteFilter siteFilter, SitePagingConfig loadConfig) throws EdgeServiceFault {
		List<SiteInfo> sites = querySites(siteFilter);
		return StandInStore.fill(new SitePagingResult(), sites, loadConfig == null ? 0 : loadConfig.getStartIndex(),
				loadConfig == null ? 0 : loadConfig.getPageSize());
	}

	@Override
	public List<SiteInfo> querySites(SiteFilter siteFilter) throws EdgeServiceFault {
		List<SiteInfo> result = new ArrayList<SiteInfo>();
		String pattern = siteFilter == null || siteFilter.getNamePattern() == null ? "" : siteFilter.getNamePattern().toLowerCase();
		// A name holds the pattern, whose "*" stands for any text.
		String regex = ".*" + java.util.regex.Pattern.quote(pattern).replace("*", "\\E.*\\Q") + ".*";
		for (SiteInfo site : StandInStore.sites.values()) {
			if (String.valueOf(site.getName()).toLowerCase().matches(regex)) {
				result.add(site);
			}
		}
		return result;
	}

	@Override
	public void reportGatewayUpdateStatus(GatewayId gatewayId, GatewayUpdateStatus statusInfo) throws EdgeServiceFault {
		// The site of the gateway shows the status, its message and the gateway's version.
		for (SiteInfo site : StandInStore.sites.values()) {
			if (gatewayId.equals(site.getGatewayId())) {
				// A status the gateway reports and the console does not know is kept as no status.
				site.setUpgradeStatus(statusInfo.getStatusCode() == null ? GatewayUpdateStatusCode.NoStatus.getValue() : statusInfo.getStatusCode().getValue());
				site.setUpgradeDetailMessage(statusInfo.getDetailedMessage());
				site.setGatewayVersion(statusInfo.getGatewayVersion());
			}
		}
		StandInStore.log(Severity.Information, Module.Common, 0, null, "Gateway " + gatewayId.getRecordId() + " reported its update status "
				+ (statusInfo.getStatusCode() == null ? "unknown" : statusInfo.getStatusCode()) + " (error " + statusInfo.getErrorCode() + "): " + statusInfo.getDetailedMessage());
	}

	@Override
	public String saveDataStoreSetting(DataStoreSettingInfo settingInfo) throws EdgeServiceFault {
		if (settingInfo.getDatastore_name() == null || settingInfo.getDatastore_name().isEmpty()) {
			settingInfo.setDatastore_name(StandInStore.newUuid());
		}
		StandInStore.dataStores.put(settingInfo.getDatastore_name(), settingInfo);
		StandInStore.log(Severity.Information, Module.RpsDataStoreSetting, settingInfo.getNode_id(), null,
				"Data store " + settingInfo.getDisplayName() + " saved.");
		return settingInfo.getDatastore_name();
	}

	@Override
	public Boolean sendRegistrationEmail(SiteInfo site, EmailServerSetting emailServerSetting) throws EdgeServiceFault {
		StandInStore.recordJob(Module.SendRegistrationEmails, "Send the registration e-mail of site " + site.getName(), 0, null, NodeArea.OTHER_JOB);
		return Boolean.FALSE;
	}

	@Override
	public Integer sendRegistrationEmails(List<SiteId> siteParams, String consoleURL) throws EdgeServiceFault {
		// Answers the task that the progress dialog follows, one e-mail a site.
		ActionTaskData<Integer> data = new ActionTaskData<Integer>();
		java.net.URI url = java.net.URI.create(consoleURL);
		for (SiteId siteId : siteParams) {
			SiteInfo site = getSite(siteId);
			if (site != null) {
				// The site's gateway registers with the console at the URL the e-mail gives.
				site.setConsoleProtocol("https".equalsIgnoreCase(url.getScheme()) ? 2 : 1);
				site.setConsoleHostName(url.getHost());
				site.setConsoleProt(url.getPort());
				GenerateGatewayRegStrParam param = new GenerateGatewayRegStrParam();
				param.setGatewayId(site.getGatewayId());
				param.setRegSvrProtocol(url.getScheme());
				param.setRegSvrHostName(url.getHost());
				param.setRegSvrPort(url.getPort());
				site.setRegistrationText(generateGatewayRegistrationString(param));
			}
			StandInStore.recordJob(Module.SendRegistrationEmails, "Send the registration e-mail of site "
					+ (site == null ? siteId.getRecordId() : site.getName()), 0, null, NodeArea.OTHER_JOB);
			data.getTotalEntities().add(siteId.getRecordId());
			data.getSuccessfullEntities().add(siteId.getRecordId());
		}
		return StandInStore.addTask(Module.SendRegistrationEmails, data);
	}

	@Override
	public void testMonitorConnection(HostConnectInfo monitorInfo) throws EdgeServiceFault {
	}

	@Override
	public void updateSite(SiteId siteId, SiteInfo site) throws EdgeServiceFault {
		SiteInfo kept = StandInStore.sites.get(siteId.getRecordId());
		if (kept == null) {
			throw notFound("site", siteId.getRecordId());
		}
		SiteInfo.updateSite(kept, site);
		// The site's gateway bears its name, which the site lists and pickers show.
		GatewayEntity gateway = kept.getGatewayId() == null ? null : StandInStore.gateways.get(kept.getGatewayId().getRecordId());
		if (gateway != null) {
			gateway.setName(kept.getName());
		}
		StandInStore.log(Severity.Information, Module.Common, 0, null, "Site " + kept.getName() + " updated.");
	}

	@Override
	public void validateSource(HostConnectInfo hostInfo, String path, String domain, String user, String pwd, boolean isNeedCreateFolder) throws EdgeServiceFault {
	}

	@Override
	public void validateUser(String username, String password, String domain) throws EdgeServiceFault {
		String user = StandInSettings.getUser();
		String expected = StandInSettings.getPassword();
		boolean domainMatches = domain == null || domain.isEmpty() || domain.equals(".")
				|| domain.equalsIgnoreCase(StandInSettings.getDomain()) || domain.equalsIgnoreCase(StandInSettings.getHost());
		if (user == null || expected == null || !user.equalsIgnoreCase(username) || !expected.equals(password) || !domainMatches) {
			StandInStore.log(Severity.Warning, Module.Common, 0, null, "Sign-in refused for user " + username + ".");
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Login_WrongUserNameOrPassword,
					"The user name or password is incorrect.");
		}
	}

	@Override
	public void validateUserByUUID(String consoleUuid) throws EdgeServiceFault {
		if (consoleUuid == null || !consoleUuid.equals(CommonUtil.retrieveCurrentAppUUID())) {
			throw EdgeServiceFault.getFault(EdgeServiceErrorCode.Common_Service_NOT_LOGIN, "The console is not known.");
		}
	}

	// IActivityLogService
	@Override
	public void addLog(ActivityLog log) throws EdgeServiceFault {
		activityLog.addLog(log);
	}

	@Override
	public PagingResult<ActivityLog> getLogs(LogPagingConfig pageConfig, LogFilter filter) throws EdgeServiceFault {
		return activityLog.getLogs(pageConfig, filter);
	}

	@Override
	public void deleteLogs(LogFilter filter) throws EdgeServiceFault {
		activityLog.deleteLogs(filter);
	}

	@Override
	public PagingResult<ActivityLog> getLogsByIds(List<Long> logIds, LogPagingConfig pageConfig) throws EdgeServiceFault {
		return activityLog.getLogsByIds(logIds, pageConfig);
	}

	@Override
	public void generateExportLogFile(LogPagingConfig pageConfig, LogFilter filter) throws EdgeServiceFault {
		activityLog.generateExportLogFile(pageConfig, filter);
	}

	@Override
	public LogExportMessage logExportCommunicate(LogExportMessage message) throws EdgeServiceFault {
		return activityLog.logExportCommunicate(message);
	}


	private final ActivityLogServiceImpl activityLog = new ActivityLogServiceImpl();

	/** The jobs of the node, newest first, of the filter's status (all for none or All). */
	private static JobHistoryPagingResult jobsOfNode(int nodeId, JobHistoryPagingConfig config, JobHistoryFilter filter) {
		JobStatus status = filter == null || filter.getJobStatus() == JobStatus.All ? null : filter.getJobStatus();
		List<JobHistory> found = new ArrayList<JobHistory>();
		for (JobHistory job : StandInStore.currentJobs()) {
			if (job.getNodeId() == nodeId && (status == null || status == job.getJobStatus())) {
				found.add(0, job);
			}
		}
		return StandInStore.fill(new JobHistoryPagingResult(), found, config == null ? 0 : config.getStartIndex(),
				config == null ? 0 : config.getCount());
	}
}
