package com.ca.mimenex.edge.app.base.webservice.contract.log;


/**
 * Adds a SortColumn and an ascending flag to the common paging settings for the activity log.
 */
public class LogPagingConfig extends com.ca.mimenex.edge.app.base.webservice.contract.common.PagingConfig {
	private static final long serialVersionUID = 1L;

	private SortColumn sortColumn;
	/**
	 * A primitive flag, so a direction that is never set reads false.
	 */
	private boolean asc;

	public SortColumn getSortColumn() {
		return sortColumn;
	}

	public void setSortColumn(SortColumn sortColumn) {
		this.sortColumn = sortColumn;
	}

	public boolean isAsc() {
		return asc;
	}

	public void setAsc(boolean asc) {
		this.asc = asc;
	}
}
