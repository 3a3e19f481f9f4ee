/*
 * Bundles an advanced backup schedule: a list of per-day detail items, a periodic schedule with
 * its own on/off flag, and a start time. It is a plain serializable bean with no logic; setters
 * store references as given.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AdvanceSchedule implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty list, so a new instance never yields null here unless the setter stores
	 * null. The getter returns the live list, so adding to it changes this schedule.
	 */
	private List<DailyScheduleDetailItem> dailyScheduleDetailItems = new ArrayList<DailyScheduleDetailItem>();
	/**
	 * Created up front whether or not periodEnabled is set. The flag starts false and is kept
	 * separate from this object.
	 */
	private PeriodSchedule periodSchedule = new PeriodSchedule();
	private long scheduleStartTime;
	private boolean periodEnabled;

	public List<DailyScheduleDetailItem> getDailyScheduleDetailItems() {
		return dailyScheduleDetailItems;
	}

	public void setDailyScheduleDetailItems(List<DailyScheduleDetailItem> dailyScheduleDetailItems) {
		this.dailyScheduleDetailItems = dailyScheduleDetailItems;
	}

	public PeriodSchedule getPeriodSchedule() {
		return periodSchedule;
	}

	public void setPeriodSchedule(PeriodSchedule periodSchedule) {
		this.periodSchedule = periodSchedule;
	}

	public long getScheduleStartTime() {
		return scheduleStartTime;
	}

	public void setScheduleStartTime(long scheduleStartTime) {
		this.scheduleStartTime = scheduleStartTime;
	}

	public boolean isPeriodEnabled() {
		return periodEnabled;
	}

	public void setPeriodEnabled(boolean periodEnabled) {
		this.periodEnabled = periodEnabled;
	}
}
