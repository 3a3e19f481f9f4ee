/*
 * Serializable holder for one retention count; the primitive int reads 0 until setRetentionCount
 * is called.
 */
package com.ca.arcflash.rps.webservice.data.policy;

import java.io.Serializable;

public class RpsRetentionSetting implements Serializable {
	private static final long serialVersionUID = 1L;

	private int retentionCount;

	public int getRetentionCount() {
		return retentionCount;
	}

	public void setRetentionCount(int retentionCount) {
		this.retentionCount = retentionCount;
	}
}
