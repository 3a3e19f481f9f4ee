/*
 * Serves the client's activity-log requests by forwarding each one to the back end's
 * IActivityLogService. Each call fetches that service again from the service client. Paged answers
 * are rewrapped as GXT PagingLoadResult beans by toLoadResult. Every method handles failure in the
 * same two steps. A back-end EdgeServiceFault is logged and translated by
 * proccessServiceException. Any other exception is logged and reported under the general service
 * error code, so the client receives a ClientException rather than the raw cause.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.log.LogService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.IActivityLogService;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The activity log's GWT RPC service.
 */
public class LogServiceImpl extends BaseServiceImpl implements LogService {

	private static final long serialVersionUID = 2609357263190381154L;
	private static final Logger logger = Logger.getLogger(LogServiceImpl.class);

	/**
	 * The cast relies on this servlet's service client returning an IActivityLogService. If it
	 * returns anything else, the callers' general catch reports the failure as the general service
	 * error.
	 */
	private IActivityLogService getLogService() throws EdgeServiceFault {
		return (IActivityLogService) getServiceClient().getService();
	}

	/**
	 * A null data list becomes an empty list, so the client always receives a list. Total count
	 * and start index pass through unchanged: a back-end page starting at 50 out of 300 logs stays
	 * at start 50, total 300.
	 */
	private static PagingLoadResult<ActivityLog> toLoadResult(PagingResult<ActivityLog> result) {
		List<ActivityLog> data = result.getData() == null ? new ArrayList<ActivityLog>() : result.getData();
		return new PagingLoadResultBean<ActivityLog>(data, result.getTotalCount(), result.getStartIndex());
	}

	@Override
	public PagingLoadResult<ActivityLog> getLogList(LogPagingConfig pageConfig, LogFilter filter) throws ClientException {
		try {
			return toLoadResult(getLogService().getLogs(pageConfig, filter));
		} catch (EdgeServiceFault e) {
			logger.error("getLogList", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getLogList", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public void deleteUnifiedLogs(LogFilter filter) throws ClientException {
		try {
			// Deletes whatever the back end matches with the filter; no count or result comes back
			// to the client.
			getLogService().deleteLogs(filter);
		} catch (EdgeServiceFault e) {
			logger.error("deleteUnifiedLogs", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("deleteUnifiedLogs", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public PagingLoadResult<ActivityLog> getLogListByLogIds(List<Long> logidList, LogPagingConfig pageConfig)
			throws ClientException {
		try {
			// The page is chosen by pageConfig from among the given log ids; null data is turned
			// into an empty list here too.
			return toLoadResult(getLogService().getLogsByIds(logidList, pageConfig));
		} catch (EdgeServiceFault e) {
			logger.error("getLogListByLogIds", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("getLogListByLogIds", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public void generateExportLogFile(LogPagingConfig pageConfig, LogFilter filter) throws ClientException {
		try {
			// Only forwards the request; nothing comes back to the client beyond success or a
			// ClientException.
			getLogService().generateExportLogFile(pageConfig, filter);
		} catch (EdgeServiceFault e) {
			logger.error("generateExportLogFile", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("generateExportLogFile", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public LogExportMessage logExportCommunicate(LogExportMessage message) throws ClientException {
		try {
			// The back end's reply message is returned to the client unchanged.
			return getLogService().logExportCommunicate(message);
		} catch (EdgeServiceFault e) {
			logger.error("logExportCommunicate", e);
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.error("logExportCommunicate", e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}
}
