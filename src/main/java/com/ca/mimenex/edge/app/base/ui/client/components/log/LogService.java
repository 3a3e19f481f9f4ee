/*
 * Declares the GWT RPC log operations served at the module-relative path service/log. These cover
 * paging and deleting logs by a LogFilter, paging a given list of log ids, and starting a log
 * export and exchanging LogExportMessage objects for it. A declared ClientException thrown on the
 * server reaches the client callback's onFailure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log;

import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

@RemoteServiceRelativePath("service/log")
public interface LogService extends RemoteService {

    PagingLoadResult<ActivityLog> getLogList(LogPagingConfig pageConfig, LogFilter filter) throws ClientException;

    void deleteUnifiedLogs(LogFilter filter) throws ClientException;

    PagingLoadResult<ActivityLog> getLogListByLogIds(List<Long> logidList, LogPagingConfig pageConfig)
            throws ClientException;

    void generateExportLogFile(LogPagingConfig pageConfig, LogFilter filter) throws ClientException;

    LogExportMessage logExportCommunicate(LogExportMessage message) throws ClientException;

}
