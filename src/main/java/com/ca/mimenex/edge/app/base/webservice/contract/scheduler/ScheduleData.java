/*
 * Models a recurring schedule as a repeat method, a time of day, a start date and an end
 * condition, and gives it value semantics for the schedule pages. RepeatMethodData holds the
 * settings of every repeat method at once, and its RepeatMethodType picks which ones apply.
 * RepeatUnitlType picks whether endDate, numberOfTimes or neither matters. clone gives the copy
 * its own RepeatMethodData and its own Dates, so edits to the copy never reach the original.
 * equals compares most fields through the null-tolerant same helper, which both classes share.
 */
package com.ca.mimenex.edge.app.base.webservice.contract.scheduler;

import java.io.Serializable;
import java.util.Date;

/**
 * A recurring schedule: how it repeats, when it starts and until when it runs.
 */
public class ScheduleData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * How a schedule repeats; the codes start at 1.
	 */
	public enum RepeatMethodType {
		everyNumberOfDays(1),
		everySelectedDaysOfWeek(2),
		everySelectedDaysOfMonth(3),
		everyNumberOfHours(4);

		private int value;

		private RepeatMethodType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * @return the type with the given code, or everyNumberOfDays for an unknown code
		 */
		public static RepeatMethodType parseInt(int value) {
			// Scans the four constants by code, so parseInt(3) returns everySelectedDaysOfMonth.
			// parseInt(0), the int default, finds no match and gets the fallback rather than null.
			for (RepeatMethodType type : values()) {
				if (type.value == value) {
					return type;
				}
			}
			return everyNumberOfDays;
		}
	}

	/**
	 * Until when a schedule repeats.
	 */
	public enum RepeatUnitlType {
		/**
		 * ScheduleData starts at forever. endDate and numberOfTimes are kept in their own fields
		 * whichever type is chosen.
		 */
		forever,
		endDate,
		numberOfTimes
	}

	/**
	 * The settings of every repeat method; only those of the chosen method apply.
	 */
	public static class RepeatMethodData implements Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * A new instance already names a method before any setting is made, while its Integer
		 * settings start null.
		 */
		private RepeatMethodType repeatMethodType = RepeatMethodType.everyNumberOfDays;
		/**
		 * An unset count stays null rather than 0, and equals treats null as equal only to null.
		 */
		private Integer everyDays;
		private Integer everyHours;
		/**
		 * One flag per weekday, all false by default.
		 */
		private boolean repeatMonday;
		private boolean repeatTuesday;
		private boolean repeatWednesday;
		private boolean repeatThursday;
		private boolean repeatFriday;
		private boolean repeatSaturday;
		private boolean repeatSunday;
		private boolean fromBegin;
		private Integer dayNumber;

		public RepeatMethodType getRepeatMethodType() {
			return repeatMethodType;
		}

		public void setRepeatMethodType(RepeatMethodType repeatMethodType) {
			this.repeatMethodType = repeatMethodType;
		}

		public Integer getEveryDays() {
			return everyDays;
		}

		public void setEveryDays(Integer everyDays) {
			this.everyDays = everyDays;
		}

		public Integer getEveryHours() {
			return everyHours;
		}

		public void setEveryHours(Integer everyHours) {
			this.everyHours = everyHours;
		}

		public boolean isRepeatMonday() {
			return repeatMonday;
		}

		public void setRepeatMonday(boolean repeatMonday) {
			this.repeatMonday = repeatMonday;
		}

		public boolean isRepeatTuesday() {
			return repeatTuesday;
		}

		public void setRepeatTuesday(boolean repeatTuesday) {
			this.repeatTuesday = repeatTuesday;
		}

		public boolean isRepeatWednesday() {
			return repeatWednesday;
		}

		public void setRepeatWednesday(boolean repeatWednesday) {
			this.repeatWednesday = repeatWednesday;
		}

		public boolean isRepeatThursday() {
			return repeatThursday;
		}

		public void setRepeatThursday(boolean repeatThursday) {
			this.repeatThursday = repeatThursday;
		}

		public boolean isRepeatFriday() {
			return repeatFriday;
		}

		public void setRepeatFriday(boolean repeatFriday) {
			this.repeatFriday = repeatFriday;
		}

		public boolean isRepeatSaturday() {
			return repeatSaturday;
		}

		public void setRepeatSaturday(boolean repeatSaturday) {
			this.repeatSaturday = repeatSaturday;
		}

		public boolean isRepeatSunday() {
			return repeatSunday;
		}

		public void setRepeatSunday(boolean repeatSunday) {
			this.repeatSunday = repeatSunday;
		}

		public boolean isFromBegin() {
			return fromBegin;
		}

		public void setFromBegin(boolean fromBegin) {
			this.fromBegin = fromBegin;
		}

		public Integer getDayNumber() {
			return dayNumber;
		}

		public void setDayNumber(Integer dayNumber) {
			this.dayNumber = dayNumber;
		}

		@Override
		public boolean equals(Object obj) {
			// instanceof is false for null, so equals(null) returns false without a separate
			// check.
			if (!(obj instanceof RepeatMethodData)) {
				return false;
			}
			RepeatMethodData other = (RepeatMethodData) obj;
			// Compares every setting, including those the chosen method ignores. Two
			// everyNumberOfDays settings that differ only in a leftover repeatMonday flag are
			// therefore unequal.
			return repeatMethodType == other.repeatMethodType && same(everyDays, other.everyDays)
					&& same(everyHours, other.everyHours) && same(dayNumber, other.dayNumber) && fromBegin == other.fromBegin
					&& repeatMonday == other.repeatMonday && repeatTuesday == other.repeatTuesday
					&& repeatWednesday == other.repeatWednesday && repeatThursday == other.repeatThursday
					&& repeatFriday == other.repeatFriday && repeatSaturday == other.repeatSaturday
					&& repeatSunday == other.repeatSunday;
		}

		@Override
		public int hashCode() {
			// Hashes only the type. Equal objects still get equal hashes because equals also
			// requires the same type, and settings that differ in anything but the type share a
			// hash.
			return repeatMethodType == null ? 0 : repeatMethodType.hashCode();
		}

		/**
		 * Field-by-field copy used by ScheduleData.clone. The Integers and the enum are immutable,
		 * so sharing them still gives an independent copy.
		 */
		private RepeatMethodData copy() {
			RepeatMethodData copy = new RepeatMethodData();
			copy.repeatMethodType = repeatMethodType;
			copy.everyDays = everyDays;
			copy.everyHours = everyHours;
			copy.repeatMonday = repeatMonday;
			copy.repeatTuesday = repeatTuesday;
			copy.repeatWednesday = repeatWednesday;
			copy.repeatThursday = repeatThursday;
			copy.repeatFriday = repeatFriday;
			copy.repeatSaturday = repeatSaturday;
			copy.repeatSunday = repeatSunday;
			copy.fromBegin = fromBegin;
			copy.dayNumber = dayNumber;
			return copy;
		}
	}

	private int scheduleID;
	/**
	 * Starts as a fresh RepeatMethodData, but the setter accepts null, and both clone and equals
	 * handle that.
	 */
	private RepeatMethodData repeatMethodData = new RepeatMethodData();
	/**
	 * Copied by clone but ignored by equals and hashCode, so two schedules that differ only here
	 * compare equal.
	 */
	private Date scheduleTime;
	private String scheduleTimeStr;
	private Date startFromDate;
	/**
	 * With forever as the default, endDate and numberOfTimes may stay null.
	 */
	private RepeatUnitlType repeatUntilType = RepeatUnitlType.forever;
	private Date endDate;
	private Integer numberOfTimes;

	public int getScheduleID() {
		return scheduleID;
	}

	public void setScheduleID(int scheduleID) {
		this.scheduleID = scheduleID;
	}

	public RepeatMethodData getRepeatMethodData() {
		return repeatMethodData;
	}

	public void setRepeatMethodData(RepeatMethodData repeatMethodData) {
		this.repeatMethodData = repeatMethodData;
	}

	public Date getScheduleTime() {
		return scheduleTime;
	}

	public void setScheduleTime(Date scheduleTime) {
		this.scheduleTime = scheduleTime;
	}

	public String getScheduleTimeStr() {
		return scheduleTimeStr;
	}

	public void setScheduleTimeStr(String scheduleTimeStr) {
		this.scheduleTimeStr = scheduleTimeStr;
	}

	public Date getStartFromDate() {
		return startFromDate;
	}

	public void setStartFromDate(Date startFromDate) {
		this.startFromDate = startFromDate;
	}

	public RepeatUnitlType getRepeatUntilType() {
		return repeatUntilType;
	}

	public void setRepeatUntilType(RepeatUnitlType repeatUntilType) {
		this.repeatUntilType = repeatUntilType;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public Integer getNumberOfTimes() {
		return numberOfTimes;
	}

	public void setNumberOfTimes(Integer numberOfTimes) {
		this.numberOfTimes = numberOfTimes;
	}

	/**
	 * @return a copy that can be edited without changing this schedule
	 */
	public ScheduleData clone() {
		// Builds the copy through the constructor instead of Object.clone, so the class needs no
		// Cloneable and no CloneNotSupportedException can arise.
		ScheduleData copy = new ScheduleData();
		copy.scheduleID = scheduleID;
		// Date is mutable, so each Date and the nested settings get new objects instead of being
		// shared with the original. copyOf keeps null as null.
		copy.repeatMethodData = repeatMethodData == null ? null : repeatMethodData.copy();
		copy.scheduleTime = copyOf(scheduleTime);
		copy.scheduleTimeStr = scheduleTimeStr;
		copy.startFromDate = copyOf(startFromDate);
		copy.repeatUntilType = repeatUntilType;
		copy.endDate = copyOf(endDate);
		copy.numberOfTimes = numberOfTimes;
		return copy;
	}

	/**
	 * Equal when the schedule pages show the same schedule: the time as its text, since the page
	 * edits that and not the date it is kept in.
	 */
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof ScheduleData)) {
			return false;
		}
		ScheduleData other = (ScheduleData) obj;
		// Dates compare through Date.equals, by millisecond value, so a copy made by clone equals
		// its source.
		return scheduleID == other.scheduleID && same(repeatMethodData, other.repeatMethodData)
				&& same(scheduleTimeStr, other.scheduleTimeStr) && same(startFromDate, other.startFromDate)
				&& repeatUntilType == other.repeatUntilType && same(endDate, other.endDate)
				&& same(numberOfTimes, other.numberOfTimes);
	}

	@Override
	public int hashCode() {
		// Uses only scheduleID and scheduleTimeStr, both of which equals checks, so equal
		// schedules hash alike. For example, ID 2 with a null string hashes to 62.
		return 31 * scheduleID + (scheduleTimeStr == null ? 0 : scheduleTimeStr.hashCode());
	}

	private static boolean same(Object a, Object b) {
		// same(null, null) is true, same(null, x) is false, and otherwise the result is
		// a.equals(b).
		return a == null ? b == null : a.equals(b);
	}

	private static Date copyOf(Date date) {
		// Returns a new Date with the same millisecond time, or null for null.
		return date == null ? null : new Date(date.getTime());
	}
}
