/*
 * Reports whether an instant VM operation succeeded as a single boolean, which stays false until
 * setResult(true) is called.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.instantvm;

import java.io.Serializable;

public class InstantVMOperationResult implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean result;

	public InstantVMOperationResult() {
	}

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}
}
