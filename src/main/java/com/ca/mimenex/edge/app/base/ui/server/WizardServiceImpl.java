/*
 * Server-side handlers for an appliance setup wizard. They page through discovered nodes, gather
 * default settings from the registry, a properties file and local volumes, register a recovery
 * point server node, save data-store settings and create unified policies. Most methods cast the
 * one object returned by getServiceClient().getService() to the interface they need, and turn an
 * EdgeServiceFault into a client exception through proccessServiceException. createUnifiedPolicy,
 * saveDataStoreSetting and registerRpsNode read the appliance's local user name and password from
 * session attributes and copy them into credential fields before calling the backend. When the
 * wizard ends, another console's URL is stored and the local console services are disabled and
 * stopped.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreCommonInfo;
import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.rps.webservice.data.ds.DedupSettingInfo;
import com.ca.arcflash.rps.webservice.replication.HttpProxy;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.arcflash.webservice.data.vsphere.VSphereBackupConfiguration;
import com.ca.arcflash.webservice.data.vsphere.VSphereProxy;
import com.ca.arcflash.webservice.service.BrowserService;
import com.ca.arcflash.webservice.service.ServiceException;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.common.ApplianceUIUtils;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.WizardService;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ApplianceDefaultSetting;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.ProxySettingsModel;
import com.ca.mimenex.edge.app.base.ui.client.components.appliance.model.RPSElevatedModel;
import com.ca.mimenex.edge.app.base.ui.client.components.configwizard.model.ExpConfigPlanModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.webservice.IEdgeConfigurationService;
import com.ca.mimenex.edge.app.base.webservice.INodeService;
import com.ca.mimenex.edge.app.base.webservice.IPolicyManagementService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplianceUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeRegistryInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.common.SortablePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.DeployD2DSettings;
import com.ca.mimenex.edge.app.base.webservice.contract.configuration.RebootType;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DeployTargetDetail;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNode;
import com.ca.mimenex.edge.app.base.webservice.contract.node.DiscoveredNodeFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Node;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.node.RegistrationNodeResult;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified.UnifiedPolicy;
import com.ca.mimenex.edge.app.msp.webservice.contract.MspReplicationDestination;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSNodeService;
import com.ca.mimenex.edge.app.rps.webservice.serviceexception.EdgeRpsServiceErrorCode;
import com.sencha.gxt.data.shared.loader.PagingLoadConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class WizardServiceImpl extends BaseServiceImpl implements
        WizardService {

    /**
     * Reassigned to a fresh object at the start of each getApplianceDefaultSetting call and then
     * filled in. Because it is static, all instances of this class share it.
     */
    private static ApplianceDefaultSetting applianceDefaultSetting;

    /**
     * Logs under LogServiceImpl's category, so this class's messages show up under that name.
     */
    private static final Logger logger = Logger
            .getLogger(LogServiceImpl.class);

    /**
     * This getter and the three below cast the same service object to different interfaces. Each
     * cast works only if that object implements the interface; otherwise it throws
     * ClassCastException.
     */
    private IPolicyManagementService getServiceManagementService() throws EdgeServiceFault {

        return (IPolicyManagementService) getServiceClient().getService();
    }

    private INodeService getNodeService() throws EdgeServiceFault {
        return (INodeService) getServiceClient().getService();
    }

    private IRPSNodeService getRpsNodeService() throws EdgeServiceFault {
        return (IRPSNodeService) getServiceClient().getService();
    }

    private IEdgeConfigurationService getConfigurationService() throws EdgeServiceFault {
        return (IEdgeConfigurationService) getServiceClient().getService();
    }

    /**
     * Uses the vSphere configuration when the policy has one, and the plain backup configuration
     * otherwise, so only one of them gets the account. An absent session attribute becomes the
     * four-letter text "null" through String.valueOf, not a null reference. The RPS host settings
     * of the chosen configuration must be non-null.
     */
    private void fillAccountForRps(final UnifiedPolicy policy) {
        HttpSession session = getSession();
        String applianceUserName = String.valueOf(session
                .getAttribute("appliance.local.username"));
        String appliancePassword = String.valueOf(session
                .getAttribute("appliance.local.password"));
        VSphereBackupConfiguration vsphereConfiguration = policy
                .getVSphereBackupConfiguration();
        if (vsphereConfiguration == null) {
            BackupConfiguration configuration = policy.getBackupConfiguration();
            configuration.getBackupRpsDestSetting().getRpsHost()
                    .setUsername(applianceUserName);
            configuration.getBackupRpsDestSetting().getRpsHost()
                    .setPassword(appliancePassword);
        } else {
            vsphereConfiguration.getBackupRpsDestSetting().getRpsHost()
                    .setUsername(applianceUserName);
            vsphereConfiguration.getBackupRpsDestSetting().getRpsHost()
                    .setPassword(appliancePassword);
            // Only the vSphere branch also sets the proxy account. It uses the same appliance
            // credentials as the RPS host, and the proxy object must be present.
            VSphereProxy proxy = vsphereConfiguration.getvSphereProxy();
            proxy.setVSphereProxyUsername(applianceUserName);
            proxy.setVSphereProxyPassword(appliancePassword);
        }
    }

    /**
     * Takes the deployment start time from the advance schedule of the same configuration
     * fillAccountForRps picks. new Date(long) reads the schedule start as milliseconds since the
     * epoch, and the deployment is set to reboot on that schedule. Driver, directory, port and
     * protocol are copied from the console's deploy settings only when these exist. If they are
     * null, those fields keep whatever the policy's deploy target already held.
     */
    private void fillAgentDeploySetting(final UnifiedPolicy policy) throws EdgeServiceFault {
        AdvanceSchedule advanceSchedule = null;
        VSphereBackupConfiguration vsphereConfiguration = policy.getVSphereBackupConfiguration();
        if (vsphereConfiguration == null) {
            BackupConfiguration configuration = policy.getBackupConfiguration();
            advanceSchedule = configuration.getAdvanceSchedule();
        } else {
            advanceSchedule = vsphereConfiguration.getAdvanceSchedule();
        }

        DeployD2DSettings deploySettings = getConfigurationService().getDeployD2DSettings();
        DeployTargetDetail deployTarget = policy.getDeployD2Dsetting();
        deployTarget.setRebootType(RebootType.RebootSchedule);
        deployTarget.setStartDeploymentTime(new Date(advanceSchedule.getScheduleStartTime()));
        deployTarget.setProductType(Integer.parseInt("0"));
        if (deploySettings != null) {
            deployTarget.setInstallDriver(deploySettings.isAllowInstallDriver());
            deployTarget.setInstallDirectory(deploySettings.getInstallPath());
            deployTarget.setPort(deploySettings.getPort());
            deployTarget.setProtocol(deploySettings.getProtocol());
        }
    }

    @Override
    public PagingLoadResult<DiscoveredNode> getUnmanageNodesWithFilter(
            DiscoveredNodeFilter filter, PagingLoadConfig config) throws ClientException {

        // Both the filter and the load config are required; if either is null, a general error is
        // thrown before any backend call. The GXT offset and limit map directly onto start index
        // and count. For example, offset 50 with limit 25 asks for 25 nodes starting at index 50,
        // sorted ascending on column 1.
        if ((filter != null) && (config != null)) {
            SortablePagingConfig<Integer> pagingConfig = new SortablePagingConfig<Integer>();
            pagingConfig.setStartIndex(config.getOffset());
            pagingConfig.setCount(config.getLimit());
            pagingConfig.setAsc(true);
            pagingConfig.setSortColumn(1);
            try {
                PagingResult<DiscoveredNode> result
                        = getNodeService().getDiscoveryADResult(filter, pagingConfig);

                // A null data list becomes an empty list, so the result bean always wraps a list
                // even when the backend sends none.
                if (result.getData() == null) {
                    result.setData(new ArrayList<DiscoveredNode>());
                }

                return new PagingLoadResultBean<DiscoveredNode>(result.getData(), result.getTotalCount(), result.getStartIndex());
            } catch (EdgeServiceFault exception) {
                // Backend faults keep their own error code through proccessServiceException. Any
                // other exception, including a null result, falls to the next catch and becomes
                // the general error code.
                logger.error("getUnmanageNodes()", exception);
                throw proccessServiceException(exception);
            } catch (Exception e) {
                logger.error("getUnmanageNodes()", e);
                throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
            }

        } else {
            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * A proxy is built only when the model asks for one; otherwise null goes to the backend. With
     * authentication required, the proxy carries the user name and password; without it, only
     * server and port. The model, and the proxy settings when the proxy is used, must be non-null.
     */
    @Override
    public List<MspReplicationDestination> getMspReplicationDestinations(String localFQDNName, RPSElevatedModel model) throws ClientException {
        HttpProxy clientHttpProxy = null;

        if (model.isUseProxy()) {
            ProxySettingsModel settingsModel = model.getProxySetting();

            if (settingsModel.getIsRequireAuth()) {
                clientHttpProxy = new HttpProxy(settingsModel.getProxyServer(),
                        settingsModel.getProxyPort(), settingsModel.getProxyUserName(),
                        settingsModel.getProxyPassword());
            } else {
                clientHttpProxy = new HttpProxy(settingsModel.getProxyServer(),
                        settingsModel.getProxyPort());
            }
        }

        try {
            return getServiceManagementService().getMspReplicationDestinations(localFQDNName, model.getRemoteServe(),
                    clientHttpProxy);
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }

    }

    /**
     * Fields are filled in order, and any exception stops the filling at that point. It is logged
     * without its stack trace, and the partly filled object is returned instead of an error. For
     * example, if loadApplianceSetting throws, host name, IP address, protocol and ports are set,
     * but every destination stays unset.
     */
    @Override
    public ApplianceDefaultSetting getApplianceDefaultSetting() throws ClientException{
        applianceDefaultSetting = new ApplianceDefaultSetting();
        try {
            EdgeRegistryInfo edgeRegistryInfo = CommonUtil.getApplicationRegistryInfo();
            applianceDefaultSetting.setHostName(CommonUtil.getHostName());//Get the default server name
            // The IP address is read first because the domain-qualified host name is resolved from
            // it by a reverse lookup.
            String ipAddress = getIpAddress();
            applianceDefaultSetting.setHostNameWithDomain(getHostNameWithDomian(ipAddress));//Get the HostName with domain info
            applianceDefaultSetting.setIpAddress(ipAddress);// Get ip address.

            // Protocol and console port are both parsed from the registry's console URL. A null
            // registry info object stops the method here through the catch.
            applianceDefaultSetting.setProtocol(ApplianceUIUtils.getProtocolByUrl(edgeRegistryInfo.getConsoleUrl()));
            applianceDefaultSetting.setConsolePort(ApplianceUIUtils.getPortByUrl(edgeRegistryInfo.getConsoleUrl()));
            // No agent registered on this machine gives no agent port; the appliance's own
            // settings below are read all the same.
            if (edgeRegistryInfo.getAgentUrl() != null) {
                applianceDefaultSetting.setAgentPort(ApplianceUIUtils.getPortByUrl(edgeRegistryInfo.getAgentUrl()));
            }

            // Properties.getProperty returns null for a key absent from the file, so the matching
            // field stays null rather than failing.
            Properties properties = ApplianceUtils.loadApplianceSetting();
            applianceDefaultSetting.setBackupDestination(properties.getProperty("backupDestination"));
            applianceDefaultSetting.setConcurrentActiveNodes(properties.getProperty("concurrentActiveNodes"));
            applianceDefaultSetting.setDataDestination(properties.getProperty("dataDestination"));
            applianceDefaultSetting.setIndexDestination(properties.getProperty("indexDestination"));
            applianceDefaultSetting.setHashDestination(properties.getProperty("hashDestination"));
            applianceDefaultSetting.setHashDestinationOnSSD(properties.getProperty("hashDestinationOnSSD"));
            applianceDefaultSetting.setDeduplicationBlockSize(properties.getProperty("deduplicationBlockSize"));
            applianceDefaultSetting.setHashMemoryAllocation(properties.getProperty("hashMemoryAllocation"));

            // Uses the size getDataStoreSize reports for the volume that holds the data
            // destination. A null data destination leads to an exception, which ends the filling
            // and is caught below.
            applianceDefaultSetting.setDataStoreFreeSize(this.getDataStoreSize(applianceDefaultSetting.getDataDestination()));
        } catch (Exception e) {
            logger.error("Properties read failed.");
        }

        return applianceDefaultSetting;
    }

    /**
     * The volume name is the path up to and including its first colon, so "D:\data" gives "D:",
     * and it matches a display name such as "d:" case-insensitively. A path without a colon gives
     * an empty name. Zero is returned when no volumes come back, when none match, or when
     * BrowserService throws ServiceException. A null path throws NullPointerException, which is
     * not caught here.
     */
    public long getDataStoreSize(String path) throws ClientException {
        try {
            String volumeName = path.substring(0, path.indexOf(":") + 1);
            Volume[] volumes = BrowserService.getInstance().getVolumes(true, path, null, null);
            if (volumes != null && volumes.length > 0) {
                for (int i = 0; i < volumes.length; i++) {
                    Volume volume = volumes[i];
                    if (volumeName.equalsIgnoreCase(volume.getDisplayName())) {
                        return volume.getSize();
                    }
                }
            } else {
                return 0l;
            }
        } catch (ServiceException e) {
            logger.error("[WzardServiceImpl]:getDataStoreSize failed." );
            return 0l;
        }
        return 0l;
    }

    @Override
    public List<String> changeWizardFinishedFlag() throws ClientException {
        List<String> list = new ArrayList<String>();
        try {
            ApplianceUtils.changeWizardFinishedForAppliance();
            HttpSession session = getSession();
            String applianceUserName = String.valueOf(session
                    .getAttribute("appliance.local.username"));
            String appliancePassword = String.valueOf(session
                    .getAttribute("appliance.local.password"));
            list.add(applianceUserName);
            list.add(appliancePassword);
        } catch (Exception e) {
            logger.error("[WizardServiceImpl] changeWizardFinishedFlag failed.", e);
        }
        return list;
    }

    @Override
    public List<DataStoreSettingInfo> getDataStoreSettingsByNodeId(int nodeId) throws ClientException {
        List<DataStoreSettingInfo> dsiLst = null;
        try {
            dsiLst = getService().getDataStoreListByNode(nodeId);
        } catch (EdgeServiceFault e) {
            logger.error("[WizardServiceImpl] getDataStoreSettingsByNodeId failed.", e);
            throw proccessServiceException(e);
        }
        return dsiLst;
    }

    /**
     * Any credentials the caller put in nodeInfo are replaced by the session's appliance account.
     * The result must hold at least two error codes, because indexes 0 and 1 are read without a
     * length check.
     */
    @Override
    public RegistrationNodeResult registerRpsNode(boolean failedReadRemoteRegistry, NodeRegistrationInfo nodeInfo)
            throws ClientException {
        HttpSession session = getSession();
        String applianceUserName = String.valueOf(session
                .getAttribute("appliance.local.username"));
        String appliancePassword = String.valueOf(session
                .getAttribute("appliance.local.password"));
        nodeInfo.setUsername(applianceUserName);
        nodeInfo.setPassword(appliancePassword);
        try {
            RegistrationNodeResult result = getRpsNodeService().registerRpsNode(failedReadRemoteRegistry, nodeInfo);
            String[] errors = result.getErrorCodes();
            // equals is called on the constant, so a null first code simply fails to match. A
            // duplicate registration is rejected with the host ID and the host edge server joined
            // by '#'.
            if (EdgeRpsServiceErrorCode.Node_RPS_Reg_Duplicate.equals(errors[0])) {
                throw new BusinessLogicException(errors[0], "Node_RPS_Reg_Duplicate", result.getHostID() + "#" + nodeInfo.getNodeInfo().getHostEdgeServer());
            }
            // Raw codes go to errorCodes2 and their translated messages go to errorCodes; null or
            // empty codes leave their slot null. For example, codes {"X", ""} end as errorCodes2
            // {"X", null} and errorCodes {message for "X", null}.
            String[] errorMessages = new String[2];
            String[] errorCodeValues = new String[2];
            if (errors[0] != null && errors[0].length() > 0) {
                errorMessages[0] = getErrorMessage(errors[0]);
                errorCodeValues[0] = errors[0];
            }
            if (errors[1] != null && errors[1].length() > 0) {
                errorMessages[1] = getErrorMessage(errors[1]);
                errorCodeValues[1] = errors[1];
            }
            result.setErrorCodes2(errorCodeValues);
            result.setErrorCodes(errorMessages);
            return result;
        } catch (EdgeServiceFault exception) {
            logger.error("[WizardServiceImpl]registerRpsNode(int)", exception);
            throw proccessServiceException(exception);
        } catch (Exception e) {
            // The generic catch also catches the BusinessLogicException thrown above, so it is
            // rethrown unchanged here. Anything else is logged and becomes the general RPS error
            // code.
            if (e instanceof BusinessLogicException) {
                throw (BusinessLogicException) e;
            } else {
                logger.error("[WizardServiceImpl] registerRpsNode(int)", e);
                throw generateExceptionFromUI(EdgeRpsServiceErrorCode.Common_Service_General);
            }
        }

    }

    @Override
    public String saveDataStoreSetting(DataStoreSettingInfo settingInfo) throws ClientException {
        // The session account is written into the common data-store settings and into the user and
        // password of the data, index and hash stores. Both the common and the dedupe setting
        // objects must be non-null before the backend call.
        HttpSession session = getSession();
        String applianceUserName = String.valueOf(session
                .getAttribute("appliance.local.username"));
        String appliancePassword = String.valueOf(session
                .getAttribute("appliance.local.password"));
        DataStoreCommonInfo commonInfo = settingInfo.getDSCommSetting();
        commonInfo.setUser(applianceUserName);
        commonInfo.setPassword(appliancePassword);
        DedupSettingInfo dedupeSetting = settingInfo.getGDDSetting();
        dedupeSetting.setDataStoreUser(applianceUserName);
        dedupeSetting.setDataStorePassword(appliancePassword);
        dedupeSetting.setIndexStoreUser(applianceUserName);
        dedupeSetting.setIndexStorePassword(appliancePassword);
        dedupeSetting.setHashStoreUser(applianceUserName);
        dedupeSetting.setHashStorePassword(appliancePassword);
        try {
            return getService().saveDataStoreSetting(settingInfo);

        } catch (EdgeServiceFault e) {
            logServiceFault(e, "saveDataStoreSetting");
            throw proccessServiceException(e);
        }
    }

    /**
     * Logs at info level and needs getFaultInfo() to be non-null; the caller then converts the
     * fault.
     */
    private void logServiceFault(EdgeServiceFault e, String methodInfo) {
        logger.info(methodInfo + " failed, error code = "
                + e.getFaultInfo().getCode() + ", error message = "
                + e.getFaultInfo().getMessage());
    }

    /**
     * Returns the local host's address, or an empty string if resolving the local host throws.
     */
    private String getIpAddress() {//get the ip address
        InetAddress addr;
        try {
            addr = InetAddress.getLocalHost();
            return addr.getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Reverse-resolves the given address text to a host name and returns an empty string if the
     * lookup throws.
     */
    private String getHostNameWithDomian(String ipAdress) {//Get the host name with domain
        try {
            InetAddress address = InetAddress.getByName(ipAdress);
            return address.getHostName();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onWizardConfigFinished(final String anotherConsoleUrl) throws ClientException {
        // Storing the URL comes first, and a failure there skips stopping the services. Any
        // failure is only logged, so the client sees success either way.
        try {
            // 1. store the url to file
            storeAnotherConsoleUrlToFile(anotherConsoleUrl);
            // 2. stop local console services
            stopLocalConsoleServices();
        } catch (Exception e) {
            logger.error("The job after wizard config finished failed.", e);
        }
    }

    private void storeAnotherConsoleUrlToFile(final String anotherConsoleUrl) throws Exception {
        ApplianceUtils.storeAnotherConsoleUrl(anotherConsoleUrl);
    }

    /**
     * Each service is first set to disabled and then stopped, the console service before its SQL
     * Server instance. Runtime.exec starts each command and returns without waiting for it to end
     * or reading its exit code, so a command may still be running when the next one starts.
     */
    private void stopLocalConsoleServices() throws Exception {
        List<String> disableServicesCmds = new ArrayList<String>();
        // Disable and stop the console service and its SQL Server instance
        disableServicesCmds.add("sc config CAARCAppSvc start= disabled");
        disableServicesCmds.add("net stop CAARCAppSvc");
        disableServicesCmds.add("sc config MSSQL$MIMENEX_APP start= disabled");
        disableServicesCmds.add("net stop MSSQL$MIMENEX_APP");
        for (String cmd : disableServicesCmds) {
            logger.info("Stop Console related web services, the command is: " + cmd);
            Runtime.getRuntime().exec(cmd, null, null);
        }
    }

    @Override
    public List<Node> getNodeListByIds(List<Integer> nodeIds) throws ClientException {
        try {
            // Passes the IDs straight to the node service and returns its list unchanged.
            return getNodeService().getNodeListByIDs(nodeIds);
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<Integer> createUnifiedPolicy(List<UnifiedPolicy> policies) throws ClientException {
        try {
            IPolicyManagementService policyManService;
            List<Integer> policyIds = new ArrayList<Integer>();
            for (UnifiedPolicy policy : policies) {

                fillAccountForRps(policy);
                fillAgentDeploySetting(policy);

                policyManService = this.getServiceManagementService();
                int policyId = policyManService.createUnifiedPolicy(policy);
                policyIds.add(policyId);
            }
            return policyIds;
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<Integer> createUnifiedPolicys(List<UnifiedPolicy> policies) throws ClientException {
        try {
            IPolicyManagementService policyManService;
            List<Integer> policyIds = new ArrayList<Integer>();
            for (UnifiedPolicy policy : policies) {

                policyManService = this.getServiceManagementService();
                int policyId = policyManService.createUnifiedPolicy(policy);
                policyIds.add(policyId);
            }
            return policyIds;
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public GatewayEntity getCurrentGateWayForAppliance() throws ClientException {
        try {
            List<GatewayEntity> gatewayEntities = getService().getAllValidGateways();
            if (gatewayEntities == null || gatewayEntities.isEmpty()) {
                return null;
            }
            return gatewayEntities.get(0);
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public ExpConfigPlanModel clonePlanModel(
            ExpConfigPlanModel planModel)
            throws ClientException {
        return planModel;

    }

}
