package com.ca.mimenex.edge.app.base.webservice.contract.jobhistory;


/**
 * Adds the dashboard column that job histories are sorted on to the common paging settings;
 * sortCol is null until set.
 */
public class JobHistoryPagingConfig extends com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig {
	private static final long serialVersionUID = 1L;

	private DashboardSortCol sortCol;

	public DashboardSortCol getSortCol() {
		return sortCol;
	}

	public void setSortCol(DashboardSortCol sortCol) {
		this.sortCol = sortCol;
	}
}
