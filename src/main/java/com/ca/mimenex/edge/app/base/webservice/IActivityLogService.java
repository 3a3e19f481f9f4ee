/*
 * Declares the activity log operations that IEdgeService inherits: writing one entry, paging and
 * deleting by LogFilter, paging a chosen set of ids, and a two-step export. Every call is declared
 * to throw EdgeServiceFault, so each caller has to handle that checked exception.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.PagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import java.util.List;

/**
 * Back-end web service methods for the activity log.
 */
public interface IActivityLogService {

	void addLog(ActivityLog log) throws EdgeServiceFault;

	PagingResult<ActivityLog> getLogs(LogPagingConfig pageConfig, LogFilter filter) throws EdgeServiceFault;

	void deleteLogs(LogFilter filter) throws EdgeServiceFault;

	PagingResult<ActivityLog> getLogsByIds(List<Long> logIds, LogPagingConfig pageConfig) throws EdgeServiceFault;

	/**
	 * Declared void, so in this interface only logExportCommunicate, which takes and returns a
	 * LogExportMessage, gives back an export-related value.
	 */
	void generateExportLogFile(LogPagingConfig pageConfig, LogFilter filter) throws EdgeServiceFault;

	LogExportMessage logExportCommunicate(LogExportMessage message) throws EdgeServiceFault;
}
