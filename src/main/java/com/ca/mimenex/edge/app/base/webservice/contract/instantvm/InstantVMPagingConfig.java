/*
 * Carries a request for one page of instant VMs: a start index, a row count, an InstantVMSortCol
 * column and an EdgeSortOrder direction.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeSortOrder;
import java.io.Serializable;

public class InstantVMPagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * count and startIndex read 0 when unset, and nothing here rejects negative values, so callers
	 * must range-check them.
	 */
	private int count;
	private InstantVMSortCol orderCol;
	private EdgeSortOrder orderType;
	private int startIndex;

	public InstantVMPagingConfig() {
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setOrderCol(InstantVMSortCol orderCol) {
		this.orderCol = orderCol;
	}

	public void setOrderType(EdgeSortOrder orderType) {
		this.orderType = orderType;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public int getCount() {
		return count;
	}

	public int getStartIndex() {
		return startIndex;
	}
}
