/*
 * Combines day, week and month schedule objects, each created with the instance so none is null at
 * first. Getters hand back the live objects, so a caller's edits to a returned schedule change
 * this one directly.
 */
package com.ca.arcflash.webservice.data;

import java.io.Serializable;

public class PeriodSchedule implements Serializable {
	private static final long serialVersionUID = 1L;

	private EveryDaySchedule daySchedule = new EveryDaySchedule();
	private EveryWeekSchedule weekSchedule = new EveryWeekSchedule();
	private EveryMonthSchedule monthSchedule = new EveryMonthSchedule();

	public EveryDaySchedule getDaySchedule() {
		return daySchedule;
	}

	public void setDaySchedule(EveryDaySchedule daySchedule) {
		this.daySchedule = daySchedule;
	}

	public EveryWeekSchedule getWeekSchedule() {
		return weekSchedule;
	}

	public void setWeekSchedule(EveryWeekSchedule weekSchedule) {
		this.weekSchedule = weekSchedule;
	}

	public EveryMonthSchedule getMonthSchedule() {
		return monthSchedule;
	}

	public void setMonthSchedule(EveryMonthSchedule monthSchedule) {
		this.monthSchedule = monthSchedule;
	}
}
