/*
 * Passes each recovery point request from the client through to a back-end service and hands back
 * its answer unchanged. The one object from getServiceClient().getService() is cast to the data
 * store service for the time-range and node-list queries, to the node service for the password
 * check and the machine configuration, and to the shared folder service for shared folder
 * browsing. Every method handles failure the same way: it logs under its own name, sends a
 * back-end fault through proccessServiceException, and turns anything else into a general-error
 * ClientException.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.webservice.data.restore.RecoveryPoint;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.node.RecoveryPointService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.INodeService;
import com.ca.mimenex.edge.app.base.webservice.IShareFolderManagementService;
import com.ca.mimenex.edge.app.base.webservice.contract.destination.sharefolder.SharedFolderBrowseParam;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.MachineConfigure;
import com.ca.mimenex.edge.app.base.webservice.contract.recoverypoint.RecoveryPointInformationForCPM;
import com.ca.mimenex.edge.app.rps.webservice.contract.rps.node.ProtectedNodeInDestination;
import com.ca.mimenex.edge.app.rps.webservice.rps.IRPSDataStoreService;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The recovery points' GWT RPC service: recovery points in data stores and shared folders.
 */
public class RecoveryPointServiceImpl extends BaseServiceImpl implements RecoveryPointService {

	private static final long serialVersionUID = -6482958001530126843L;
	private static final Logger logger = Logger.getLogger(RecoveryPointServiceImpl.class);

	/**
	 * The cast happens on each call. If the service object does not implement this interface, the
	 * ClassCastException lands in the calling method's generic catch, and the client sees only the
	 * general error.
	 */
	private IRPSDataStoreService getDataStoreService() throws EdgeServiceFault {
		return (IRPSDataStoreService) getServiceClient().getService();
	}

	private IShareFolderManagementService getShareFolderService() throws EdgeServiceFault {
		return (IShareFolderManagementService) getServiceClient().getService();
	}

	private INodeService getNodeService() throws EdgeServiceFault {
		return (INodeService) getServiceClient().getService();
	}

	@Override
	public List<RecoveryPoint> getRecoveryPointsByTimePeriod(int nodeType, ProtectedNodeInDestination nodeInfo, Date startTime,
			Date endTime) throws ClientException {
		try {
			return getDataStoreService().getRecoveryPointsByTimePeriod(nodeType, nodeInfo, startTime, endTime);
		} catch (EdgeServiceFault e) {
			logger.error("getRecoveryPointsByTimePeriod", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getRecoveryPointsByTimePeriod", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * The node service answers both calls that take a RecoveryPointInformationForCPM; the list
	 * queries go to the other two services.
	 */
	@Override
	public Boolean validateRecoveryPointPassword(RecoveryPointInformationForCPM rpInfoCPM) throws ClientException {
		try {
			return getNodeService().validateRecoveryPointPassword(rpInfoCPM);
		} catch (EdgeServiceFault e) {
			logger.error("validateRecoveryPointPassword", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("validateRecoveryPointPassword", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public MachineConfigure getRecoveryPointMachineConfig(RecoveryPointInformationForCPM rpInfoCPM) throws ClientException {
		try {
			return getNodeService().getRecoveryPointMachineConfig(rpInfoCPM);
		} catch (EdgeServiceFault e) {
			logger.error("getRecoveryPointMachineConfig", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getRecoveryPointMachineConfig", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Shared folder browsing takes its location from the SharedFolderBrowseParam instead of a
	 * node, and passes the same start and end times as the data store queries.
	 */
	@Override
	public List<RecoveryPoint> getRecoveryPointsFromSharedFolder(SharedFolderBrowseParam sharedFolderParam, Date startTime,
			Date endTime) throws ClientException {
		try {
			return getShareFolderService().getRecoveryPointsFromSharedFolder(sharedFolderParam, startTime, endTime);
		} catch (EdgeServiceFault e) {
			logger.error("getRecoveryPointsFromSharedFolder", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getRecoveryPointsFromSharedFolder", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Takes many nodes at once, with one nodeType for the whole list, where
	 * getRecoveryPointsByTimePeriod takes a single node.
	 */
	@Override
	public List<RecoveryPoint> getRecoveryPointsByNodeList(int nodeType, List<ProtectedNodeInDestination> nodes, Date startTime,
			Date endTime) throws ClientException {
		try {
			return getDataStoreService().getRecoveryPointsByNodeList(nodeType, nodes, startTime, endTime);
		} catch (EdgeServiceFault e) {
			logger.error("getRecoveryPointsByNodeList", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getRecoveryPointsByNodeList", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
}
