package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class InstantVMPagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private int count;
	private InstantVMSortCol orderCol;
	private Object orderType;
	private int startIndex;

	public InstantVMPagingConfig() {
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setOrderCol(InstantVMSortCol orderCol) {
		this.orderCol = orderCol;
	}

	public void setOrderType(Object orderType) {
		this.orderType = orderType;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
