/*
 * Declares the cloud account operations that IEdgeService inherits: deleting in bulk by id,
 * listing with and without paging, looking up by id or by name and id, and saving. Listings are
 * scoped by a gateway id passed as a plain int, while saveCloudAccount takes a GatewayId object
 * instead.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.webservice.data.archive.ArchiveCloudDestInfo;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import java.util.List;

/**
 * Back-end web service methods for cloud accounts.
 */
public interface ICloudAccountService {

	String[] deleteCloudAccounts(int[] cloudAccountIds) throws EdgeServiceFault;

	List<ArchiveCloudDestInfo> getAllCloudAccounts(int cloudType, int cloudSubType, List<Integer> existingCloudAccountIDs, int currentGatewayId) throws EdgeServiceFault;

	PagingResult<ArchiveCloudDestInfo> getAllCloudAccountsByPaging(PagingConfig config, int gatewayId) throws EdgeServiceFault;

	/**
	 * Looks up a single id but returns a List, so callers must handle a list that is empty or has
	 * more than one element.
	 */
	List<ArchiveCloudDestInfo> getCloudAccountById(int cloudAccountId) throws EdgeServiceFault;

	List<ArchiveCloudDestInfo> getCloudAccountsForDetails(String accountName, int id) throws EdgeServiceFault;

	ArchiveCloudDestInfo saveCloudAccount(ArchiveCloudDestInfo cloudInfo, GatewayId gatewayId) throws EdgeServiceFault;
}
