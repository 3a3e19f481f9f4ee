/*
 * Declares five storage appliance calls that throw EdgeServiceFault. Adding, deleting and
 * validating take a GatewayId. The int id lookup and the paged list do not, and the list returns
 * its own StorageAppliancePagingResult type.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceValidationResponse;

/**
 * Back-end web service methods for storage appliances.
 */
public interface IStorageApplianceService {

	void AddStorageAppliance(StorageApplianceInfo storageAppliance, GatewayId gatewayId) throws EdgeServiceFault;

	/**
	 * Takes a primitive int array of ids, so several appliances go in one call; the GatewayId
	 * comes last here, as in AddStorageAppliance, but first in validateNASServer.
	 */
	void deleteInfrastructures(int[] infrasturesIds, GatewayId gatewayId) throws EdgeServiceFault;

	StorageApplianceInfo getInfrastructureById(int infraId) throws EdgeServiceFault;

	StorageAppliancePagingResult getInfrastructureListByPaging(StorageAppliancePagingConfig config) throws EdgeServiceFault;

	StorageApplianceValidationResponse validateNASServer(GatewayId gatewayId, StorageApplianceInfo entity) throws EdgeServiceFault;
}
