/*
 * GWT RPC contract served at the relative path service/cloudAccount for saving, validating,
 * listing, looking up and deleting cloud accounts; the client calls it through
 * CloudAccountServiceAsync.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.cloudaccount.CloudAccountValidationResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

@RemoteServiceRelativePath("service/cloudAccount")
public interface CloudAccountService extends RemoteService{

	public ArchiveCloudDestInfo saveCloudAccount(ArchiveCloudDestInfo dstinfo,GatewayId gatewayId) throws ClientException;
	public CloudAccountValidationResponse isBucketExists(ArchiveCloudDestInfo archiveCloudDestInfo, int cloudVendorType)throws ClientException;
	/**
	 * Takes the account ids as an int array. CloudAccountUtil treats a non-empty returned string
	 * as a failure message argument, and null or empty as success.
	 */
	public String deleteCloudAccounts(int[] ids)throws ClientException;
	/**
	 * Returns a list although it is keyed by one id; CloudAccountUtil.doEdit uses only its first
	 * element.
	 */
	public List<ArchiveCloudDestInfo> getCloudAccountById(int id) throws ClientException;
	public int isDestinationExists(List<String>dstinfo,String dstName);
	public PagingLoadResult<ArchiveCloudDestInfo> getAllCloudAccounts(PagingConfig pagingConfig, int vendorType)throws ClientException;
	public List<ArchiveCloudDestInfo> getAllCloudAccounts(int vendorTtype, int subVendorType, List<Integer> nodeIds, int filterBy)throws ClientException;
}
