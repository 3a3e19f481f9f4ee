/*
 * Declares the general UI RPC contract served at service/uicontrolsservice. It covers the session,
 * logout and preferences, version and patch or update checks, app and host details, and browsing,
 * creating and validating paths on a node. It also covers appliance-level actions such as factory
 * reset and clipboard transfer. Every method except isExchangeGRTFuncEnabled declares
 * ClientException. The node file methods share a leading productType and NodeRegistrationInfo
 * pair.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.PatchInfoModel;
import com.ca.arcflash.webservice.data.NetworkPath;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.model.SessionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.ApmResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeAppInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgePreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Date;
import java.util.List;
import java.util.Map;

@RemoteServiceRelativePath("service/uicontrolsservice")
public interface UILibraryService
  extends RemoteService
{
  /**
   * Fails with ClientException instead of returning partial data.
   */
  SessionInfo getSessionInfo()
    throws ClientException;
  
  void logout()
    throws ClientException;
  
  EdgeVersionInfo getVersionInfo()
    throws ClientException;
  
  PatchInfoModel checkNewPatchD2D()
    throws ClientException;
  
  /**
   * Returns an array rather than a List, so the async callback is typed PatchInfoEdge[] as well.
   */
  PatchInfoEdge[] getPatchInfoesEdge()
    throws ClientException;
  
  /**
   * The int result is boxed to Integer on the async side.
   */
  int installPatchEdge()
    throws ClientException;
  
  EdgeAppInfo getAppInformation()
    throws ClientException;
  
  EdgePreferenceConfigInfo getPreferenceInformation()
    throws ClientException;
  
  String getHostName()
    throws ClientException;
  
  boolean isPatchInstallFinish()
    throws ClientException;
  
  /**
   * Takes language and country separately, so callers pass both parts of a locale.
   */
  ExternalLinks getExternalLinks(String language, String country)
    throws ClientException;
  
  ApmResponse[] checkUpdateEdge()
    throws ClientException;
  
  void savePreferences(Map<String, String> preferences)
    throws ClientException;
  
  /**
   * Like the four methods after it, this leads with productType and NodeRegistrationInfo. Path and
   * credentials follow, and then browseFiles and fileType.
   */
  List<FileModel> getFileItems(int productType, NodeRegistrationInfo nodeInfo, String path, String userName, String password, boolean browseFiles, int fileType)
    throws ClientException;
  
  List<FileModel> getVolumes(int productType, NodeRegistrationInfo nodeInfo, int volumeType)
    throws ClientException;
  
  /**
   * Returns nothing, so failure to create the folder is reported only through ClientException.
   */
  void createFolder(int productType, NodeRegistrationInfo nodeInfo, String parentPath, String userName, String password, String folderName)
    throws ClientException;
  
  void cutAllRemoteConnections(int productType, NodeRegistrationInfo nodeInfo)
    throws ClientException;
  
  /**
   * Returns a long, which the async side delivers as Long.
   */
  long validateDestOnly(int productType, NodeRegistrationInfo nodeInfo, String path, String domain, String userName, String password, int mode)
    throws ClientException;
  
  Date getCurrentTime()
    throws ClientException;
  
  List<NetworkPath> getMappedNetworkPath(int productType)
    throws ClientException;
  
  /**
   * Returns a Boolean object, so the value can be null, and unboxing a null result throws
   * NullPointerException.
   */
  Boolean needStartWizard()
    throws ClientException;
  
  /**
   * Returns a primitive boolean, so unlike needStartWizard the result is never null.
   */
  boolean isD2DInstalled()
    throws ClientException;
  
  /**
   * The two flags are passed straight through in this order: preserveData first, then reboot.
   */
  void applianceFactoryReset(boolean preserveData, boolean reboot)
    throws ClientException;
  
  String getWSO2LoginURL()
    throws ClientException;
  
  String getOriginalApplianceVersion()
    throws ClientException;
  
  boolean isAppliance()
    throws ClientException;
  
  String getConsoleHostName()
    throws ClientException;
  
  /**
   * The clipboard text is read through the server, not the browser.
   */
  String getClipboardText()
    throws ClientException;
  
  void setClipboardText(String text)
    throws ClientException;
  
  /**
   * Declares no ClientException, so that checked exception cannot be thrown from this call.
   */
  boolean isExchangeGRTFuncEnabled();
}
