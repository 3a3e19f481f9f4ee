/*
 * Serializable request bean for a dashboard job history query, bundling paging and sorting, a
 * status group, a time filter, a job type and a plan UUID.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardFilterType;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import java.io.Serializable;

public class JobHistoryFilter4Dashboard implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Null until set; JobHistoryPagingConfig adds a dashboard sort column to the common paging
	 * fields.
	 */
	private JobHistoryPagingConfig pagingConfig;
	private DashboardFilterType jobStatusGroup;
	/**
	 * Starts as a fresh BaseFilter, so getJobTimeFilter returns non-null unless null is passed to
	 * the setter.
	 */
	private BaseFilter jobTimeFilter = new BaseFilter();
	/**
	 * A primitive long, so an unset job type reads as 0 rather than null.
	 */
	private long jobType;
	private String planUUID;

	public JobHistoryPagingConfig getPagingConfig() {
		return pagingConfig;
	}

	public void setPagingConfig(JobHistoryPagingConfig pagingConfig) {
		this.pagingConfig = pagingConfig;
	}

	public DashboardFilterType getJobStatusGroup() {
		return jobStatusGroup;
	}

	public void setJobStatusGroup(DashboardFilterType jobStatusGroup) {
		this.jobStatusGroup = jobStatusGroup;
	}

	public BaseFilter getJobTimeFilter() {
		return jobTimeFilter;
	}

	public void setJobTimeFilter(BaseFilter jobTimeFilter) {
		this.jobTimeFilter = jobTimeFilter;
	}

	public long getJobType() {
		return jobType;
	}

	public void setJobType(long jobType) {
		this.jobType = jobType;
	}

	public String getPlanUUID() {
		return planUUID;
	}

	public void setPlanUUID(String planUUID) {
		this.planUUID = planUUID;
	}
}
