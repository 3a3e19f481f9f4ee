/*
 * GWT RPC contract for storage appliance operations, served at the given path relative to the
 * module base URL. It covers saving an appliance through a gateway, loading appliances page by
 * page, deleting by numeric id through a gateway, fetching one by id, and validating connection
 * details against a gateway.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceValidationResponse;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

@RemoteServiceRelativePath("service/infrastructure")
public interface StorageApplianceService extends RemoteService {
    void saveStorageAppliance(StorageApplianceInfo infrastructureInfo, GatewayId gatewayId) throws ClientException;

    PagingLoadResult<StorageApplianceInfo> getInfrastructureListByPaging(StorageAppliancePagingConfig pagingConfig) throws ClientException;

    /**
     * Deletion takes integer ids rather than StorageApplianceInfo objects, so callers must extract
     * each appliance's id before calling.
     */
    void deleteInfrastructures(int[] infrastructureIds, GatewayId gatewayId) throws ClientException;

    StorageApplianceInfo getInfrastructureById(int infrastructureId) throws ClientException;
    
    StorageApplianceValidationResponse validateServerDetails(GatewayEntity gateway, StorageApplianceInfo applianceInfo) throws ClientException;
}
