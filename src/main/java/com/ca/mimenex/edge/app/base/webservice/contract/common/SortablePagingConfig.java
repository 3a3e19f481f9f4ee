/*
 * Paging request that adds a sort column of a caller-chosen type T and an ascending flag, which is
 * false until set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class SortablePagingConfig<T> extends PagingConfig {
	private static final long serialVersionUID = 1L;

	private T sortColumn;
	private boolean asc;

	public T getSortColumn() {
		return sortColumn;
	}

	public void setSortColumn(T sortColumn) {
		this.sortColumn = sortColumn;
	}

	public boolean isAsc() {
		return asc;
	}

	public void setAsc(boolean asc) {
		this.asc = asc;
	}
}
