/*
 * Serializable paging window for the licensed node list, made of a start index and a row limit;
 * both are plain ints that read 0 until set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.license;

import java.io.Serializable;

public class LicenseNodePagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private int startIndex;
	private int limit;

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
}
