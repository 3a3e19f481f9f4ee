/*
 * Serializable paging request made of a start index, a count and a sort order. The fields have no
 * range checks, so a zero or negative count passes through unchanged; the two subclasses add a
 * sort column.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class PagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;

	private int startIndex;
	private int count;
	private EdgeSortOrder orderType;

	public int getStartIndex() {
		return startIndex;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public EdgeSortOrder getOrderType() {
		return orderType;
	}

	public void setOrderType(EdgeSortOrder orderType) {
		this.orderType = orderType;
	}
}
