/*
 * A merge window set by a start and an end time of day, both null until set. Nothing here checks
 * that the start comes first; DayTime.before can test that.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class MergeDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private DayTime startTime;
	private DayTime endTime;

	public DayTime getStartTime() {
		return startTime;
	}

	public void setStartTime(DayTime startTime) {
		this.startTime = startTime;
	}

	public DayTime getEndTime() {
		return endTime;
	}

	public void setEndTime(DayTime endTime) {
		this.endTime = endTime;
	}
}
