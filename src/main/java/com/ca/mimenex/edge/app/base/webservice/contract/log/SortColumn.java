package com.ca.mimenex.edge.app.base.webservice.contract.log;

/**
 * Columns the activity log can be sorted on; None for columns that cannot be sorted.
 */
public enum SortColumn {
	/**
	 * None comes first, so it is ordinal 0.
	 */
	None, Severity, JobId, JobType, Time, ModuleId, TargetNodeName, ServerNodeName, SiteName
}
