package com.ca.mimenex.edge.app.base.webservice.contract.filter;

/**
 * Screen that a saved time filter belongs to.
 */
public enum FilterType {
	/**
	 * Kept with each BaseFilter but ignored by its equals and hashCode.
	 */
	DashboardFilter,
	LogTimeFilter
}
