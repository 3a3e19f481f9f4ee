/*
 * Returns one page of InstantVM rows together with a start index and a total count.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;
import java.util.List;

public class InstantVMPagingResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * data starts null, not empty, so callers must check it before iterating. The setter stores
	 * the caller's list itself, not a copy.
	 */
	private List<InstantVM> data;
	private int startIndex;
	private int totalCount;

	public InstantVMPagingResult() {
	}

	public List<InstantVM> getData() {
		return data;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setData(List<InstantVM> data) {
		this.data = data;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
