/*
 * Carries a date and a time to the minute as separate int fields, all 0 until set. Nothing here
 * checks their ranges or fixes the base that month and hour count from.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class D2DTime implements Serializable {
	private static final long serialVersionUID = 1L;

	private int year;
	private int month;
	private int day;
	private int hourOfday;
	private int minute;

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public int getHourOfday() {
		return hourOfday;
	}

	public void setHourOfday(int hourOfday) {
		this.hourOfday = hourOfday;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}
}
