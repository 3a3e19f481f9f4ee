/*
 * Five selectors for a dashboard's job list: all, in progress, completed, failed and canceled.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.dashboard;

public enum DashboardFilterType {
	All, JobsInProgress, JobsCompleted, JobsFailed, JobsCanceled
}
