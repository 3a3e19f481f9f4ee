/*
 * Carries a job history record in a serializable bean for the dashboard, together with an optional
 * job monitor. The constructor copies each listed field from a plain JobHistory. getJobHistory
 * copies the same fields back into a new plain JobHistory and leaves out the monitor. A field of
 * JobHistory that is not named in both lists is lost on the round trip, so any new field must be
 * added to the constructor and to getJobHistory together.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.model;

import com.ca.arcflash.webservice.data.FlashJobMonitor;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.extjs.gxt.ui.client.data.BeanModelTag;

import java.io.Serializable;

/**
 * BeanModelTag lets GXT's bean model lookup wrap instances; the extra state over JobHistory is
 * only jobMonitor.
 */
public class DashBoardJobHistory extends JobHistory implements Serializable, BeanModelTag {

    private static final long serialVersionUID = 3695293040171146557L;

    /**
     * Null until setJobMonitor is called; the constructor does not set it, so a newly wrapped job
     * has no monitor.
     */
    private FlashJobMonitor jobMonitor;

    public DashBoardJobHistory(JobHistory job) {
        // Field-by-field copy from the source job; the wrapper keeps no reference to the source,
        // so later changes to it are not seen here.
        setHistoryId(job.getHistoryId());
        setJobId(job.getJobId());
        setJobType(job.getJobType());
        setJobStatus(job.getJobStatus());
        setJobUTCStartDate(job.getJobUTCStartDate());
        setJobLocalStartDate(job.getJobLocalStartDate());
        setJobDisplayName(job.getJobDisplayName());
        setVersion(job.getVersion());
        setProductType(job.getProductType());
        setJobMethod(job.getJobMethod());
        setJobUTCEndDate(job.getJobUTCEndDate());
        setJobLocalEndDate(job.getJobLocalEndDate());
        setServerId(job.getServerId());
        setAgentId(job.getAgentId());
        setSourceRPSId(job.getSourceRPSId());

        setTargetRPSId(job.getTargetRPSId());
        setSourceDataStoreUUID(job.getSourceDataStoreUUID());
        setTargetDataStoreUUID(job.getTargetDataStoreUUID());
        setNodeName(job.getNodeName());
        setPlanName(job.getPlanName());
        setPlanId(job.getPlanId());
        setPlanUuid(job.getPlanUuid());

        setNodeId(job.getNodeId());
        setServerName(job.getServerName());
        this.setEmptyNodeName(job.isEmptyNodeName());
        this.setJobUUID(job.getJobUUID());
        this.setAgentNodeName(job.getAgentNodeName());
        setServerNodeName(job.getServerNodeName());
        setAgentUUID(job.getAgentUUID());
    }

    public JobHistory getJobHistory() {
        // Builds a new plain JobHistory each call, so callers get an object with no jobMonitor and
        // cannot change this wrapper through it.
        JobHistory history = new JobHistory();
        history.setHistoryId(getHistoryId());
        history.setJobId(getJobId());
        history.setJobType(getJobType());
        history.setJobStatus(getJobStatus());
        history.setJobUTCStartDate(getJobUTCStartDate());
        history.setJobLocalStartDate(getJobLocalStartDate());
        history.setJobDisplayName(getJobDisplayName());
        history.setVersion(getVersion());
        history.setProductType(getProductType());
        history.setJobMethod(getJobMethod());
        history.setJobUTCEndDate(getJobUTCEndDate());
        history.setJobLocalEndDate(getJobLocalEndDate());
        history.setServerId(getServerId());
        history.setAgentId(getAgentId());
        history.setSourceRPSId(getSourceRPSId());

        history.setTargetRPSId(getTargetRPSId());
        history.setSourceDataStoreUUID(getSourceDataStoreUUID());
        history.setTargetDataStoreUUID(getTargetDataStoreUUID());
        history.setNodeName(getNodeName());
        history.setPlanName(getPlanName());
        history.setPlanId(getPlanId());
        history.setPlanUuid(getPlanUuid());

        history.setNodeId(getNodeId());
        history.setServerName(getServerName());
        history.setEmptyNodeName(this.isEmptyNodeName());
        history.setJobUUID(this.getJobUUID());
        history.setAgentNodeName(this.getAgentNodeName());
        history.setServerNodeName(getServerNodeName());
        history.setAgentUUID(getAgentUUID());
        return history;
    }

    public FlashJobMonitor getJobMonitor() {
        return jobMonitor;
    }

    /**
     * Set by JobTreeModel.refreshChildren with the first monitor returned for this job.
     */
    public void setJobMonitor(FlashJobMonitor jobMonitor) {
        this.jobMonitor = jobMonitor;
    }

}
