/*
 * Holds retention choices as plain fields: a backup-set count, day-of-month and day-of-week
 * values, and four flags that pick which rules apply. No method checks that the flags agree with
 * the values, so when both useBackupSet and useWeekly are true, for example, the reader decides
 * what applies.
 */
package com.ca.arcflash.webservice.data.merge;

import java.io.Serializable;

public class RetentionPolicy implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Integer, so null means unset; unboxing it to an int while it is null throws
	 * NullPointerException.
	 */
	private Integer backupSetCount;
	/**
	 * Both day fields are unchecked ints that start at 0, so their valid ranges are set by the
	 * readers.
	 */
	private int dayOfMonth;
	private int dayOfWeek;
	private boolean startWithFirst;
	private boolean useBackupSet;
	private boolean useTimeRange;
	private boolean useWeekly;

	public Integer getBackupSetCount() {
		return backupSetCount;
	}

	public void setBackupSetCount(Integer backupSetCount) {
		this.backupSetCount = backupSetCount;
	}

	public int getDayOfMonth() {
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth) {
		this.dayOfMonth = dayOfMonth;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public boolean isStartWithFirst() {
		return startWithFirst;
	}

	public void setStartWithFirst(boolean startWithFirst) {
		this.startWithFirst = startWithFirst;
	}

	public boolean isUseBackupSet() {
		return useBackupSet;
	}

	public void setUseBackupSet(boolean useBackupSet) {
		this.useBackupSet = useBackupSet;
	}

	public boolean isUseTimeRange() {
		return useTimeRange;
	}

	public void setUseTimeRange(boolean useTimeRange) {
		this.useTimeRange = useTimeRange;
	}

	public boolean isUseWeekly() {
		return useWeekly;
	}

	public void setUseWeekly(boolean useWeekly) {
		this.useWeekly = useWeekly;
	}
}
