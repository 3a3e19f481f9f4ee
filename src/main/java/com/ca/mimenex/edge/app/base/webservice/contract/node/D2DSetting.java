package com.ca.mimenex.edge.app.base.webservice.contract.node;

import java.io.Serializable;

public class D2DSetting implements Serializable {
	private static final long serialVersionUID = 1L;
	private int retryInterval;
	private int retryTimes;

	public D2DSetting() {
	}

	public int getRetryInterval() {
		return retryInterval;
	}

	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	public int getRetryTimes() {
		return retryTimes;
	}

	public void setRetryTimes(int retryTimes) {
		this.retryTimes = retryTimes;
	}

	/**
	 * True when the other setting holds the same values, so that saving it would change nothing.
	 */
	public boolean contentEqualsOther(D2DSetting other) {
		// A null other counts as different.
		if (other == null) {
			return false;
		}
		// Only the two retry values are compared; unlike ASBUSetting, there is no schedule or
		// status.
		return retryInterval == other.retryInterval
				&& retryTimes == other.retryTimes;
	}
}
