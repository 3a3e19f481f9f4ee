/*
 * Serializable wrapper around a single MergeStatus value, which stays null until the setter is
 * called.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.d2dstatus;

import com.ca.arcflash.webservice.data.merge.MergeStatus;
import java.io.Serializable;

public class D2DMergeJobStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	private MergeStatus status;

	public D2DMergeJobStatus() {
	}

	public MergeStatus getStatus() {
		return status;
	}

	public void setStatus(MergeStatus status) {
		this.status = status;
	}
}
