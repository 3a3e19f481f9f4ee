/*
 * Declares the job history and job monitor operations that IEdgeService inherits. Dashboard
 * queries share JobHistoryFilter4Dashboard for histories, job types and plans. Monitor lookups
 * come per node, per server, per server and data store, or per history record, and two calls
 * cancel jobs.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.CancelJobParameter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobTypeForGroupByPlan;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.monitor.JobMonitor;
import com.ca.mimenex.edge.app.base.webservice.monitor.model.JobDetail;
import java.util.List;

/**
 * Back-end web service methods for job histories and running jobs.
 */
public interface IJobHistroryService {

	/**
	 * Cancels one job given by a JobDetail and reports a boolean, whereas cancelMultipleJobs takes
	 * a list of CancelJobParameter and returns an int.
	 */
	boolean cancelJobForEdge(JobDetail jobDetail) throws EdgeServiceFault;

	int cancelMultipleJobs(List<CancelJobParameter> parameters) throws EdgeServiceFault;

	/**
	 * findJobMonitors and findRemoteJobMonitor both map a JobDetail to a list of JobMonitor.
	 */
	List<JobMonitor> findJobMonitors(JobDetail jobDetail) throws EdgeServiceFault;

	List<JobMonitor> findRemoteJobMonitor(JobDetail jobDetail) throws EdgeServiceFault;

	JobHistoryPagingResult getDashboardJobHistoryList(JobHistoryPagingConfig config, JobHistoryFilter4Dashboard filter) throws EdgeServiceFault;

	/**
	 * Takes only a filter, unlike getDashboardJobHistoryList, which also takes a
	 * JobHistoryPagingConfig.
	 */
	JobHistoryPagingResult getJobHistories(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault;

	List<FlashJobMonitor> getJobMonitorsForAsbuView(int serverId) throws EdgeServiceFault;

	List<FlashJobMonitor> getJobMonitorsForDashBoard(JobHistory jobHistory) throws EdgeServiceFault;

	/**
	 * Takes a list of JobHistory, where getJobMonitorsForDashBoard takes a single one.
	 */
	List<FlashJobMonitor> getJobMonitorsForDashBoardHistorys(List<JobHistory> historys) throws EdgeServiceFault;

	List<FlashJobMonitor> getJobMonitorsForNodeView(int nodeId) throws EdgeServiceFault;

	List<FlashJobMonitor> getJobMonitorsForRpsView(int serverId, String dataStoreUUID) throws EdgeServiceFault;

	List<JobTypeForGroupByPlan> getJobTypes(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault;

	List<PolicyInfo> getPlans(JobHistoryFilter4Dashboard filter) throws EdgeServiceFault;
}
