/*
 * Client-side asynchronous twin of LogService, implemented by GWT's generated RPC proxy. Each
 * method takes the same arguments plus an AsyncCallback and returns at once. The server result is
 * delivered to the callback later, or Void for methods with no result.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.log;

import com.ca.mimenex.edge.app.base.webservice.contract.log.ActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogExportMessage;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.log.LogPagingConfig;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;

import java.util.List;

public interface LogServiceAsync {

	public void generateExportLogFile(LogPagingConfig pageConfig, LogFilter filter, AsyncCallback<Void> callback);

	public void logExportCommunicate(LogExportMessage message, AsyncCallback<LogExportMessage> callback);
	
	/**
	 * ActivityLogConfig's default loader pages the grid through this call.
	 */
	public void getLogList(LogPagingConfig pageConfig, LogFilter filter,
            AsyncCallback<PagingLoadResult<ActivityLog>> callback);

    public void deleteUnifiedLogs(LogFilter filter, AsyncCallback<Void> callback);

    public void getLogListByLogIds(List<Long> idList, LogPagingConfig pageConfig,
            AsyncCallback<PagingLoadResult<ActivityLog>> callback);
}
