/*
 * Declares the asynchronous GWT RPC interface that the client uses to reach
 * StorageApplianceService. Each method returns void and hands its result or failure to the
 * AsyncCallback passed as its last argument.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceValidationResponse;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

public interface StorageApplianceServiceAsync {
    
	public void saveStorageAppliance(StorageApplianceInfo info, 
									  GatewayId gatewayId, 
									  AsyncCallback<Void> callback);
	
	/**
	 * StorageAppliancesView's paging proxy calls this on every grid load. The result is one page
	 * of appliances wrapped in a GXT PagingLoadResult.
	 */
	public void getInfrastructureListByPaging(StorageAppliancePagingConfig config,
											 AsyncCallback<PagingLoadResult<StorageApplianceInfo>> callback) ;
	
	/**
	 * StorageApplianceUtils passes the ids of every selected grid row together with the current
	 * gateway's id.
	 */
	public void deleteInfrastructures(int[] infrastructureIds,
									  GatewayId gatewayId, AsyncCallback<Void> callback) ;
	
	public void getInfrastructureById(int infrastructureId, AsyncCallback<StorageApplianceInfo> callback);
	
	public void validateServerDetails(GatewayEntity gatewayEntity, StorageApplianceInfo info, AsyncCallback<StorageApplianceValidationResponse> callback);
}
