/*
 * Serializable holder of a single page size preference, 0 until set and never range-checked.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.configuration;

import java.io.Serializable;

public class PreferenceConfigInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private int pageSize;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
