/*
 * Client-side asynchronous twin of JobHistoryService, and the type that GWT.create produces for
 * ComponentJobHistory.SERVICE. Each method takes its synchronous counterpart's arguments plus an
 * AsyncCallback and returns at once. The server's result, or its ClientException, arrives later in
 * onSuccess or onFailure. Primitive results are boxed in the callback's type. Each call is a
 * separate HTTP request, so responses to overlapping calls may arrive in any order, and callers
 * that refresh the same view must cope with a stale reply landing last.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.jobhistory;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.CancelJobParameter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobTypeForGroupByPlan;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.extjs.gxt.ui.client.data.PagingLoadResult;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.Date;
import java.util.List;

public interface JobHistoryServiceAsync {

    /**
     * Used by the default IJobHistoryLoader in JobHistoryConfig, which passes node id 0 and
     * forwards the grid's own callback unchanged.
     */
    public void getD2DJobHistoryList(int nodeId, JobHistoryPagingConfig pagingConfig, JobHistoryFilter filter,
            AsyncCallback<PagingLoadResult<JobHistory>> callback);

    public void getASBUJobHistoryList(int nodeId, JobHistoryPagingConfig pagingConfig, JobHistoryFilter filter,
            AsyncCallback<PagingLoadResult<JobHistory>> callback);

    public void getRpsJobHistoryList(int rpsId, JobHistoryPagingConfig pagingConfig, JobHistoryFilter filter,
            AsyncCallback<PagingLoadResult<JobHistory>> callback);

    /**
     * The callback is typed with the GXT 3 PagingLoadResult so that it matches the synchronous
     * method's return type.
     */
    public void getDashboardJobHistoryList(JobHistoryPagingConfig pagingConfig, JobHistoryFilter4Dashboard filter,
            AsyncCallback<com.sencha.gxt.data.shared.loader.PagingLoadResult<JobHistory>> callback);

    public void getPlans(JobHistoryFilter4Dashboard filter, AsyncCallback<List<PolicyInfo>> callback);

    public void getJobTypes(JobHistoryFilter4Dashboard filter, AsyncCallback<List<JobTypeForGroupByPlan>> callback);

    /**
     * Delivers the JobHistoryPagingResult built for the dashboard filter, without a separate
     * paging config argument.
     */
    public void getJobHistories(JobHistoryFilter4Dashboard filter, AsyncCallback<JobHistoryPagingResult> callback);

    public void getJobMonitorForDashboard(final int jobType, final int jobStatus, final int timeRange, final long startTime,
            final long endTime,
            final String planUuid, AsyncCallback<List<FlashJobMonitor>> callback);

    public void getDataStoreHistoryByGuid(final int nodeid, final String dataStoreName, final Date startDate,
            final AsyncCallback<List<DataStoreSettingInfo>> callback);

    public void getLinuxD2DJobHistoryList(int nodeId, JobHistoryPagingConfig pagingConfig, JobHistoryFilter filter,
            AsyncCallback<PagingLoadResult<JobHistory>> callback);

    /**
     * The matching list, or the failure, is delivered through the callback once the server
     * replies.
     */
    public void findJobMonitors(JobMonitorModel model, AsyncCallback<List<FlashJobMonitor>> callback);

    public void findRemoteJobMonitor(JobMonitorModel model, AsyncCallback<List<FlashJobMonitor>> callback);

    /**
     * The Boolean handed to onSuccess is the boxed form of the server's boolean result.
     */
    public void cancelJob(JobMonitorModel model, AsyncCallback<Boolean> callback) throws ClientException;

    public void getJobMonitorsForDashBoard(JobHistory jobhistory, AsyncCallback<List<FlashJobMonitor>> callback);

    /**
     * All histories go in one request, so a single onSuccess or onFailure covers the whole list
     * rather than each entry.
     */
    public void getJobMonitorsForDashBoardHistorys(List<JobHistory> jobhistories,
            AsyncCallback<List<FlashJobMonitor>> callback);

    public void getJobMonitorsForNodeView(int type, AsyncCallback<List<FlashJobMonitor>> callback);

    public void getJobMonitorsForRpsView(int rpsId, String dataStoreName, AsyncCallback<List<FlashJobMonitor>> callback);

    public void getJobMonitorsForAsbuView(int vmInstanceUuid, AsyncCallback<List<FlashJobMonitor>> callback);

    /**
     * The server's int result is delivered boxed as Integer.
     */
    public void cancelMultipleJobs(List<CancelJobParameter> jobParameters, AsyncCallback<Integer> callback);
}
