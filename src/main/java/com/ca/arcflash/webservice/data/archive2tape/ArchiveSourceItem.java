/*
 * Combines optional daily, weekly and monthly items, each of which is only an enabled flag. All
 * three start null, so a missing item and a present item with enabled false are distinct states a
 * reader has to handle.
 */
package com.ca.arcflash.webservice.data.archive2tape;

import java.io.Serializable;

public class ArchiveSourceItem implements Serializable {
	private static final long serialVersionUID = 1L;

	private DailyItem dailyItem;
	private MonthlyItem monthlyItem;
	private WeeklyItem weeklyItem;

	public DailyItem getDailyItem() {
		return dailyItem;
	}

	public void setDailyItem(DailyItem dailyItem) {
		this.dailyItem = dailyItem;
	}

	public MonthlyItem getMonthlyItem() {
		return monthlyItem;
	}

	public void setMonthlyItem(MonthlyItem monthlyItem) {
		this.monthlyItem = monthlyItem;
	}

	public WeeklyItem getWeeklyItem() {
		return weeklyItem;
	}

	public void setWeeklyItem(WeeklyItem weeklyItem) {
		this.weeklyItem = weeklyItem;
	}
}
