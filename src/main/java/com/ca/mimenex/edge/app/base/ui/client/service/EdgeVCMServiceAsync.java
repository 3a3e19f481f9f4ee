/*
 * Callback form of the VCM contract, with a shared proxy. Every method appends an AsyncCallback
 * whose type parameter is the boxed synchronous return type, or Void.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public abstract interface EdgeVCMServiceAsync
{
  /**
   * A single generated proxy, built by GWT.create when the interface initializes.
   */
  public static final EdgeVCMServiceAsync INSTANCE = (EdgeVCMServiceAsync)GWT.create(EdgeVCMService.class);
  
  public abstract void testMonitorConnection(HostConnectInfo hostConnectInfo, AsyncCallback<Void> callback);
  
  public abstract void getMonitorHyperVInfo(HostConnectInfo hostConnectInfo, AsyncCallback<MonitorHyperVInfo> callback);
  
  /**
   * Parameter order must match EdgeVCMService.validateSource exactly, followed by the callback.
   */
  public abstract void validateSource(String path, String domain, String userName, String password, boolean createFolder, AsyncCallback<Void> callback);
  
  public abstract void getMonitorVolumes(HostConnectInfo hostConnectInfo, AsyncCallback<List<FileModel>> callback);
  
  public abstract void getFiles(String parentPath, String userName, String password, boolean includeFiles, AsyncCallback<List<FileModel>> callback);
  
  public abstract void getVolumesByHostConnect(AsyncCallback<List<FileModel>> callback);
  
  /**
   * The boolean result of the synchronous method arrives boxed as Boolean, which the caller must
   * unbox.
   */
  public abstract void createFolderByHostConnect(String parentPath, String folderName, AsyncCallback<Boolean> callback);
}
