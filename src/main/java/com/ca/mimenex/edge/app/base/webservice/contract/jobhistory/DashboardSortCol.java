/*
 * Names the job history columns a dashboard list can sort by.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;

/**
 * valueOf needs an exact, case-sensitive match, so a string such as "JobStatus" fails and only
 * "jobStatus" is accepted.
 */
public enum DashboardSortCol {
	jobUTCStartTime, jobStatus, jobType, nodeName, planName
}
