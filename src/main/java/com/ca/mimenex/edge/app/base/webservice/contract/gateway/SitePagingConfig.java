/*
 * Carries a request for one page of sites as a plain serializable bean. It holds a start offset, a
 * page size, a SiteSortCol column and an EdgeSortOrder direction, and each can be set and read on
 * its own.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.gateway;

import java.io.Serializable;

public class SitePagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Unset int fields read as 0 and the sort fields as null. Nothing here checks that the offset
	 * or size is in range, so callers must do that.
	 */
	private int startIndex;
	private int pageSize;
	private SiteSortCol sortColumn;
	private com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder sortOrder;

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public SiteSortCol getSortColumn() {
		return sortColumn;
	}

	public void setSortColumn(SiteSortCol sortColumn) {
		this.sortColumn = sortColumn;
	}

	public com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder sortOrder) {
		this.sortOrder = sortOrder;
	}
}
