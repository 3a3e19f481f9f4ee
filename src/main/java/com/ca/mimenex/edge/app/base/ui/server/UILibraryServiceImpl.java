/*
 * Serves the web UI's remote calls on the server side. Most methods fetch a backend service object
 * from getServiceClient, cast it to the needed interface and pass the call on. An EdgeServiceFault
 * becomes a client exception through proccessServiceException, and in many methods any other
 * failure becomes a general error code. Alongside this it keeps two local files: an XML list of
 * external components, created in init and rebuilt from registry data by refreshLocalAppComponent,
 * and a preferences properties file. It also reads and ends the HTTP session, filters patch lists
 * by installed applications, and turns browse results into FileModel lists. init must run before
 * the component methods, because it sets componentFile.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.mimenex.edge.util.ClipboardUtils;
import com.mimenex.edge.util.WindowsRegistryUtils;
import com.ca.arcflash.common.StringUtil;
import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.PatchInfoModel;
import com.ca.arcflash.ui.client.model.VolumeModel;
import com.ca.arcflash.webservice.data.NetworkPath;
import com.ca.arcflash.webservice.data.PM.PMResponse;
import com.ca.arcflash.webservice.data.browse.FileFolderItem;
import com.ca.arcflash.webservice.data.browse.Folder;
import com.ca.arcflash.webservice.data.browse.Volume;
import com.ca.arcflash.webservice.service.RegConstants;
import com.ca.mimenex.edge.app.base.common.EdgeCommonUtil;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.sso.SSOSessionManager;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.model.ExternalComponent;
import com.ca.mimenex.edge.app.base.ui.client.model.SessionInfo;
import com.ca.mimenex.edge.app.base.ui.client.service.UILibraryService;
import com.ca.mimenex.edge.app.base.ui.server.servlet.SessionConstants;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.util.WindowsRegistry;
import com.ca.mimenex.edge.app.base.webservice.EdgeWebServiceContext;
import com.ca.mimenex.edge.app.base.webservice.IEdgeApmForD2D;
import com.ca.mimenex.edge.app.base.webservice.IEdgeApmForEdge;
import com.ca.mimenex.edge.app.base.webservice.IEdgeCommonService;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.ApmResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.EdgePatchType;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplianceUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeAppInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeApplicationType;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgePreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeRegistryInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSDataStoreService;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSNodeService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpSession;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import org.apache.log4j.Logger;

public class UILibraryServiceImpl extends BaseServiceImpl implements UILibraryService {

    private static final long serialVersionUID = -6740518521215872790L;

    private static final org.apache.log4j.Logger logger = Logger.getLogger(UILibraryServiceImpl.class);

    /**
     * Path of the XML file holding the external components. It stays null until init sets it, and
     * refreshLocalAppComponent, loadExternalComponents and saveComponents all read and write
     * through it.
     */
    private String componentFile = null;
    /**
     * Taken from the servlet init parameter. It only decides where componentFile is placed; the
     * preferences path uses the running application's type instead.
     */
    private EdgeApplicationType edgeApplicationType = null;

    /**
     * Casts the same service object that getRpsNodeService casts, so the object returned by
     * getServiceClient must implement whichever interface the caller needs. Otherwise a
     * ClassCastException is thrown, which the data store wrappers below do not translate.
     */
    private IRPSDataStoreService getDataStoreService() throws EdgeServiceFault {
        return (IRPSDataStoreService) getServiceClient().getService();
    }

    private IRPSNodeService getRpsNodeService() throws EdgeServiceFault {
        return (IRPSNodeService) getServiceClient().getService();
    }

    @Override
    public void init(ServletConfig config) throws ServletException {
        super.init(config);
        // Enum.valueOf matches the parameter text exactly and is case sensitive. A missing
        // parameter (null) or an unknown name makes it throw, which aborts servlet initialisation.
        edgeApplicationType =
                EdgeApplicationType.valueOf(EdgeApplicationType.class,
                        config.getInitParameter("EdgeApplicationType"));
        if (edgeApplicationType != null) {
            // The file name is appended with no separator, so the folder string has to carry its
            // own trailing separator.
            componentFile = CommonUtil.getConfigurationFolder(edgeApplicationType) + "Components.xml";
        } else {
            componentFile = config.getServletContext().getRealPath("WEB-INF\\Components.xml");
        }

        File file = new File(componentFile);
        // Writes an empty component list when no file exists, so a later read and unmarshal finds
        // a valid document. saveComponents only logs a failed write, so init still completes if
        // this write fails.
        if (!file.exists()) {
            saveComponents(new ExternalComponents());
        }
    }

    /**
     * Reconciles the stored component list with the registry for every application type except the
     * one running here. A type with no registry info or no app path loses its entry. A type whose
     * entry is flagged user-deleted is left as stored. Every other installed type gets a fresh
     * entry that replaces any old one. The result is then written back. A read or unmarshal
     * failure is not caught and propagates to the caller.
     */
    public void refreshLocalAppComponent() throws Exception {
        String componentContents = CommonUtil.readFileAsString(componentFile);
        ExternalComponents externalComponents =
                (ExternalComponents) CommonUtil.unmarshal(componentContents, ExternalComponents.class);

        EdgeApplicationType[] appTypes = EdgeApplicationType.values();

        // Used in the component URLs if the local host name cannot be resolved; the lookup error
        // is only logged.
        String localName = "localhost";
        try {
            InetAddress localHost = InetAddress.getLocalHost();
            localName = localHost.getHostName();
        } catch (UnknownHostException e) {
            logger.error(e.getMessage(), e);
        }

        for (EdgeApplicationType appType : appTypes) {
            if (appType != EdgeWebServiceContext.getApplicationType()) {
                EdgeRegistryInfo regInfo = CommonUtil.getApplicationRegistryInfo(appType);
                // Not installed: any stale entry for this type is dropped, and no new one is
                // built.
                if (regInfo == null || regInfo.getAppPath() == null) {
                    if (externalComponents.getComponents().containsKey(appType.name())) {
                        externalComponents.getComponents().remove(appType.name());
                    }
                    continue;
                } else {
                    // An entry flagged isUserDeleted is kept exactly as stored, and no fresh entry
                    // replaces it.
                    if (externalComponents.getComponents().containsKey(appType.name())
                            && externalComponents.getComponents().get(appType.name()).isUserDeleted()) {
                        continue;
                    }
                }

                ExternalComponent component = new ExternalComponent();
                component.setUrl(EdgeCommonUtil.getEdgeWebServiceProtocol() + "://" + localName + ":"
                        + EdgeCommonUtil.getEdgeWebServicePort() + CommonUtil.getApplicationContextPath(appType));
                component.setEdgeApplicationType(appType);
                component.setNeedParameter(true);
                // The uuid equals the map key, the enum name, so there is at most one entry per
                // application type, and put overwrites the previous one.
                component.setUuid(appType.name());

                externalComponents.getComponents().put(appType.name(), component);
            }
        }

        saveComponents(externalComponents);
    }

    @Override
    public SessionInfo getSessionInfo() throws ClientException {
        logger.debug("getSessionInfo() - start");

        try {
            HttpSession session = getThreadLocalRequest().getSession();
            SessionInfo sessionInfo = new SessionInfo();
            sessionInfo.setUsername((String) session.getAttribute(SessionConstants.SERVICE_USERNAME));
            sessionInfo.setHostname((String) session.getAttribute(SessionConstants.SERVICE_SERVICE_HOST));
            sessionInfo.setPort((Integer) session.getAttribute(SessionConstants.SERVICE_SERVICE_PORT));
            sessionInfo.setDomain((String) session.getAttribute(SessionConstants.SERVICE_DOMAIN));

            logger.debug("getSessionInfo() - end");
            return sessionInfo;
        } catch (Exception e) {
            logger.error("getSessionInfo(String)", e);

            throw new BusinessLogicException();
        }
    }

    @Override
    public void logout() throws ClientException {
        logger.debug("logout() - start");

        HttpSession session = getThreadLocalRequest().getSession();
        // The id is read before invalidate, because getId on an invalidated session throws
        // IllegalStateException. The id is still needed afterwards to remove the SSO session.
        String sessionId = session.getId();
        session.invalidate();
        deleteWSO2Cookie();
        SSOSessionManager.removeSSOSession(sessionId);
        logger.debug("logout() - end");
    }

    /**
     * delete the cookie
     */
    private void deleteWSO2Cookie() {
        // An empty cookie with max age 0 and path "/" tells the browser to drop its commonAuthId
        // cookie. The path has to match the one the cookie was set with, or the browser keeps it.
        Cookie cookie = new Cookie("commonAuthId", "");
        cookie.setPath("/");
        cookie.setMaxAge(0);
        this.getThreadLocalResponse().addCookie(cookie);
    }

    /**
     * Returns the file's current contents unmarshalled, without reconciling them against the
     * registry. Read and parse errors propagate.
     */
    public ExternalComponents loadExternalComponents() throws Exception {
        String componentContents = CommonUtil.readFileAsString(componentFile);
        ExternalComponents externalComponents =
                (ExternalComponents) CommonUtil.unmarshal(componentContents, ExternalComponents.class);

        return externalComponents;
    }

    /**
     * Overwrites the component file with the marshalled XML. A failure is only logged, so callers
     * cannot tell whether the write succeeded.
     */
    private void saveComponents(ExternalComponents components) {
        try {
            CommonUtil.saveStringToFile(CommonUtil.marshal(components), componentFile);
        } catch (Exception ex) {
            logger.error("failed to save external component file", ex);
        }
    }

    @Override
    public EdgeVersionInfo getVersionInfo() throws ClientException {

        try {

            return ((IEdgeCommonService) getServiceClient().getService()).getVersionInformation();
        } catch (EdgeServiceFault exception) {
            logger.error("getASBUSetting()", exception);
            throw proccessServiceException(exception);
        } catch (Exception e) {
            logger.error("getASBUSetting()", e);

            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public PatchInfoEdge[] getPatchInfoesEdge() throws ClientException {
        try {
            IEdgeApmForEdge manager = (IEdgeApmForEdge) this.getServiceClient().getService();
            PatchInfoEdge[] patchInfos = manager.getPatchInfoesEdge();
            if (patchInfos == null || patchInfos.length == 0) {
                return patchInfos;
            }
            List<PatchInfoEdge> result = new ArrayList<PatchInfoEdge>();
            for (PatchInfoEdge patch : patchInfos) {
                if (isAPPInstalled(patch.getPatchType())) {
                    result.add(patch);
                }

            }
            return result.toArray(new PatchInfoEdge[0]);
        } catch (EdgeServiceFault e) {
            logger.error("getPatchInfoEdge failed, " + e.getMessage());
            throw proccessServiceException(e);
        } catch (Throwable e) {
            logger.error("getPatchInfoEdge failed, " + e.getMessage());
            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * Common patches always pass and unknown types never do. The other types pass when their
     * application has registry info with a non-null app path, the same test
     * refreshLocalAppComponent uses. A null patchType makes the switch throw NullPointerException.
     */
    private boolean isAPPInstalled(EdgePatchType patchType) {
        EdgeRegistryInfo appInfo;
        switch (patchType) {
        case PATCH_COMMON:
            return true;
        case PATCH_CM:
            appInfo = CommonUtil.getApplicationRegistryInfo(EdgeApplicationType.CentralManagement);
            return appInfo != null && appInfo.getAppPath() != null;
        case PATCH_VCM:
            appInfo = CommonUtil.getApplicationRegistryInfo(EdgeApplicationType.VirtualConversionManager);
            return appInfo != null && appInfo.getAppPath() != null;
        case PATCH_VSPHERE:
            appInfo = CommonUtil.getApplicationRegistryInfo(EdgeApplicationType.vShpereManager);
            return appInfo != null && appInfo.getAppPath() != null;
        case PATCH_REPORT:
            appInfo = CommonUtil.getApplicationRegistryInfo(EdgeApplicationType.Report);
            return appInfo != null && appInfo.getAppPath() != null;
        default:
            return false;
        }
    }

    @Override
    public int installPatchEdge() throws ClientException {
        try {
            IEdgeApmForEdge manager = (IEdgeApmForEdge) this.getServiceClient().getService();
            // The backend's integer result is returned unchanged.
            return manager.installPatchEdge();
        } catch (EdgeServiceFault e) {
            logger.error("installPatch failed, " + e.getMessage());
            throw proccessServiceException(e);
        } catch (Throwable e) {
            logger.error("installPatch failed, " + e.getMessage());
            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public PatchInfoModel checkNewPatchD2D() throws ClientException {
        PatchInfoModel patchInfo = new PatchInfoModel();

        try {
            IEdgeApmForD2D manager = (IEdgeApmForD2D) this.getServiceClient().getService();
            PMResponse pmResponse = manager.SubmitAPMRequestD2D(101);// check-patch request type

            if (pmResponse.getM_iResponseError() != 0) {
                patchInfo.setError_Status(pmResponse.getM_iResponseError());
            } else if (pmResponse.isIsRequestFailed()) {
                patchInfo.setError_Status(100);
                patchInfo.setErrorMessage(pmResponse.getM_ErrorMessage());
            } else {
                patchInfo.setError_Status(0);
            }

            return patchInfo;
        } catch (EdgeServiceFault e) {
            logger.error("checkNewPatchD2D failed, " + e.getMessage());
            throw proccessServiceException(e);
        } catch (Throwable e) {
            logger.error("checkNewPatchD2D failed, " + e.getMessage());
            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public EdgeAppInfo getAppInformation() throws ClientException {
        try {
            EdgeAppInfo info = ((IEdgeCommonService) getServiceClient().getService()).getAppInformation();
            info.setPreferences(getPreferences());
            if (info.getAppHostName() == null || "".equals(info.getAppHostName())) {
                info.setAppHostName(getHostName());
            }

            return info;
        } catch (EdgeServiceFault e) {
            logger.error("getAppInformation()", e);
            throw proccessServiceException(e);
        } catch (Exception e) {
            logger.error("getAppInformation()", e);

            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public EdgePreferenceConfigInfo getPreferenceInformation() throws ClientException {
        try {
            return ((IEdgeCommonService) getServiceClient().getService()).getPreferenceInformation();
        } catch (EdgeServiceFault e) {
            logger.error("getPreferenceInformation()", e);
            throw proccessServiceException(e);
        } catch (Exception e) {
            logger.error("getPreferenceInformation()", e);
            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public String getHostName() throws ClientException {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (Throwable e) {

        }
        return "";
    }

    @Override
    public boolean isPatchInstallFinish() throws ClientException {
        try {
            BaseWebServiceClientProxy serviceClient = getServiceClient();
            if (serviceClient == null) {
                return true;
            }
        } catch (EdgeServiceFault e) {
            return true;
        }
        return false;
    }

    private ExternalLinks getExternalLinksForInternal(String language, String country) throws ClientException {
        try {
            return ((IEdgeCommonService) getServiceClient().getService()).getExternalLinksForInternal(language, country);
        } catch (EdgeServiceFault exception) {
            logger.error("getExternalLinksForInternal()", exception);
            throw proccessServiceException(exception);
        } catch (Exception e) {
            logger.error("getExternalLinksForInternal()", e);
            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public ExternalLinks getExternalLinks(String language, String country) throws ClientException {
        return getExternalLinksForInternal(language, country);
    }

    @Override
    public ApmResponse[] checkUpdateEdge() throws ClientException {
        try {
            IEdgeApmForEdge manager = (IEdgeApmForEdge) this.getServiceClient().getService();
            return manager.checkUpdateEdge();
        } catch (EdgeServiceFault e) {
            logger.error("checkUpdateEdge failed, " + e.getMessage());
            throw proccessServiceException(e);
        } catch (Throwable e) {
            logger.error("checkUpdateEdge failed, " + e.getMessage());
            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    /**
     * JAXB root of the component file. Field access means the components map itself is what gets
     * marshalled and unmarshalled.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlRootElement(name = "ExternalComponents")
    public static class ExternalComponents {

        /**
         * A LinkedHashMap keeps insertion order, so entries are written back in the order they
         * were added.
         */
        private Map<String, ExternalComponent> components = new LinkedHashMap<String, ExternalComponent>();

        public Map<String, ExternalComponent> getComponents() {
            return components;
        }

        /**
         * Copies the argument into a new LinkedHashMap, so later changes to the caller's map are
         * not seen. A null argument throws NullPointerException.
         */
        public void setComponents(Map<String, ExternalComponent> components) {
            this.components = new LinkedHashMap<String, ExternalComponent>(components);
        }

    }

    /**
     * Located in the configuration folder of the application running in this context, under the
     * fixed name "Preferences.properties".
     */
    private String getPreferenceFilePath() {
        String configFolder = CommonUtil.getConfigurationFolder(EdgeWebServiceContext.getApplicationType());
        return configFolder + "Preferences" + ".properties";
    }

    /**
     * A missing file gives an empty map. A read failure is logged, and whatever was loaded before
     * it is returned. The Properties entries are copied into a plain HashMap of strings.
     */
    private Map<String, String> getPreferences() throws ClientException {
        Properties properties = new Properties();

        FileInputStream fis = null;
        try {
            File file = new File(this.getPreferenceFilePath());
            if (file.exists()) {
                fis = new FileInputStream(file);
                properties.load(fis);
            }
        } catch (Exception e) {
            logger.error("Get preferences failed.", e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    logger.error("Close preference file failed.", e);
                }
            }
        }

        Map<String, String> preferences = new HashMap<String, String>();
        for (String key : properties.stringPropertyNames()) {
            preferences.put(key, properties.getProperty(key));
        }

        return preferences;
    }

    @Override
    public void savePreferences(Map<String, String> preferences) throws ClientException {
        Properties properties = new Properties();
        for (Map.Entry<String, String> entry : preferences.entrySet()) {
            properties.setProperty(entry.getKey(), entry.getValue());
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(this.getPreferenceFilePath());
            properties.store(fos, null);
        } catch (Exception e) {
            logger.error("Save preferences failed.", e);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    logger.error("Close preference file failed.", e);
                }
            }
        }

    }

    @Override
    public void createFolder(
            int nodeID,
            NodeRegistrationInfo rpsInfo,
            String parentPath,
            String subDir,
            String username,
            String password) throws ClientException {
        try {
            getDataStoreService().createFolder(nodeID, rpsInfo, parentPath, subDir, username, password);
        } catch (EdgeServiceFault e) {
            logger.error("getLogList()", e);
            throw proccessServiceException(e);
        }
    }

    @Override
    public void cutAllRemoteConnections(int nodeID, NodeRegistrationInfo rpsInfo) throws ClientException {
        try {
            getDataStoreService().cutAllRemoteConnections(nodeID, rpsInfo);
        } catch (EdgeServiceFault e) {
            logger.error("getLogList()", e);
            throw proccessServiceException(e);
        }
    }

    @Override
    public long validateDestOnly(
            int nodeID,
            NodeRegistrationInfo rpsInfo,
            String path,
            String domain,
            String user,
            String pwd,
            int mode) throws ClientException {
        try {
            return getDataStoreService().validateDestOnly(nodeID, rpsInfo, path, domain, user, pwd, mode);
        } catch (EdgeServiceFault e) {
            logger.error("getLogList()", e);
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<NetworkPath> getMappedNetworkPath(int nodeID) throws ClientException {
        try {
            return getRpsNodeService().getMappedNetworkPath(nodeID);
        } catch (EdgeServiceFault e) {
            logger.error("getMappedNetworkPath()", e);
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<FileModel> getVolumes(int nodeID, NodeRegistrationInfo rpsInfo, int browseClient) throws ClientException {
        logger.debug("getVolumes() enter");

        try {

            Volume[] volumes = getDataStoreService().getVolumes(nodeID, rpsInfo, browseClient);

            if (volumes == null) {
                return null;
            }

            List<FileModel> modelList = new ArrayList<FileModel>();
            for (int i = 0; i < volumes.length; i++) {
                modelList.add(ConvertToVolumeModel(volumes[i]));
            }

            logger.debug("volumes:" + StringUtil.convertList2String(modelList));

            logger.debug("getVolumes() end");
            return modelList;
        } catch (EdgeServiceFault e) {
            logger.error("getLogList()", e);
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<FileModel> getFileItems(
            int nodeID,
            NodeRegistrationInfo rpsInfo,
            String inputFolder,
            String username,
            String password,
            boolean bIncludeFiles,
            int browseClient) throws ClientException {
        try {

            FileFolderItem item =
                    getDataStoreService().getFileItems(nodeID, rpsInfo, inputFolder, username, password, bIncludeFiles,
                            browseClient);

            if (item == null) {
                return null;
            }

            return ConvertToFileModelList(item, bIncludeFiles);
        } catch (EdgeServiceFault e) {
            logger.error("getLogList()", e);
            throw proccessServiceException(e);
        }
    }

    @SuppressWarnings("deprecation")
    private FileModel ConvertToVolumeModel(Volume vol) {
        VolumeModel m = new VolumeModel();
        m.setGUID(vol.getGuid());
        m.setName(vol.getName());
        m.setPath(vol.getName());
        m.setType(vol.getType());
        m.setTotalSize(vol.getSize());
        m.setFreeSize(vol.getFreeSize());
        m.setLayout(vol.getLayOut());
        m.setFileSysType(vol.getFsType());
        m.setStatus(vol.getStatus());
        m.setSubStatus(vol.getSubStatus());
        m.setIsShow(vol.getIsShow());
        m.setMsgID(vol.getMsgID());
        m.setDisplayName(vol.getDisplayName());
        m.setIsdeduped(vol.getIsDeduped());
        if (vol.getIsEmpty() == null) {
            m.setIsEmpty(false);
        } else {
            m.setIsEmpty(vol.getIsEmpty().equals("1"));
        }

        return m;
    }

    /**
     * Null folder or file arrays are skipped rather than failing. Files are added only when
     * includeFiles is true, after all folders.
     */
    private List<FileModel> ConvertToFileModelList(FileFolderItem item, boolean includeFiles) {
        List<FileModel> modelList = new ArrayList<FileModel>();

        if (item.getFolders() != null) {
            for (int i = 0; i < item.getFolders().length; i++) {
                modelList.add(ConvertToModel(item.getFolders()[i]));
            }
        }

        if (includeFiles && item.getFiles() != null) {
            for (int i = 0; i < item.getFiles().length; i++) {
                modelList.add(ConvertToModel(item.getFiles()[i]));
            }
        }

        return modelList;
    }

    /**
     * A folder whose path is the empty string gets type 7, the same value files get; any other
     * folder gets 6. A null path throws NullPointerException.
     */
    private FileModel ConvertToModel(Folder folder) {
        FileModel m = new FileModel();
        m.setName(folder.getName());
        m.setPath(folder.getPath());

        if (folder.getPath().equals("")) {
            m.setType(7);
        } else {
            m.setType(6);
        }

        return m;
    }

    /**
     * Files always get type 7.
     */
    private FileModel ConvertToModel(com.ca.arcflash.webservice.data.browse.File file) {
        FileModel m = new FileModel();
        m.setName(file.getName());
        m.setPath(file.getPath());
        m.setType(7);
        return m;
    }

    @Override
    public Date getCurrentTime() throws ClientException {
        return new Date();
    }

    @Override
    public Boolean needStartWizard() throws ClientException {
        String c_userName;
        String c_domain;
        String c_password;
        HttpSession session = getThreadLocalRequest().getSession();
        c_userName = (String) session.getAttribute(SessionConstants.SERVICE_USERNAME);
        c_domain = (String) session.getAttribute(SessionConstants.SERVICE_DOMAIN);
        c_password = (String) session.getAttribute(SessionConstants.SERVICE_PASSWORD);

        try {

            return ((IEdgeCommonService) getServiceClient().getService()).IsApplianceNotConfig(c_domain, c_userName,
                    c_password);
        } catch (EdgeServiceFault exception) {
            logger.error("needStartWizard()", exception);
            throw proccessServiceException(exception);
        } catch (Exception e) {
            logger.error("needStartWizard()", e);

            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public boolean isD2DInstalled() throws ClientException {
        boolean installed = true;
        try {
            WindowsRegistry registry = new WindowsRegistry();

            int handle = registry.openKey(RegConstants.REGISTRY_INSTALLPATH);
            String installPath = registry.getValue(handle, "Path");
            registry.closeKey(handle);

            if (installPath != null) {
                installed = true;
            } else {
                installed = false;
            }
        } catch (Exception e) {
            logger.info("getD2DInstallPath failed", e);
        }

        return installed;
    }

    @Override
    public void applianceFactoryReset(boolean preserve, boolean autoReboot) throws ClientException {
        try {
            ((IEdgeCommonService) getServiceClient().getService()).ApplianceFactoryReset(preserve, autoReboot);
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public String getConsoleHostName() throws ClientException {
        try {
            return ((IEdgeCommonService) getServiceClient().getService()).getConsoleHostName();
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public String getWSO2LoginURL() throws ClientException {
        return WindowsRegistryUtils.getWSO2Url();
    }

    @Override
    public String getOriginalApplianceVersion() throws ClientException {
        return ApplianceUtils.getOriginalApplianceVersion();
    }

    @Override
    public boolean isAppliance() throws ClientException {
        return ApplianceUtils.isAppliance();
    }

    @Override
    public String getClipboardText() throws ClientException {
        return ClipboardUtils.getClipboardText();
    }

    @Override
    public void setClipboardText(String text) throws ClientException {
        ClipboardUtils.setClipboardText(text);
    }

    @Override
    public boolean isExchangeGRTFuncEnabled() {
        boolean result = false;

        try {
            String envValue = System.getenv("ARCUDP_EN_EXGRT");
            if (null == envValue) {
                return result;
            }

            result = Boolean.TRUE.toString().equalsIgnoreCase(envValue);
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return result;
    }
}
