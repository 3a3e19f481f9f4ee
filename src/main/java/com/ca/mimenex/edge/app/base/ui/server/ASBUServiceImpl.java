/*
 * Server-side ASBUService that passes each call on to the IASBUService from the inherited service
 * client and returns that result unchanged. Every passing-on method follows one pattern. An
 * EdgeServiceFault is logged under the method name and rethrown through proccessServiceException.
 * Any other exception is logged and replaced by what generateExceptionFromUI builds from the
 * general service error code. getArchiveToTapeUUID is the one method that does not call the remote
 * service.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.asbu.webservice.IASBUService;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.asbu.ASBUService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUDeviceInformation;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaGroupInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUMediaPoolSet;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUServerStatusInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.ASBUSyncResult;
import com.ca.mimenex.edge.app.base.webservice.contract.mimenex.DeleteASBUBackupServerResult;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayId;
import com.ca.mimenex.edge.app.base.webservice.contract.node.MimenexConnectInfo;

import java.util.List;
import java.util.UUID;

import org.apache.log4j.Logger;

public class ASBUServiceImpl extends BaseServiceImpl implements ASBUService {
	private static final long		serialVersionUID	= -3397611963022313610L;
	private static final Logger	logger	= Logger.getLogger(ASBUServiceImpl.class);
	
	/**
	 * Looks up the service again on every call instead of caching it; if the client returns
	 * another type, the cast throws ClassCastException, which the callers' general catch branch
	 * turns into the generic error.
	 */
	private IASBUService getASBUService() throws EdgeServiceFault
	{
		return (IASBUService) getServiceClient().getService();
	}

	@Override
	public ASBUSyncResult createOrUpdateASBUServers(
			MimenexConnectInfo connectInfo, String hostName)
			throws ClientException {
		// Both catch branches log before throwing, so every failure leaves a log entry named after
		// the method.
		try
		{
			 return getASBUService().createOrUpdateASBUServers(connectInfo, hostName);
		}
		catch (EdgeServiceFault e)
		{
			// Service faults are caught first so they keep their own error mapping rather than
			// falling into the generic branch below.
			logger.error("createOrUpdateASBUServers", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("createOrUpdateASBUServers", ex);
			// Anything else, including runtime exceptions, becomes Common_Service_General, so the
			// client sees one uniform failure.
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Passes the domain id straight through and returns the service's list of deletion results as
	 * it is.
	 */
	@Override
	public List<DeleteASBUBackupServerResult> deleteASBUDomain(int doamainId)
			throws ClientException {
		try
		{
			return getASBUService().deleteASBUDomain(doamainId);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("deleteASBUDomain", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("deleteASBUDomain", ex);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Takes the same arguments as getASBUServerListWithoutGroup but calls a separate service
	 * operation; the two are not interchangeable.
	 */
	@Override
	public List<ASBUServerInfo> getASBUServerList(GatewayId gatewayId,
			int domainId) throws ClientException {
		try
		{
			 return getASBUService().getASBUServerList(gatewayId, domainId);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("getASBUServerList", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("getASBUServerList", ex);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public List<ASBUServerInfo> getASBUServerListWithoutGroup(
			GatewayId gatewayId, int domainId) throws ClientException {
		try
		{
			 return getASBUService().getASBUServerListWithoutGroup(gatewayId, domainId);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("getASBUServerListWithoutGroup", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("getASBUServerListWithoutGroup", ex);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Lists media groups for one server; the later media, device, pool set and plan count calls
	 * then address a group within that server.
	 */
	@Override
	public List<ASBUMediaGroupInfo> getASBUMediaGroupList(int serverId)
			throws ClientException {
		try
		{
			 return getASBUService().getASBUMediaGroupList(serverId);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("getASBUMediaGroupList", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("getASBUMediaGroupList", ex);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Addresses the group by number, as getASBUDeviceList does, while getASBUMediaPoolSet and
	 * getASBUPlanCount take a group name.
	 */
	@Override
	public List<ASBUMediaInfo> getASBUMediaList(int serverId, int groupNum)
			throws ClientException {
		try
		{
			 return getASBUService().getASBUMediaList(serverId, groupNum);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("getASBUMediaList", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("getASBUMediaList", ex);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Group is given by name here, not by the number used for media and device lists.
	 */
	@Override
	public List<ASBUMediaPoolSet> getASBUMediaPoolSet(int serverId,
			String groupName) throws ClientException {
		try
		{
			 return getASBUService().getASBUMediaPoolSet(serverId, groupName);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("getASBUMediaPoolSet", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("getASBUMediaPoolSet", ex);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public List<ASBUDeviceInformation> getASBUDeviceList(int serverId,
			int groupNum) throws ClientException {
		try
		{
			 return getASBUService().getASBUDeviceList(serverId, groupNum);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("getASBUDeviceList", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("getASBUDeviceList", ex);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	/**
	 * Returns a primitive int, so a failed call never yields a count; it always ends in a thrown
	 * exception.
	 */
	@Override
	public int getASBUPlanCount(int serverId, String MediaGroupName)
			throws ClientException {
		try
		{
			 return getASBUService().getASBUPlanCount(serverId, MediaGroupName);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("getASBUPlanCount", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("getASBUPlanCount", ex);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public String getArchiveToTapeUUID() throws ClientException {
		// Generated locally, with no remote call, no logging and no possible fault; each call
		// returns a new random 36-character string such as those from UUID.toString.
		return UUID.randomUUID().toString();
	}

	/**
	 * Forwards the server id alone and returns the service's status object unchanged.
	 */
	@Override
	public ASBUServerStatusInfo getAsbuServerStatus(int serverId)
			throws ClientException {
		try
		{
			 return getASBUService().getAsbuServerStatus(serverId);
		}
		catch (EdgeServiceFault e)
		{
			logger.error("getAsbuServerStatus", e);
			throw proccessServiceException(e);
		}
		catch (Exception ex)
		{
			logger.error("getAsbuServerStatus", ex);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}	
}
