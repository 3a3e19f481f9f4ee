/*
 * Holds the daily schedule entries as a mutable list, created empty with the instance.
 */
package com.ca.arcflash.webservice.data.archive2tape;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ArchiveSchedule implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<com.ca.arcflash.webservice.data.DailyScheduleDetailItem> dayItems = new ArrayList<com.ca.arcflash.webservice.data.DailyScheduleDetailItem>();

	public List<com.ca.arcflash.webservice.data.DailyScheduleDetailItem> getDayItems() {
		return dayItems;
	}

	/**
	 * Replaces the list reference itself; storing null or an unmodifiable list makes later adds
	 * through getDayItems throw.
	 */
	public void setDayItems(List<com.ca.arcflash.webservice.data.DailyScheduleDetailItem> dayItems) {
		this.dayItems = dayItems;
	}
}
