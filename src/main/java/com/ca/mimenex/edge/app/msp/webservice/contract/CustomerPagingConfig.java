/*
 * Serializable holder of two ints, a start index and a count, each zero until its setter is
 * called.
 */
package com.ca.mimenex.edge.app.msp.webservice.contract;

import java.io.Serializable;

public class CustomerPagingConfig implements Serializable {
	private static final long serialVersionUID = 1L;
	private int count;
	private int startIndex;

	public CustomerPagingConfig() {
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
