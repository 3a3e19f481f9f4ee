/*
 * Pairs a time value with a byte count as two nullable Long properties; each getter returns null
 * until its setter has run.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * One sample of a job throughput.
 */
public class JobMonitorHistoryItemModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public Long getTime() {
		return get("time");
	}

	public void setTime(Long time) {
		set("time", time);
	}

	public Long getBytes() {
		return get("bytes");
	}

	public void setBytes(Long bytes) {
		set("bytes", bytes);
	}
}
