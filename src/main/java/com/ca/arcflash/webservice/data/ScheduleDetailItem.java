/*
 * Describes one scheduled slot: start and end times, a repeat interval with its unit code, a job
 * type code and a repeat flag.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class ScheduleDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Both times start null, and nothing here checks that the end follows the start.
	 */
	private DayTime startTime;
	private DayTime endTime;
	/**
	 * Stored without validation: a zero or negative interval, or an interval set while
	 * repeatEnabled is false, is accepted as is.
	 */
	private int interval;
	private int intervalUnit;
	private int jobType;
	private boolean repeatEnabled;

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

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getIntervalUnit() {
		return intervalUnit;
	}

	public void setIntervalUnit(int intervalUnit) {
		this.intervalUnit = intervalUnit;
	}

	public int getJobType() {
		return jobType;
	}

	public void setJobType(int jobType) {
		this.jobType = jobType;
	}

	public boolean isRepeatEnabled() {
		return repeatEnabled;
	}

	public void setRepeatEnabled(boolean repeatEnabled) {
		this.repeatEnabled = repeatEnabled;
	}
}
