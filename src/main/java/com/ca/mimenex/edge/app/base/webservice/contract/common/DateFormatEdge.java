/*
 * Bundles eleven date and time format patterns as plain strings for the client to apply. Nothing
 * here validates, applies or derives a pattern, and each setter stores its value as given.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.common;

import java.io.Serializable;

public class DateFormatEdge implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * timeDateFormat and its numbered variants are separate patterns. None falls back to another,
	 * so a pattern left unset stays null even when a sibling is set.
	 */
	private String timeDateFormat;
	private String timeDateFormat1;
	private String timeDateFormat2;
	/**
	 * The full pattern is also stored on its own rather than built from the shorter time and date
	 * patterns.
	 */
	private String fullTimeDateFormat1;
	private String timeDateDayInWeekFormat;
	/**
	 * The three date tooltip patterns are independent slots; nothing here chooses among them.
	 */
	private String dateTooltipFormat;
	private String dateTooltipFormat2;
	private String dateTooltipFormat3;
	/**
	 * The time-only pattern is kept apart from the combined time and date patterns above.
	 */
	private String timeFormat;
	/**
	 * The day and time tooltip patterns are independent of the date tooltip patterns, so each must
	 * be filled separately.
	 */
	private String dayTooltipFormat;
	private String timeTooltipFormat;

	public String getTimeDateFormat() {
		return timeDateFormat;
	}

	public void setTimeDateFormat(String timeDateFormat) {
		this.timeDateFormat = timeDateFormat;
	}

	public String getTimeDateFormat1() {
		return timeDateFormat1;
	}

	public void setTimeDateFormat1(String timeDateFormat1) {
		this.timeDateFormat1 = timeDateFormat1;
	}

	public String getTimeDateFormat2() {
		return timeDateFormat2;
	}

	public void setTimeDateFormat2(String timeDateFormat2) {
		this.timeDateFormat2 = timeDateFormat2;
	}

	public String getFullTimeDateFormat1() {
		return fullTimeDateFormat1;
	}

	public void setFullTimeDateFormat1(String fullTimeDateFormat1) {
		this.fullTimeDateFormat1 = fullTimeDateFormat1;
	}

	public String getTimeDateDayInWeekFormat() {
		return timeDateDayInWeekFormat;
	}

	public void setTimeDateDayInWeekFormat(String timeDateDayInWeekFormat) {
		this.timeDateDayInWeekFormat = timeDateDayInWeekFormat;
	}

	public String getDateTooltipFormat() {
		return dateTooltipFormat;
	}

	public void setDateTooltipFormat(String dateTooltipFormat) {
		this.dateTooltipFormat = dateTooltipFormat;
	}

	public String getDateTooltipFormat2() {
		return dateTooltipFormat2;
	}

	public void setDateTooltipFormat2(String dateTooltipFormat2) {
		this.dateTooltipFormat2 = dateTooltipFormat2;
	}

	public String getDateTooltipFormat3() {
		return dateTooltipFormat3;
	}

	public void setDateTooltipFormat3(String dateTooltipFormat3) {
		this.dateTooltipFormat3 = dateTooltipFormat3;
	}

	public String getTimeFormat() {
		return timeFormat;
	}

	public void setTimeFormat(String timeFormat) {
		this.timeFormat = timeFormat;
	}

	public String getDayTooltipFormat() {
		return dayTooltipFormat;
	}

	public void setDayTooltipFormat(String dayTooltipFormat) {
		this.dayTooltipFormat = dayTooltipFormat;
	}

	public String getTimeTooltipFormat() {
		return timeTooltipFormat;
	}

	public void setTimeTooltipFormat(String timeTooltipFormat) {
		this.timeTooltipFormat = timeTooltipFormat;
	}
}
