/*
 * A time of day as hour and minute; the no-argument constructor gives 0:00. before compares the
 * hour first and then the minute, and nothing checks ranges.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class DayTime implements Serializable {
	private static final long serialVersionUID = 1L;

	private int hour;
	private int minute;

	public DayTime() {
	}

	public DayTime(int hour, int minute) {
		this.hour = hour;
		this.minute = minute;
	}

	/** True when this time of day comes earlier than the other one. */
	public boolean before(DayTime other) {
		// Example: 9:30 before 10:05 is true on the hour alone, and 10:05 before 10:05 is false
		// because equal times are not earlier. A null argument throws NullPointerException.
		return hour < other.hour || (hour == other.hour && minute < other.minute);
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}
}
