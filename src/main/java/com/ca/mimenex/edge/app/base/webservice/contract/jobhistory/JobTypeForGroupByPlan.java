/*
 * Serializable wrapper around one long job type, which reads 0 until set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

import java.io.Serializable;

public class JobTypeForGroupByPlan implements Serializable {
	private static final long serialVersionUID = 1L;

	private long jobType;

	public long getJobType() {
		return jobType;
	}

	public void setJobType(long jobType) {
		this.jobType = jobType;
	}
}
