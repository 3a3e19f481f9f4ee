/*
 * Serializable carrier of a single integer result code for one item's operation; it reads 0 until
 * set.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class ItemOperationResult implements Serializable {
	private static final long serialVersionUID = 1L;

	private int resultCode;

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
}
