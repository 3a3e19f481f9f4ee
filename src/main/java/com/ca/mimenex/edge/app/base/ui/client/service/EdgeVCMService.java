/*
 * Declares RPCs, served at service/edgeVCM, that test a monitor connection, read its Hyper-V info
 * and volumes, validate a source path, and list or create folders. Failures surface as
 * ClientException.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.arcflash.ui.client.model.FileModel;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.node.HostConnectInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.vcm.MonitorHyperVInfo;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

/**
 * The members omit public abstract, which interface methods have implicitly, so they behave like
 * those of the other services.
 */
@RemoteServiceRelativePath(value = "service/edgeVCM")
public interface EdgeVCMService
  extends RemoteService
{
  /**
   * Returns nothing, so a failed test can only be signalled by throwing ClientException.
   */
  void testMonitorConnection(HostConnectInfo hostConnectInfo)
    throws ClientException;
  
  MonitorHyperVInfo getMonitorHyperVInfo(HostConnectInfo hostConnectInfo)
    throws ClientException;
  
  void validateSource(String path, String domain, String userName, String password, boolean createFolder)
    throws ClientException;
  
  List<FileModel> getMonitorVolumes(HostConnectInfo hostConnectInfo)
    throws ClientException;
  
  List<FileModel> getFiles(String parentPath, String userName, String password, boolean includeFiles)
    throws ClientException;
  
  /**
   * Unlike getMonitorVolumes, this takes no HostConnectInfo argument.
   */
  List<FileModel> getVolumesByHostConnect()
    throws ClientException;
  
  boolean createFolderByHostConnect(String parentPath, String folderName)
    throws ClientException;
}
