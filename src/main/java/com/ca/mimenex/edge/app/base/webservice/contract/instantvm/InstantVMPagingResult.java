package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class InstantVMPagingResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private Object data;
	private Object startIndex;
	private Object totalCount;

	public InstantVMPagingResult() {
	}

	public Object getData() {
		return data;
	}

	public Object getStartIndex() {
		return startIndex;
	}

	public Object getTotalCount() {
		return totalCount;
	}
}
