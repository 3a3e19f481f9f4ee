/*
 * Declares the synchronous GWT RPC contract for job history listings, dashboard queries, live job
 * monitor lookups and job cancellation. GWT pairs it with JobHistoryServiceAsync, whose proxy
 * ComponentJobHistory.SERVICE holds, and browser code calls only that asynchronous side. Every
 * argument and result crosses the wire, so each must be a GWT-serializable type. A ClientException
 * thrown on the server comes back to the caller's AsyncCallback.onFailure instead of a result.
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
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.Date;
import java.util.List;

/**
 * GWT resolves this path against the module base URL, so the server-side servlet mapping must
 * match it exactly.
 */
@RemoteServiceRelativePath("service/JobHistory")
public interface JobHistoryService extends RemoteService {

    /**
     * The GXT 2 PagingLoadResult carries the page rows together with the offset and total length
     * that a paging toolbar needs. JobHistoryConfig's default loader reaches this method with node
     * id 0.
     */
    public PagingLoadResult<JobHistory> getD2DJobHistoryList(int nodeId, JobHistoryPagingConfig pagingConfig,
            JobHistoryFilter filter) throws ClientException;

    public PagingLoadResult<JobHistory> getASBUJobHistoryList(int nodeId, JobHistoryPagingConfig pagingConfig,
            JobHistoryFilter filter) throws ClientException;

    public PagingLoadResult<JobHistory> getRpsJobHistoryList(int rpsId, JobHistoryPagingConfig pagingConfig,
            JobHistoryFilter filter) throws ClientException;

    /**
     * Unlike the per-node listings, this returns the GXT 3 PagingLoadResult from com.sencha. The
     * two result types are different classes, so a caller must be written against the matching GXT
     * API.
     */
    public com.sencha.gxt.data.shared.loader.PagingLoadResult<JobHistory> getDashboardJobHistoryList(
            JobHistoryPagingConfig pagingConfig, JobHistoryFilter4Dashboard filter) throws ClientException;

    public List<PolicyInfo> getPlans(JobHistoryFilter4Dashboard filter) throws ClientException;

    public List<JobTypeForGroupByPlan> getJobTypes(JobHistoryFilter4Dashboard filter) throws ClientException;

    /**
     * Takes only the dashboard filter and returns a JobHistoryPagingResult rather than a GXT
     * paging result.
     */
    public JobHistoryPagingResult getJobHistories(JobHistoryFilter4Dashboard filter) throws ClientException;

    public List<FlashJobMonitor> getJobMonitorForDashboard(final int jobType, final int jobStatus,
            final int groupBy, final long status, final long timeRange, final String planUuid) throws ClientException;

    public List<DataStoreSettingInfo> getDataStoreHistoryByGuid(final int nodeid, String dataStoreName, Date startDate) throws ClientException;

    public PagingLoadResult<JobHistory> getLinuxD2DJobHistoryList(int nodeId, JobHistoryPagingConfig pagingConfig,
            JobHistoryFilter filter) throws ClientException;

    public List<FlashJobMonitor> findJobMonitors(JobMonitorModel model) throws ClientException;

    public List<FlashJobMonitor> findRemoteJobMonitor(JobMonitorModel model) throws ClientException;

    /**
     * On the async side the primitive result reaches the callback boxed as Boolean.
     */
    public boolean cancelJob(JobMonitorModel model) throws ClientException;

    public List<FlashJobMonitor> getJobMonitorsForDashBoard(JobHistory jobhistory) throws ClientException;

    /**
     * The whole list travels in one request, so the monitors for all of the histories come back,
     * or fail, together.
     */
    public List<FlashJobMonitor> getJobMonitorsForDashBoardHistorys(List<JobHistory> jobhistories) throws ClientException;

    public List<FlashJobMonitor> getJobMonitorsForNodeView(int type) throws ClientException;

    public List<FlashJobMonitor> getJobMonitorsForRpsView(int rpsId, String dataStoreName) throws ClientException;

    public List<FlashJobMonitor> getJobMonitorsForAsbuView(int vmInstanceUuid) throws ClientException;

    /**
     * On the async side the int result reaches the callback boxed as Integer.
     */
    public int cancelMultipleJobs(List<CancelJobParameter> jobParameters) throws ClientException;
}
