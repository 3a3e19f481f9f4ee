/*
 * Ties a throttle value and a unit code to a window between two DayTime values.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class ThrottleItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private DayTime startTime;
	private DayTime endTime;
	/**
	 * Held as a long alongside the unit code; no conversion between units happens here, so the
	 * number has no meaning without the unit.
	 */
	private long throttleValue;
	private int unit;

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

	public long getThrottleValue() {
		return throttleValue;
	}

	public void setThrottleValue(long throttleValue) {
		this.throttleValue = throttleValue;
	}

	public int getUnit() {
		return unit;
	}

	public void setUnit(int unit) {
		this.unit = unit;
	}
}
