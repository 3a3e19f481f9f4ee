/*
 * Serves the storage appliance screens by forwarding adds, paged listing, lookup, deletion and
 * validation to the backend storage appliance service. Every method obtains that service through
 * getInfrastructureService and logs any EdgeServiceFault at error level with its stack trace. It
 * then rethrows the ClientException that proccessServiceException builds, so the fault is both
 * recorded on the server and passed to the caller.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.storageappliance.StorageApplianceService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.IStorageApplianceService;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageAppliancePagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceValidationResponse;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;

import org.apache.log4j.Logger;

public class StorageApplianceServiceImpl extends BaseServiceImpl implements StorageApplianceService{
	private static final Logger logger = Logger.getLogger(LogServiceImpl.class);

	/**
	 * Casts the inherited service client's endpoint to IStorageApplianceService on every call. If
	 * that client serves another interface, the cast throws ClassCastException, which the
	 * EdgeServiceFault handlers below do not catch.
	 */
	private IStorageApplianceService getInfrastructureService() throws EdgeServiceFault {
		return (IStorageApplianceService) getServiceClient().getService();
	}

	@Override
	public void saveStorageAppliance(StorageApplianceInfo storageAppliance,GatewayId gatewayId) throws ClientException {
		try{
			getInfrastructureService().AddStorageAppliance(storageAppliance,gatewayId);
		}catch(EdgeServiceFault e){
			String logMessage = String.format("saveStorageAppliance(InfrastructureInfo info) failed.");
			logger.error(logMessage, e);
			throw proccessServiceException(e);
		}
	}

	@Override
	public PagingLoadResult<StorageApplianceInfo> getInfrastructureListByPaging(StorageAppliancePagingConfig config)
			throws ClientException {  
		try {
			StorageAppliancePagingResult storageAppliancePagingResult = getInfrastructureService().getInfrastructureListByPaging(config);
			// A page with no rows may come back with null data. It is replaced by an empty list so
			// the GXT result always holds a list, while the total count and start index pass
			// through as the backend set them.
			if(storageAppliancePagingResult.getData() == null)
				storageAppliancePagingResult.setData(new ArrayList<StorageApplianceInfo>());
			return new PagingLoadResultBean<StorageApplianceInfo>(
					storageAppliancePagingResult.getData(),
					storageAppliancePagingResult.getTotalCount(),
					storageAppliancePagingResult.getStartIndex());
		} catch (EdgeServiceFault e) {
			String logMessage = String.format("getInfrastructureListByPaging(InfrastructurePagingConfig config) failed.");
			logger.error(logMessage, e);
			throw proccessServiceException(e);
		}
	}

	@Override
	public void deleteInfrastructures(int[] infrasturesIds,GatewayId gatewayId) throws ClientException {
		try {
			// Sends the whole id array in one backend call scoped to the given gateway, rather
			// than one call per id.
			getInfrastructureService().deleteInfrastructures(infrasturesIds,gatewayId);
		} catch (EdgeServiceFault e) {
			String logMessage = String.format("deleteInfrastructures() failed.");
			logger.error(logMessage, e);
			throw proccessServiceException(e);
		}				
	}

	@Override
	public StorageApplianceInfo getInfrastructureById(int infraId)
			throws ClientException {
		try {
			return getInfrastructureService().getInfrastructureById(infraId);
		} catch (EdgeServiceFault e) {
			String logMessage = String.format("getInfrastructureById(int infraId) failed.");
			logger.error(logMessage, e);
			throw proccessServiceException(e);
		}
	}

	@Override
	public StorageApplianceValidationResponse validateServerDetails(
			GatewayEntity gatewayEntity,StorageApplianceInfo entity) throws ClientException {
		try {
			// Only the gateway's id is sent, not the whole entity. The check itself is the
			// backend's NAS server validation, and its response object is returned as is.
			return getInfrastructureService().validateNASServer(gatewayEntity.getId(),entity);
		} catch (EdgeServiceFault e) {
			String logMessage = String.format("validateServerDetails(InfrastructureInfo info) failed.");
			logger.error(logMessage, e);
			throw proccessServiceException(e);
		}
	}
}
