/*
 * Serializable page of T items made of the item list, a total count and the start index. Nothing
 * ties the list's size to the total count, and the data stays null until set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;
import java.util.List;

public class PagingResult<T> implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<T> data;
	private int totalCount;
	private int startIndex;

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
