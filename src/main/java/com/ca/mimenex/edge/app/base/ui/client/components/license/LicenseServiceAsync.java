/*
 * Client-side asynchronous counterpart of LicenseService used by GWT RPC: each method takes the
 * same arguments followed by an AsyncCallback typed with the synchronous return type, boxed where
 * needed. Results arrive later in onSuccess, while a thrown ClientException or transport failure
 * arrives in onFailure, so callers get nothing back when the call returns.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.license;

import com.ca.arcflash.webservice.edge.license.BundledLicense;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicenseNodePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.license.LicensedNodeInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.license.bundled.LicenseInformation;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

public interface LicenseServiceAsync
{
  void getLicenseList(AsyncCallback<PagingLoadResult<LicenseInformation>> callback);
  
  void getNodeListByLicenseId(BundledLicense bundle, boolean forBundleLic, LicenseNodePagingConfig pageConfig,
      AsyncCallback<PagingLoadResult<LicensedNodeInfo>> callback);
  
  /**
   * The int result of the synchronous method arrives boxed as Integer.
   */
  void addLicense(String licenseKey, AsyncCallback<Integer> callback);
  
  /**
   * void on the synchronous side becomes Void here, so onSuccess receives null.
   */
  void releaseNodeFromLicense(BundledLicense bundle, List<LicensedNodeInfo> nodes, AsyncCallback<Void> callback);
  
  void getNceLicenseList(AsyncCallback<PagingLoadResult<LicenseInformation>> callback);
  
  void getNodeListOfNceLicense(LicenseNodePagingConfig pageConfig, AsyncCallback<PagingLoadResult<LicensedNodeInfo>> callback);
}
