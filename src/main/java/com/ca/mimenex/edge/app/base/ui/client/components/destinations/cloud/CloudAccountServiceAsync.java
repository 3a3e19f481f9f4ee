/*
 * Asynchronous counterpart that GWT RPC pairs with CloudAccountService. Each method takes the same
 * arguments plus an AsyncCallback typed to the synchronous return type, with int results boxed to
 * Integer. Checked exceptions reach the callback's onFailure instead of being declared here.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.cloudaccount.CloudAccountValidationResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

public interface CloudAccountServiceAsync {

    public void saveCloudAccount(ArchiveCloudDestInfo dstinfo, GatewayId gatewayId, AsyncCallback<ArchiveCloudDestInfo> callback);
    public void isBucketExists(ArchiveCloudDestInfo archiveCloudDestInfo, int cloudVendorType, AsyncCallback<CloudAccountValidationResponse> callback);
    /**
     * The parameter name differs from the synchronous ids, but GWT matches the pair by method
     * name, order and type.
     */
    public void deleteCloudAccounts(int[] accountIds, AsyncCallback<String> callback);
    public void getCloudAccountById(int id, AsyncCallback<List<ArchiveCloudDestInfo>> callback);
    public void isDestinationExists(List<String>dstinfo,String dstName, AsyncCallback<Integer> callback);
    public void getAllCloudAccounts(PagingConfig pagingConfig, int vendorType, AsyncCallback<PagingLoadResult<ArchiveCloudDestInfo>> callback);
    public void getAllCloudAccounts(int vendorTtype, int subVendorType, List<Integer> nodeIds, int filterBy, AsyncCallback<List<ArchiveCloudDestInfo>> callback);   
}
