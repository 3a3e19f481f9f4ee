/*
 * Holds a weekly backup entry: one day of the week, a time of day, a backup type, a retention
 * count, and flags for recovery point checks, catalog generation and whether the entry is on. All
 * fields are 0, false or null until set.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class EveryWeekSchedule implements Serializable {
	private static final long serialVersionUID = 1L;

	private int bkpType;
	/**
	 * A single int, so one entry covers one weekday. Its numbering is left to the code that fills
	 * it, and it defaults to 0.
	 */
	private int dayOfWeek;
	/**
	 * Null until set, and stored and returned by reference.
	 */
	private DayTime dayTime;
	private int retentionCount;
	private boolean checkRecoveryPoint;
	private boolean enabled;
	private boolean generateCatalog;

	public int getBkpType() {
		return bkpType;
	}

	public void setBkpType(int bkpType) {
		this.bkpType = bkpType;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public DayTime getDayTime() {
		return dayTime;
	}

	public void setDayTime(DayTime dayTime) {
		this.dayTime = dayTime;
	}

	public int getRetentionCount() {
		return retentionCount;
	}

	public void setRetentionCount(int retentionCount) {
		this.retentionCount = retentionCount;
	}

	public boolean isCheckRecoveryPoint() {
		return checkRecoveryPoint;
	}

	public void setCheckRecoveryPoint(boolean checkRecoveryPoint) {
		this.checkRecoveryPoint = checkRecoveryPoint;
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
}
