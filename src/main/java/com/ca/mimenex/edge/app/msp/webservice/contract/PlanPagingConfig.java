/*
 * Serializable holder of a start index and a count, both ints that read zero until their setters
 * run.
 */
package com.ca.mimenex.edge.app.msp.webservice.contract;

import java.io.Serializable;

public class PlanPagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private int count;
	private int startIndex;

	public PlanPagingConfig() {
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
