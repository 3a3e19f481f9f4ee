package com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.unified;

import java.io.Serializable;

/**
 * The plan task whose recovery points an archive to tape task copies.
 */
public class ArchiveToTapeSource implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The id of a PlanTask in the same plan; null until set.
	 */
	private String taskId;

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
