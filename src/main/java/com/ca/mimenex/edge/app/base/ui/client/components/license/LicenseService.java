/*
 * Declares the synchronous side of a GWT RPC service served at the relative path service/license.
 * It lists ordinary and NCE licenses, returns pages of nodes tied to a license, adds a license by
 * key and releases nodes from a bundled license. Every call can fail with ClientException, which
 * GWT carries back to the calling client.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.license;

import com.ca.arcflash.webservice.edge.license.BundledLicense;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseNodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicensedNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.bundled.LicenseInformation;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

/**
 * The license GWT RPC service.
 */
@RemoteServiceRelativePath("service/license")
public interface LicenseService extends RemoteService
{
  PagingLoadResult<LicenseInformation> getLicenseList() throws ClientException;
  
  /**
   * Returns one page of nodes for the given bundle, with the paging window taken from pageConfig;
   * forBundleLic is passed to the server as given.
   */
  PagingLoadResult<LicensedNodeInfo> getNodeListByLicenseId(
      BundledLicense bundle, boolean forBundleLic, LicenseNodePagingConfig pageConfig) throws ClientException;
  
  int addLicense(String licenseKey) throws ClientException;
  
  void releaseNodeFromLicense(BundledLicense bundle, List<LicensedNodeInfo> nodes) throws ClientException;
  
  PagingLoadResult<LicenseInformation> getNceLicenseList() throws ClientException;
  
  /**
   * Unlike getNodeListByLicenseId, this takes no license argument and pages only by pageConfig.
   */
  PagingLoadResult<LicensedNodeInfo> getNodeListOfNceLicense(LicenseNodePagingConfig pageConfig) throws ClientException;
}
