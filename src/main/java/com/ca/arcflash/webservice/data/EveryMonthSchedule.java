/*
 * Holds a monthly backup entry. The day can be picked two ways, each with its own switch: a fixed
 * day of the month, or a weekday together with a week number. It also carries a start and an end
 * time, a backup type, a retention count and the same check, catalog and on flags as the other
 * schedules. It is a plain bean with no logic.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class EveryMonthSchedule implements Serializable {
	private static final long serialVersionUID = 1L;

	private int bkpType;
	/**
	 * Applies only when dayOfMonthEnabled is set. It is 0 by default, and nothing here checks that
	 * it falls within a month's length.
	 */
	private int dayOfMonth;
	private DayTime dayTime;
	/**
	 * Unlike the daily and weekly entries, this one carries an end time as well as a start. Both
	 * DayTime fields are null until set, and nothing here makes the end come after the start.
	 */
	private DayTime endTime;
	private int retentionCount;
	/**
	 * weekDayOfMonth and weekNumOfMonth together name a day such as the second weekday of some
	 * number. They apply with weekOfMonthEnabled, and both default to 0.
	 */
	private int weekDayOfMonth;
	private int weekNumOfMonth;
	private boolean checkRecoveryPoint;
	/**
	 * Nothing here makes the two day switches exclusive; both can be true or both false, and the
	 * code that reads them must decide what that means.
	 */
	private boolean dayOfMonthEnabled;
	private boolean enabled;
	private boolean generateCatalog;
	private boolean weekOfMonthEnabled;

	public int getBkpType() {
		return bkpType;
	}

	public void setBkpType(int bkpType) {
		this.bkpType = bkpType;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public DayTime getDayTime() {
		return dayTime;
	}

	public void setDayTime(DayTime dayTime) {
		this.dayTime = dayTime;
	}

	public DayTime getEndTime() {
		return endTime;
	}

	public void setEndTime(DayTime endTime) {
		this.endTime = endTime;
	}

	public int getRetentionCount() {
		return retentionCount;
	}

	public void setRetentionCount(int retentionCount) {
		this.retentionCount = retentionCount;
	}

	public int getWeekDayOfMonth() {
		return weekDayOfMonth;
	}

	public void setWeekDayOfMonth(int weekDayOfMonth) {
		this.weekDayOfMonth = weekDayOfMonth;
	}

	public int getWeekNumOfMonth() {
		return weekNumOfMonth;
	}

	public void setWeekNumOfMonth(int weekNumOfMonth) {
		this.weekNumOfMonth = weekNumOfMonth;
	}

	public boolean isCheckRecoveryPoint() {
		return checkRecoveryPoint;
	}

	public void setCheckRecoveryPoint(boolean checkRecoveryPoint) {
		this.checkRecoveryPoint = checkRecoveryPoint;
	}

	public boolean isDayOfMonthEnabled() {
		return dayOfMonthEnabled;
	}

	public void setDayOfMonthEnabled(boolean dayOfMonthEnabled) {
		this.dayOfMonthEnabled = dayOfMonthEnabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isGenerateCatalog() {
		return generateCatalog;
	}

	public void setGenerateCatalog(boolean generateCatalog) {
		this.generateCatalog = generateCatalog;
	}

	public boolean isWeekOfMonthEnabled() {
		return weekOfMonthEnabled;
	}

	public void setWeekOfMonthEnabled(boolean weekOfMonthEnabled) {
		this.weekOfMonthEnabled = weekOfMonthEnabled;
	}
}
