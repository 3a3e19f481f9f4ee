/*
 * Serves job history and job monitor requests for the UI by forwarding each one to a backend
 * service, then translating the results and errors. Each call goes through the inherited
 * getService() or through getServiceClient().getService() cast to the interface it needs. Each
 * EdgeServiceFault becomes a ClientException via proccessServiceException, and the monitor and
 * cancel methods also map any other exception to Common_Service_General. Paged history arrives as
 * JobHistoryPagingResult and is wrapped in either the older extjs GXT paging type or the newer
 * sencha one. The two find methods rebuild backend JobMonitor records into ASBUJobMonitorModel
 * objects. The class declares no mutable fields of its own.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.arcflash.rps.webservice.data.ds.DataStoreSettingInfo;
import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.arcflash.webservice.toedge.exception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.appdaos.EdgeHost;
import com.ca.mimenex.edge.app.base.schedulers.policymanagement.policydeployment.HostInfoCache;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.components.jobhistory.JobHistoryService;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.IJobHistroryService;
import com.ca.mimenex.edge.app.base.webservice.INodeService;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.ASBUJobMonitorModel;
import com.ca.mimenex.edge.app.base.webservice.contract.asbumonitor.JobMonitorModel;
import com.ca.mimenex.edge.app.base.webservice.contract.common.StringUtil;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.CancelJobParameter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryFilter4Dashboard;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingConfig;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistoryPagingResult;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobTypeForGroupByPlan;
import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.ca.mimenex.edge.app.base.webservice.d2d.D2DEdgeServiceImpl;
import com.ca.mimenex.edge.app.base.webservice.monitor.JobMonitor;
import com.ca.mimenex.edge.app.base.webservice.monitor.model.JobDetail;
import com.ca.mimenex.edge.app.rps.webservice.IEdgeRPSService;
import com.extjs.gxt.ui.client.data.BasePagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResult;
import com.sencha.gxt.data.shared.loader.PagingLoadResultBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;

public class JobHistoryServiceImpl extends BaseServiceImpl implements JobHistoryService {
	private static final long serialVersionUID = 1972362341757241188L;
	private static final Logger logger = Logger.getLogger(JobHistoryServiceImpl.class);

	/**
	 * Casts the client's service object to the RPS interface; the same getService() result is cast
	 * to IJobHistroryService and INodeService elsewhere, so these calls rely on that one object
	 * implementing all three, and a mismatch throws ClassCastException.
	 */
	private IEdgeRPSService getRpsNodeService() throws EdgeServiceFault {
		return (IEdgeRPSService) getServiceClient().getService();
	}

	private IJobHistroryService getJobHistroryService() throws EdgeServiceFault{
		return (IJobHistroryService) getServiceClient().getService();
	}

	//convert JobHistoryPagingResult to PagingLoadResult
	private PagingLoadResult<JobHistory> convert2(JobHistoryPagingResult result) {
		// A null page is replaced in place with an empty list so the paging bean never receives
		// null; this also changes the result object the caller passed in.
		if (result.getData() == null) {
			result.setData(new ArrayList<JobHistory>());
		}
		// PagingLoadResultBean takes (list, totalLength, offset), so the total count comes before
		// the start index; for example, 20 rows of 135 starting at 40 become (rows, 135, 40).
		return new PagingLoadResultBean<JobHistory>(result.getData(), result.getTotalCount(), result.getStartIndex());
	}


	private com.extjs.gxt.ui.client.data.PagingLoadResult<JobHistory> convert(JobHistoryPagingResult result) {
		if (result.getData() == null) {
			result.setData(new ArrayList<JobHistory>());
		}
		// BasePagingLoadResult takes (list, offset, totalLength), the reverse of convert2, so the
		// same page becomes (rows, 40, 135); swapping the two arguments would make the grid page
		// wrongly.
		return new BasePagingLoadResult<JobHistory>(result.getData(), result.getStartIndex(), result.getTotalCount());
	}

	@Override
	public com.extjs.gxt.ui.client.data.PagingLoadResult<JobHistory> getD2DJobHistoryList(int nodeId,
			JobHistoryPagingConfig config,JobHistoryFilter filter) throws ClientException {
		try {
			// The per-node history lists for D2D, ASBU, RPS and Linux D2D all use the inherited
			// getService() and the older extjs result type, unlike the dashboard list.
			JobHistoryPagingResult result = getService().getD2DJobHistoryList(nodeId, config,filter);
			return convert(result);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public com.extjs.gxt.ui.client.data.PagingLoadResult<JobHistory> getASBUJobHistoryList(int nodeId,
			JobHistoryPagingConfig config, JobHistoryFilter filter) throws ClientException {
		try {
			JobHistoryPagingResult result = getService().getASBUJobHistoryList(nodeId, config, filter);
			return convert(result);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public com.extjs.gxt.ui.client.data.PagingLoadResult<JobHistory> getRpsJobHistoryList(int nodeId,
			JobHistoryPagingConfig config,JobHistoryFilter filter) throws ClientException {
		try {
			JobHistoryPagingResult result = getService().getRpsJobHistoryList(nodeId, config,filter);
			return convert(result);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public PagingLoadResult<JobHistory> getDashboardJobHistoryList(JobHistoryPagingConfig config,
			JobHistoryFilter4Dashboard filter) throws ClientException {
		try {
			// Dashboard history goes through the job history interface and is returned as the
			// newer sencha paging type, hence convert2 rather than convert.
			JobHistoryPagingResult result = getJobHistroryService().getDashboardJobHistoryList(config,filter);
			return convert2(result);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorForDashboard(int productType, int nodeId, int rpsNodeId,
			long jobType, long jobId, String jobUUID)
			throws ClientException {

		try {
			// Node-level monitor lookup uses the INodeService view of the same client, and all six
			// arguments pass through unchanged.
			INodeService service = (INodeService) getServiceClient().getService();
			return service.getJobMonitorForDashboard(productType, nodeId, rpsNodeId, jobType, jobId, jobUUID);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public List<DataStoreSettingInfo> getDataStoreHistoryByGuid(int nodeId, String dsId, Date timeStamp)
			throws ClientException {
		try {
			return getRpsNodeService().getDataStoreHistoryByGuid(nodeId, dsId, timeStamp);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}

	@Override
	public List<PolicyInfo> getPlans(JobHistoryFilter4Dashboard filter) throws ClientException {
		try{
			return getJobHistroryService().getPlans(filter);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		}
	}

	@Override
	public List<JobTypeForGroupByPlan> getJobTypes(JobHistoryFilter4Dashboard filter) throws ClientException {
		try{
			return getJobHistroryService().getJobTypes(filter);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		}

	}

	@Override
	public JobHistoryPagingResult getJobHistories(JobHistoryFilter4Dashboard filter) throws ClientException {
		try{
			return getJobHistroryService().getJobHistories(filter);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		}

	}

	@Override
	public com.extjs.gxt.ui.client.data.PagingLoadResult<JobHistory> getLinuxD2DJobHistoryList(
			int nodeId, JobHistoryPagingConfig config,
			JobHistoryFilter filter) throws ClientException {
		try {
			JobHistoryPagingResult result = getService().getLinuxD2DJobHistoryList(nodeId, config, filter);
			return convert(result);
		} catch (EdgeServiceFault e) {
			throw proccessServiceException(e);
		}
	}





	@Override
	public List<FlashJobMonitor> findJobMonitors(JobMonitorModel jobMonitorModel) throws ClientException{
		try{
			// Only job type, server id and node id are copied into the query; the model's other
			// fields do not narrow this search.
			JobDetail jobDetail = new JobDetail();
			jobDetail.setJobType(jobMonitorModel.getJobType());
			jobDetail.setServerId(jobMonitorModel.getServerId());
			jobDetail.setNodeId(jobMonitorModel.getNodeId());
			List<JobMonitor> jobMonitors = getJobHistroryService().findJobMonitors(jobDetail);
			List<FlashJobMonitor> jobMonitorModelList = new ArrayList<FlashJobMonitor>();
			// A null or empty backend list yields an empty result, never null.
			if (jobMonitors!= null && jobMonitors.size()>0) {
				for (JobMonitor monitor : jobMonitors) {
					JobMonitorModel model = new ASBUJobMonitorModel();
					// Job ids arrive as strings; a null or empty id leaves the model's id unset,
					// and a non-numeric id throws NumberFormatException, which the general catch
					// turns into Common_Service_General.
					if (monitor.getJobId()!=null&&!"".equals(monitor.getJobId())) {
						model.setJobId(Integer.valueOf(monitor.getJobId()));
					}
					model.setServerId(monitor.getServerId());
					// The backend record carries one server id, so it fills both the owning and
					// the running server fields.
					model.setRunningServerId(monitor.getServerId());
					model.setProductType(monitor.getProductType());
					model.setJobType(monitor.getJobType());
					model.setNodeUUID(monitor.getNodeUUID());
					jobMonitorModelList.add(model);
				}
			}
			return jobMonitorModelList;
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		} catch (Exception e) {
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public List<FlashJobMonitor> findRemoteJobMonitor(JobMonitorModel jobMonitorModel) throws ClientException{
		try{
			logger.debug("start execute findRemoteJobMonitor method");
			JobDetail jobDetail = new JobDetail();
			// Unlike findJobMonitors, this query is marked as ASBU-sourced and carries the list of
			// node UUIDs as well as the single node id.
			jobDetail.setSource(JobDetail.SourceType.ASBU);
			jobDetail.setNodeId(jobMonitorModel.getNodeId());
			jobDetail.setNodeUUIDs(jobMonitorModel.getNodeUUIDs());
			jobDetail.setJobType(jobMonitorModel.getJobType());
			// The guard avoids building these strings when debug is off; the unguarded debug calls
			// around it still build theirs every time.
			if (logger.isDebugEnabled()) {
				logger.debug("JobDetail: job type is " + jobDetail.getJobType());
				logger.debug("JobDetail: node id is " + jobDetail.getNodeId());
				logger.debug("JobDetail: node uuids are " + jobDetail.getNodeUUIDs());
			}
			logger.debug("jobMonitorModel.getNodeUUIDs() is " + jobMonitorModel.getNodeUUIDs());
			jobDetail.setServerId(jobMonitorModel.getServerId());
			logger.debug("jobMonitorModel.getServerId() is " + jobMonitorModel.getServerId());

			List<JobMonitor> jobMonitors = getJobHistroryService().findRemoteJobMonitor(jobDetail);
			// Dumps each returned monitor only when debug is on and the list is non-null.
			if (logger.isDebugEnabled()) {
				if(jobMonitors!=null){
					logger.debug("jobMonitors size is "+jobMonitors.size());
					for (JobMonitor monitor : jobMonitors) {
						logger.debug("job id is " + monitor.getJobId());
						logger.debug("job percent is " + monitor.getJobPercent());
						logger.debug("job type is " + monitor.getJobType());
						logger.debug("job kb per second is " + monitor.getKbPerSec());
						logger.debug("job server id is " + monitor.getServerId());
					}
				}
			}
			logger.debug("jobMonitorModel.getServerId() is "+jobMonitorModel.getServerId());
			List<FlashJobMonitor> modelList = new ArrayList<FlashJobMonitor>();
			if (CollectionUtils.isNotEmpty(jobMonitors)) {
				for (JobMonitor jobMonitor : jobMonitors) {
					JobMonitorModel uiModel = new ASBUJobMonitorModel();
					// The id is set here and again further down, where an empty id becomes 0
					// instead of staying unset, so the later assignment decides the value.
					if (StringUtil.isNotEmpty(jobMonitor.getJobId())) {
						uiModel.setJobId(Integer.valueOf(jobMonitor.getJobId()));
					}
					uiModel.setPlanVersionUUID(jobMonitor.getPlanUUID());
					uiModel.setNodeUUID(jobMonitor.getNodeUUID());
					// Numeric fields arrive as strings and are parsed with Long.valueOf,
					// defaulting to 0 when null or empty; for example, an elapsed time of "3600"
					// becomes 3600L and "" becomes 0.
					uiModel.setElapsedTime(StringUtil.isNotEmpty(jobMonitor.getElapsedTime())?Long.valueOf(jobMonitor.getElapsedTime()):0l);
					// Dates become epoch milliseconds via getTime, with 0 standing for a missing
					// time; the start time below follows the same rule.
					uiModel.setEndTime(jobMonitor.getEndTime() != null ? jobMonitor.getEndTime().getTime() : 0l);
					uiModel.setJobId(StringUtil.isNotEmpty(jobMonitor.getJobId())?Integer.valueOf(jobMonitor.getJobId()):0l);
					uiModel.setJobPercent(jobMonitor.getJobPercent());
					uiModel.setNodeName(jobMonitor.getNodeName());
					uiModel.setKbEstimated(StringUtil.isNotEmpty(jobMonitor.getKbEstimated())?Long.valueOf(jobMonitor.getKbEstimated()):0l);
					uiModel.setKbPerSec(StringUtil.isNotEmpty(jobMonitor.getKbPerSec())?Long.valueOf(jobMonitor.getKbPerSec()):0l);
					uiModel.setKbProcessed(StringUtil.isNotEmpty(jobMonitor.getKbProcessed())?Long.valueOf(jobMonitor.getKbProcessed()):0l);
					uiModel.setStartTime(jobMonitor.getStartTime() != null ? jobMonitor.getStartTime().getTime() : 0l);
					uiModel.setScheduleType(jobMonitor.getScheduleType());
					uiModel.setRemainTime(StringUtil.isNotEmpty(jobMonitor.getRemainTime())?Long.valueOf(jobMonitor.getRemainTime()):0l);
					uiModel.setStatus(jobMonitor.getStatus());
					uiModel.setJobType(jobMonitor.getJobType());
					uiModel.setServerId(jobMonitor.getServerId());
					// The server's host name comes from the shared HostInfoCache keyed by server
					// id; the result is dereferenced directly, so a null entry raises
					// NullPointerException, which ends in the general error.
					EdgeHost host = HostInfoCache.getInstance().getHostInfo(jobMonitor.getServerId());
					uiModel.setServerNodeName(host.getRhostname());
					uiModel.setCompress(jobMonitor.getCompress());
					uiModel.setEncrypt(jobMonitor.getEncrypt());
					uiModel.setBackupSession(jobMonitor.getBackupSession());
					uiModel.setCurrentSession(jobMonitor.getCurrentSession());
					uiModel.setRpsUUID(jobMonitor.getRpsUUID());
					uiModel.setDataStoreUUID(jobMonitor.getDataStoreUUID());
					// Source RPS and data store names are looked up only for monitors that name an
					// RPS.
					if (StringUtil.isNotEmpty(jobMonitor.getRpsUUID())){
						// GetRpsConnInfoByUUID fills these one-element arrays as out parameters;
						// they start as 0 and null, so any slot it leaves untouched keeps that
						// default.
						int[] rhostid = new int[1];
						String[] hostname = new String[1];
						String[] protocol = new String[1];
						int[] port = new int[1];
						D2DEdgeServiceImpl.GetRpsConnInfoByUUID(jobMonitor.getRpsUUID(), rhostid, hostname, protocol, port);
						// A null or empty host name leaves srcRPS unset.
						if (StringUtil.isNotEmpty(hostname[0])){
							uiModel.setSrcRPS(hostname[0]);
						}
						// A host id of 0 means no RPS host was resolved, so the data store lookup
						// needs both a non-zero id and a data store UUID, and the display name is
						// used only when the lookup returns an object.
						if (rhostid[0] != 0 && StringUtil.isNotEmpty(jobMonitor.getDataStoreUUID())){
							// An EdgeServiceFault from this lookup aborts the whole list rather
							// than just this monitor, since it is caught only outside the loop.
							DataStoreSettingInfo dataStoreInfo =
									getRpsNodeService().getDataStoreByGuid(rhostid[0], jobMonitor.getDataStoreUUID());
							if (dataStoreInfo != null){
								uiModel.setSrcDataStore(dataStoreInfo.getDisplayName());
							}
						}
					}
					uiModel.setGroupName(jobMonitor.getGroupName());
					uiModel.setRelatedNodes(jobMonitor.getRelatedNodes());
					modelList.add(uiModel);
				}
			}
			return modelList;
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		} catch (Exception e) {
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public boolean cancelJob(JobMonitorModel jobMonitorModel) throws ClientException {
		try{
			JobDetail jobDetail = new JobDetail();
			// The cancel request is marked as ASBU-sourced and identifies the job by node UUID,
			// schedule type, server id and job id.
			jobDetail.setNodeUUID(jobMonitorModel.getNodeUUID());
			jobDetail.setSource(JobDetail.SourceType.ASBU);
			// The model's schedule type is converted with Integer.valueOf; if that conversion
			// throws, the exception lands in the general catch below.
			jobDetail.setScheduleType(Integer.valueOf(jobMonitorModel.getScheduleType()));
			jobDetail.setServerId(jobMonitorModel.getServerId());
			jobDetail.setJobId(jobMonitorModel.getJobId());
			return getJobHistroryService().cancelJobForEdge(jobDetail);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		} catch (Exception e) {
			// Unexpected failures are logged at error level before being mapped to the general
			// service error, whereas the monitor lookups below log theirs only at debug level.
			logger.error("BaseUI cancelJob()",e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForDashBoard(JobHistory jobHistory) throws ClientException {
		try{
			// The dashboard, history-list, node, RPS and ASBU monitor lookups are thin
			// pass-throughs to the job history service that differ only in the arguments used to
			// select monitors.
			return getJobHistroryService().getJobMonitorsForDashBoard(jobHistory);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.debug("BaseUI getJobMonitorsForDashBoard()",e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForDashBoardHistorys(List<JobHistory> historys) throws ClientException {
		try{
			return getJobHistroryService().getJobMonitorsForDashBoardHistorys(historys);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.debug("BaseUI getJobMonitorsForDashBoardHistorys()",e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForNodeView(int nodeId) throws ClientException {
		try{
			return getJobHistroryService().getJobMonitorsForNodeView(nodeId);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.debug("BaseUI getJobMonitorsForNodeView()",e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForRpsView(int serverId, String dataStoreUUID) throws ClientException {
		try{
			return getJobHistroryService().getJobMonitorsForRpsView(serverId, dataStoreUUID);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.debug("BaseUI getJobMonitorsForRpsView()",e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public List<FlashJobMonitor> getJobMonitorsForAsbuView(int serverId) throws ClientException {
		try{
			return getJobHistroryService().getJobMonitorsForAsbuView(serverId);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		} catch (Exception e) {
			logger.debug("BaseUI getJobMonitorsForAsbuView()",e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

	@Override
	public int cancelMultipleJobs(List<CancelJobParameter> parameters)throws ClientException {
		try{
			return getJobHistroryService().cancelMultipleJobs(parameters);
		}catch(EdgeServiceFault e){
			throw proccessServiceException(e);
		} catch (Exception e) {
			// As in cancelJob, failures other than service faults are logged at error level, and
			// the returned int comes straight from the service.
			logger.error("BaseUI cancelMultipleJobs()",e);
			throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
		}
	}

}
