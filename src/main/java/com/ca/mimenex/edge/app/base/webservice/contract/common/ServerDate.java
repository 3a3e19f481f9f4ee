/*
 * Serializable date and time split into six int fields: year, month, day of month, hour, minute
 * and second. Nothing validates or normalizes them, so a value such as month 13 is kept as given.
 * This class does not fix whether months count from 0 or from 1.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class ServerDate implements Serializable {
	private static final long serialVersionUID = 1L;

	private int year;
	private int month;
	private int date;
	private int hour;
	private int minute;
	private int second;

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

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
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

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}
}
