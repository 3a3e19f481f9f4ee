/*
 * Serializable holder of the two job history filter values, a datastore UUID and a job status,
 * both null until set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

import java.io.Serializable;

public class JobHistoryFilter implements Serializable {
	private static final long serialVersionUID = 1L;

	private String datastoreUUID;
	/**
	 * Besides a single status, this may hold JobStatus.All, whose value is -1.
	 */
	private JobStatus jobStatus;

	public String getDatastoreUUID() {
		return datastoreUUID;
	}

	public void setDatastoreUUID(String datastoreUUID) {
		this.datastoreUUID = datastoreUUID;
	}

	public JobStatus getJobStatus() {
		return jobStatus;
	}

	public void setJobStatus(JobStatus jobStatus) {
		this.jobStatus = jobStatus;
	}
}
