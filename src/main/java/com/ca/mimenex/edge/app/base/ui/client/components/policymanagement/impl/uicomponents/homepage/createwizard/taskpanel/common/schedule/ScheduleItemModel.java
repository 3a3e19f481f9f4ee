package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.model.DayTimeModel;

/**
 * One row of a schedule grid. A row stands for the same schedule item on every weekday whose flag
 * is set (index 0 = Sunday to 6 = Saturday). Schedule type 0 is a repeating item (backup, throttle
 * or merge by job type), 1 to 3 are the once daily, weekly and monthly backups.
 */
public class ScheduleItemModel
{
	/**
	 * Shared across all instances and never reset, so keys are unique for the life of the page:
	 * "schedule0", "schedule1", ...
	 */
	private static int nextKey = 0;

	private String key;
	/**
	 * A new row is an incremental backup every 3 hours from 8:00 to 18:00.
	 */
	private Integer scheduleType = ScheduleUtils.ScheduleTypeModel.RepeatJob;
	private Integer jobType = ScheduleUtils.INC_BACKUP;
	private Integer interval = 3;
	private Integer intervalUnit = ScheduleUtils.Hour_Unit;
	private Boolean repeatEnabled = Boolean.TRUE;
	private String description;
	private DayTimeModel startTimeModel = new DayTimeModel(8, 0);
	private DayTimeModel endTimeModel = new DayTimeModel(18, 0);
	private Long throttleValue;
	private Integer throttleUnit = ScheduleUtils.MB_MIN_Unit;
	/**
	 * One flag per weekday, index 0 = Sunday; an index outside 0 to 6 throws.
	 */
	private int[] dayofWeek = new int[7];
	// monthly: a day of the month (1 to 31, 32 = last day) or a week of the month (0 = last,
	// -1 = first) with a weekday (1 = Sunday to 7 = Saturday)
	private boolean dayOfMonthEnabled = true;
	private int dayOfMonth = 1;
	private int weekNumOfMonth = 0;
	private int weekDayOfMonth = 1;

	public ScheduleItemModel()
	{
		key = "schedule" + (nextKey++);
	}

	/** Unique per instance; schedule stores use it as the row key. */
	public String getKey()
	{
		return key;
	}

	public Integer getScheduleType()
	{
		return scheduleType;
	}

	public void setScheduleType(Integer scheduleType)
	{
		this.scheduleType = scheduleType;
	}

	public Integer getJobType()
	{
		return jobType;
	}

	public void setJobType(Integer jobType)
	{
		this.jobType = jobType;
	}

	public Integer getInterval()
	{
		return interval;
	}

	public void setInterval(Integer interval)
	{
		this.interval = interval;
	}

	public Integer getIntervalUnit()
	{
		return intervalUnit;
	}

	public void setIntervalUnit(Integer intervalUnit)
	{
		this.intervalUnit = intervalUnit;
	}

	public Boolean isRepeatEnabled()
	{
		return repeatEnabled;
	}

	public void setRepeatEnabled(Boolean repeatEnabled)
	{
		this.repeatEnabled = repeatEnabled;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public DayTimeModel getStartTimeModel()
	{
		return startTimeModel;
	}

	public void setStartTimeModel(DayTimeModel startTimeModel)
	{
		this.startTimeModel = startTimeModel;
	}

	public DayTimeModel getEndTimeModel()
	{
		return endTimeModel;
	}

	public void setEndTimeModel(DayTimeModel endTimeModel)
	{
		this.endTimeModel = endTimeModel;
	}

	public Long getThrottleValue()
	{
		return throttleValue;
	}

	public void setThrottleValue(Long throttleValue)
	{
		this.throttleValue = throttleValue;
	}

	public Integer getThrottleUnit()
	{
		return throttleUnit;
	}

	public void setThrottleUnit(Integer throttleUnit)
	{
		this.throttleUnit = throttleUnit;
	}

	/** Returns ScheduleUtils.SELECTED when the item runs on the day (0 = Sunday). */
	public int getDayofWeek(int day)
	{
		return dayofWeek[day];
	}

	public void setDayofWeek(int day, int selected)
	{
		dayofWeek[day] = selected;
	}

	public boolean isDaySelected(int day)
	{
		return dayofWeek[day] == ScheduleUtils.SELECTED;
	}

	public boolean isDayOfMonthEnabled()
	{
		return dayOfMonthEnabled;
	}

	public void setDayOfMonthEnabled(boolean dayOfMonthEnabled)
	{
		this.dayOfMonthEnabled = dayOfMonthEnabled;
	}

	public int getDayOfMonth()
	{
		return dayOfMonth;
	}

	public void setDayOfMonth(int dayOfMonth)
	{
		this.dayOfMonth = dayOfMonth;
	}

	public int getWeekNumOfMonth()
	{
		return weekNumOfMonth;
	}

	public void setWeekNumOfMonth(int weekNumOfMonth)
	{
		this.weekNumOfMonth = weekNumOfMonth;
	}

	public int getWeekDayOfMonth()
	{
		return weekDayOfMonth;
	}

	public void setWeekDayOfMonth(int weekDayOfMonth)
	{
		this.weekDayOfMonth = weekDayOfMonth;
	}

	/**
	 * True when both rows describe the same item apart from their weekdays, so that the items of
	 * different days can share one row.
	 */
	public boolean isSameItem(ScheduleItemModel other)
	{
		// Weekdays, description and the monthly fields are not compared; end time only for rows
		// that have one, interval only for repeating rows.
		return eq(scheduleType, other.scheduleType) && eq(jobType, other.jobType)
				&& eq(repeatEnabled, other.repeatEnabled) && eq(throttleValue, other.throttleValue)
				&& eq(throttleUnit, other.throttleUnit) && sameTime(startTimeModel, other.startTimeModel)
				&& (!hasEndTime() || sameTime(endTimeModel, other.endTimeModel))
				&& (!Boolean.TRUE.equals(repeatEnabled)
						|| (eq(interval, other.interval) && eq(intervalUnit, other.intervalUnit)));
	}

	/** Repeating items, throttle and merge items run within a time range. */
	public boolean hasEndTime()
	{
		// Period rows (types 1 to 3) never have an end time, whatever their job type.
		return scheduleType == ScheduleUtils.ScheduleTypeModel.RepeatJob
				&& (Boolean.TRUE.equals(repeatEnabled) || jobType == ScheduleUtils.THROTTLE
						|| jobType == ScheduleUtils.MERGE);
	}

	private static boolean eq(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}

	private static boolean sameTime(DayTimeModel a, DayTimeModel b)
	{
		// Two missing times match; one missing time never matches a set one.
		if (a == null || b == null)
			return a == b;
		return ScheduleUtils.compareDayTimeModel(a, b) == 0;
	}
}
