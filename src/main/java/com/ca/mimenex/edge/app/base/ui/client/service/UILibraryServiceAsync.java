/*
 * Callback form of the general UI contract. Each synchronous method has a void counterpart here
 * that takes the same parameters in the same order, followed by an AsyncCallback typed with the
 * boxed return type, or Void when nothing is returned. GWT pairs the methods by name and
 * signature, so their order here does not have to follow the synchronous interface.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.arcflash.ui.client.model.PatchInfoModel;
import com.ca.arcflash.webservice.data.NetworkPath;
import com.ca.mimenex.edge.app.base.ui.client.model.SessionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.ApmResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeAppInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgePreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Unlike the gateway, log-collection, login and VCM async interfaces, this declares no shared
 * INSTANCE. A proxy comes from GWT.create(UILibraryService.class).
 */
public abstract interface UILibraryServiceAsync
{
  public abstract void getSessionInfo(AsyncCallback<SessionInfo> callback);
  
  /**
   * onSuccess receives null once logout completes, and any ClientException arrives through
   * onFailure.
   */
  public abstract void logout(AsyncCallback<Void> callback);
  
  public abstract void getVersionInfo(AsyncCallback<EdgeVersionInfo> callback);
  
  /**
   * getPatchInfoesEdge and checkNewPatchD2D appear in a different order than in UILibraryService,
   * which does not matter because GWT matches methods by name and parameters.
   */
  public abstract void getPatchInfoesEdge(AsyncCallback<PatchInfoEdge[]> callback);
  
  /**
   * Receives the int from installPatchEdge boxed as Integer.
   */
  public abstract void installPatchEdge(AsyncCallback<Integer> callback);
  
  public abstract void checkNewPatchD2D(AsyncCallback<PatchInfoModel> callback);
  
  public abstract void getAppInformation(AsyncCallback<EdgeAppInfo> callback);
  
  public abstract void getPreferenceInformation(AsyncCallback<EdgePreferenceConfigInfo> callback);
  
  public abstract void getHostName(AsyncCallback<String> callback);
  
  public abstract void isPatchInstallFinish(AsyncCallback<Boolean> callback);
  
  public abstract void getExternalLinks(String language, String country, AsyncCallback<ExternalLinks> callback);
  
  public abstract void checkUpdateEdge(AsyncCallback<ApmResponse[]> callback);
  
  /**
   * The preferences map is serialized to the server, so its keys and values must be strings.
   */
  public abstract void savePreferences(Map<String, String> preferences, AsyncCallback<Void> callback);
  
  /**
   * Seven request arguments precede the callback, matching getFileItems in UILibraryService one
   * for one.
   */
  public abstract void getFileItems(int productType, NodeRegistrationInfo nodeInfo, String path, String userName, String password, boolean browseFiles, int fileType, AsyncCallback<List<FileModel>> callback);
  
  public abstract void getVolumes(int productType, NodeRegistrationInfo nodeInfo, int volumeType, AsyncCallback<List<FileModel>> callback);
  
  public abstract void createFolder(int productType, NodeRegistrationInfo nodeInfo, String parentPath, String userName, String password, String folderName, AsyncCallback<Void> callback);
  
  /**
   * The callback receives only completion or failure, because the synchronous method returns
   * nothing.
   */
  public abstract void cutAllRemoteConnections(int productType, NodeRegistrationInfo nodeInfo, AsyncCallback<Void> callback);
  
  /**
   * Delivers the long from validateDestOnly boxed as Long.
   */
  public abstract void validateDestOnly(int productType, NodeRegistrationInfo nodeInfo, String path, String domain, String userName, String password, int mode, AsyncCallback<Long> callback);
  
  /**
   * getMappedNetworkPath and getCurrentTime are swapped relative to the synchronous interface,
   * which has no effect on pairing.
   */
  public abstract void getMappedNetworkPath(int productType, AsyncCallback<List<NetworkPath>> callback);
  
  public abstract void getCurrentTime(AsyncCallback<Date> callback);
  
  /**
   * The Boolean here may be null, because the synchronous method returns a Boolean object.
   */
  public abstract void needStartWizard(AsyncCallback<Boolean> callback);
  
  /**
   * Never null on success, since the synchronous result is a primitive boolean.
   */
  public abstract void isD2DInstalled(AsyncCallback<Boolean> callback);
  
  /**
   * preserveData and reboot keep their synchronous order, and the callback comes last.
   */
  public abstract void applianceFactoryReset(boolean preserveData, boolean reboot, AsyncCallback<Void> callback);
  
  public abstract void getWSO2LoginURL(AsyncCallback<String> callback);
  
  public abstract void getOriginalApplianceVersion(AsyncCallback<String> callback);
  
  public abstract void isAppliance(AsyncCallback<Boolean> callback);
  
  public abstract void getConsoleHostName(AsyncCallback<String> callback);
  
  public abstract void getClipboardText(AsyncCallback<String> callback);
  
  /**
   * Sends the text to the server, and onSuccess receives null once it is stored.
   */
  public abstract void setClipboardText(String text, AsyncCallback<Void> callback);
  
  /**
   * The server side declares no ClientException, but any failure still reaches onFailure rather
   * than onSuccess.
   */
  public abstract void isExchangeGRTFuncEnabled(AsyncCallback<Boolean> callback);
}
