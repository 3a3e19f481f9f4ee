/*
 * Paging request that adds a String sort column and an ascending flag; the flag is false until
 * set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class SimpleSortPagingConfig extends PagingConfig {
	private static final long serialVersionUID = 1L;

	private String sortColumn;
	private boolean asc;

	public String getSortColumn() {
		return sortColumn;
	}

	public void setSortColumn(String sortColumn) {
		this.sortColumn = sortColumn;
	}

	public boolean isAsc() {
		return asc;
	}

	public void setAsc(boolean asc) {
		this.asc = asc;
	}
}
