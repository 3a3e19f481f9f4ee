/*
 * Stores an hour and minutes as BaseModelData properties; each getter gives 0 when its value is
 * unset.
 */
package com.ca.arcflash.ui.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

/**
 * A time of day.
 */
public class DayTimeModel extends BaseModelData {

	private static final long serialVersionUID = 1L;

	public DayTimeModel() {
	}

	/**
	 * No range check: an hour of 25 or 90 minutes is stored as given.
	 */
	public DayTimeModel(int hour, int minutes) {
		setHour(hour);
		setMinute(minutes);
	}

	public Integer getHour() {
		Integer value = get("hour");
		return value == null ? 0 : value;
	}

	public void setHour(int hour) {
		set("hour", hour);
	}

	/**
	 * setMinute and getMinutes share the key minutes, so they stay paired despite their differing
	 * names.
	 */
	public Integer getMinutes() {
		Integer value = get("minutes");
		return value == null ? 0 : value;
	}

	public void setMinute(int minutes) {
		set("minutes", minutes);
	}
}
