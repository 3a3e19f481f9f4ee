/*
 * Gathers, for one day of the week, the merge windows, the schedule details and the throttle items
 * that apply to it. The three lists start empty and the getters return them live, so callers can
 * add in place. A setter replaces a list outright, null included.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyScheduleDetailItem implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Stays 0 until it is set; the numbering of days is left to the code that fills it.
	 */
	private int dayofWeek;
	private ArrayList<MergeDetailItem> mergeDetailItems = new ArrayList<MergeDetailItem>();
	private ArrayList<ScheduleDetailItem> scheduleDetailItems = new ArrayList<ScheduleDetailItem>();
	private ArrayList<ThrottleItem> throttleItems = new ArrayList<ThrottleItem>();

	public int getDayofWeek() {
		return dayofWeek;
	}

	public void setDayofWeek(int dayofWeek) {
		this.dayofWeek = dayofWeek;
	}

	public ArrayList<MergeDetailItem> getMergeDetailItems() {
		return mergeDetailItems;
	}

	public void setMergeDetailItems(ArrayList<MergeDetailItem> mergeDetailItems) {
		this.mergeDetailItems = mergeDetailItems;
	}

	public ArrayList<ScheduleDetailItem> getScheduleDetailItems() {
		return scheduleDetailItems;
	}

	public void setScheduleDetailItems(ArrayList<ScheduleDetailItem> scheduleDetailItems) {
		this.scheduleDetailItems = scheduleDetailItems;
	}

	public ArrayList<ThrottleItem> getThrottleItems() {
		return throttleItems;
	}

	public void setThrottleItems(ArrayList<ThrottleItem> throttleItems) {
		this.throttleItems = throttleItems;
	}
}
