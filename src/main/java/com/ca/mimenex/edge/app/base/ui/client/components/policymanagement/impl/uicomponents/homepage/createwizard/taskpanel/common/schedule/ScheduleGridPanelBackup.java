/*
 * Keeps the backup schedule grid in step with the period schedule of an AdvanceSchedule.
 * applyValue lets the superclass fill the grid, then turns each enabled daily, weekly and monthly
 * backup into a non-repeating row. buildValue writes those rows back and enables a period schedule
 * only when its row exists. After loading, checkSchedules tells the host which retention counts to
 * show and whether the start time applies. validate refuses once backups that have no regular
 * backup beside them, and shows one error box at a time.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.google.gwt.user.client.Command;
import com.sencha.gxt.widget.core.client.box.MessageBox;

/**
 * Schedule grid of a backup task: besides the repeating items it holds the once-daily, weekly and
 * monthly backups of the period schedule, and tells its host which of them exist.
 */
public class ScheduleGridPanelBackup extends ScheduleGridPanel
{
	/**
	 * Host of the grid; backup type 1, 2 and 3 are the daily, weekly and monthly backups.
	 */
	public static interface UpdateControls
	{
		/**
		 * Called by checkSchedules for each period type that has a row, with the host's own count,
		 * or with the default when that count is zero or less.
		 */
		void updateRetetntionCount(int backupType, int count);

		/**
		 * Called by checkSchedules for each period type that has no row in the grid.
		 */
		void hideRetentionCount(int backupType);

		int getRetentionCount(int backupType);

		void enableStartTime(boolean enabled);
	}

	// retention counts a new daily, weekly and monthly backup starts with
	private static final int[] DEFAULT_RETENTION = { 0, 7, 5, 12 };

	/**
	 * May be null; checkSchedules then returns at once, so the host is never told about retention
	 * counts or the start time.
	 */
	protected UpdateControls updateControls;

	// set while the error box is open: the plan editor checks the tab again once it is shown, and that check opens no second box
	private boolean errorShown;

	public ScheduleGridPanelBackup(UpdateControls updateControls)
	{
		this.updateControls = updateControls;
	}

	/** Number of rows that run a full, incremental or verify backup. */
	public int getBackupScheduleCount()
	{
		// Counts every matching row, so two incremental rows give 2; checkSchedules only needs to
		// know whether the count is above zero.
		int count = 0;
		for (ScheduleItemModel item : scheduleStore.getAll())
		{
			int jobType = item.getJobType();
			if (jobType == ScheduleUtils.FULL_BACKUP || jobType == ScheduleUtils.INC_BACKUP || jobType == ScheduleUtils.VERIFY_BACKUP)
				count++;
		}
		return count;
	}

	/**
	 * Returns the first row with that schedule type, or null when there is none; buildValue writes
	 * only this first row, so further rows of the same type are not saved.
	 */
	private ScheduleItemModel findScheduleType(int scheduleType)
	{
		for (ScheduleItemModel item : scheduleStore.getAll())
			if (item.getScheduleType() == scheduleType)
				return item;
		return null;
	}

	@Override
	protected void checkSchedules()
	{
		if (updateControls == null)
			return;
		// Walks the types from OnceDailyBackup through OnceMonthlyBackup and indexes
		// DEFAULT_RETENTION by them, so these constants must stay within the array's bounds (1 to
		// 3 in the row model).
		for (int type = ScheduleUtils.ScheduleTypeModel.OnceDailyBackup; type <= ScheduleUtils.ScheduleTypeModel.OnceMonthlyBackup; type++)
		{
			if (findScheduleType(type) != null)
			{
				int count = updateControls.getRetentionCount(type);
				// Example: a weekly row whose host count is 0 gets DEFAULT_RETENTION[2] = 5, while
				// a host count of 10 is kept.
				updateControls.updateRetetntionCount(type, count > 0 ? count : DEFAULT_RETENTION[type]);
			}
			else
			{
				updateControls.hideRetentionCount(type);
			}
		}
		// The start time is enabled only while at least one full, incremental or verify row
		// exists.
		updateControls.enableStartTime(getBackupScheduleCount() > 0);
	}

	@Override
	public void applyValue(AdvanceSchedule value)
	{
		// The superclass fills the grid first, so the period rows are appended after its rows.
		super.applyValue(value);
		PeriodSchedule period = value.getPeriodSchedule();
		if (period != null)
		{
			EveryDaySchedule daySchedule = period.getDaySchedule();
			if (daySchedule != null && daySchedule.isEnabled())
			{
				ScheduleItemModel item = createPeriodItem(ScheduleUtils.ScheduleTypeModel.OnceDailyBackup,
						daySchedule.getBkpType(), daySchedule.getDayTime());
				Boolean[] days = daySchedule.getDayEnabled();
				StringBuilder names = new StringBuilder();
				// Index 0 is Sunday. The loop stops at seven entries or at the end of a shorter
				// array; a null array leaves every day unselected and the name list empty.
				for (int i = 0; days != null && i < 7 && i < days.length; i++)
				{
					if (Boolean.TRUE.equals(days[i]))
					{
						item.setDayofWeek(i, ScheduleUtils.SELECTED);
						if (names.length() > 0)
							names.append(", ");
						names.append(ScheduleUtils.getDayDisplayName(i));
					}
				}
				item.setDescription(uiMessages.scheduleDescriptionDailyBackup(names.toString()));
				scheduleStore.add(item);
			}
			EveryWeekSchedule weekSchedule = period.getWeekSchedule();
			if (weekSchedule != null && weekSchedule.isEnabled())
			{
				ScheduleItemModel item = createPeriodItem(ScheduleUtils.ScheduleTypeModel.OnceWeeklyBackup,
						weekSchedule.getBkpType(), weekSchedule.getDayTime());
				// The service counts weekdays from 1 (1 = Sunday) and the row counts from 0, so 1
				// becomes index 0; a value outside 1 to 7 selects no day.
				int day = weekSchedule.getDayOfWeek() - 1;
				if (day >= 0 && day < 7)
					item.setDayofWeek(day, ScheduleUtils.SELECTED);
				item.setDescription(uiMessages.scheduleDescriptionWeeklyBackup(ScheduleUtils.getDayDisplayName(day)));
				scheduleStore.add(item);
			}
			EveryMonthSchedule monthSchedule = period.getMonthSchedule();
			if (monthSchedule != null && monthSchedule.isEnabled())
			{
				ScheduleItemModel item = createPeriodItem(ScheduleUtils.ScheduleTypeModel.OnceMonthlyBackup,
						monthSchedule.getBkpType(), monthSchedule.getDayTime());
				// Falls back to day of month when neither flag is set, so a schedule is loaded by
				// weekday only when week of month is on and day of month is off.
				boolean byDay = monthSchedule.isDayOfMonthEnabled() || !monthSchedule.isWeekOfMonthEnabled();
				item.setDayOfMonthEnabled(byDay);
				if (byDay)
				{
					// A day of 0 or less becomes the 1st.
					item.setDayOfMonth(monthSchedule.getDayOfMonth() > 0 ? monthSchedule.getDayOfMonth() : 1);
					item.setDescription(uiMessages.scheduleDescriptionMonthlyBackup(ScheduleUtils.getDayOfMonthString(item.getDayOfMonth())));
				}
				else
				{
					// A week number of 0 (last week) is kept; any other number is loaded as -1
					// (first week).
					item.setWeekNumOfMonth(monthSchedule.getWeekNumOfMonth() == 0 ? 0 : -1);
					item.setWeekDayOfMonth(monthSchedule.getWeekDayOfMonth());
					item.setDescription(uiMessages.scheduleDescriptionMonthlyBackup(
							ScheduleUtils.getWeekNumofMonthString(item.getWeekNumOfMonth(), item.getWeekDayOfMonth())));
				}
				scheduleStore.add(item);
			}
		}
		// Runs after all rows are added, so the host sees the period types that were just loaded.
		checkSchedules();
	}

	private ScheduleItemModel createPeriodItem(int scheduleType, int jobType, com.ca.arcflash.webservice.data.DayTime time)
	{
		ScheduleItemModel item = new ScheduleItemModel();
		item.setScheduleType(scheduleType);
		item.setJobType(jobType);
		item.setRepeatEnabled(false);
		item.setStartTimeModel(ModelConverter.toModel(time));
		return item;
	}

	@Override
	public void buildValue(AdvanceSchedule value)
	{
		super.buildValue(value);
		PeriodSchedule period = value.getPeriodSchedule();
		// Missing parts are created so the enabled flags below can always be written; when the
		// grid has no period rows, this turns off schedules that were on before.
		if (period == null)
		{
			period = new PeriodSchedule();
			value.setPeriodSchedule(period);
		}
		if (period.getDaySchedule() == null)
			period.setDaySchedule(new EveryDaySchedule());
		if (period.getWeekSchedule() == null)
			period.setWeekSchedule(new EveryWeekSchedule());
		if (period.getMonthSchedule() == null)
			period.setMonthSchedule(new EveryMonthSchedule());

		ScheduleItemModel daily = findScheduleType(ScheduleUtils.ScheduleTypeModel.OnceDailyBackup);
		EveryDaySchedule daySchedule = period.getDaySchedule();
		daySchedule.setEnabled(daily != null);
		if (daily != null)
		{
			daySchedule.setBkpType(daily.getJobType());
			daySchedule.setDayTime(ScheduleUtils.ConvertToDayTime(daily.getStartTimeModel()));
			// Always writes seven entries, one per weekday, starting with Sunday.
			Boolean[] days = new Boolean[7];
			for (int i = 0; i < 7; i++)
				days[i] = daily.isDaySelected(i);
			daySchedule.setDayEnabled(days);
		}

		ScheduleItemModel weekly = findScheduleType(ScheduleUtils.ScheduleTypeModel.OnceWeeklyBackup);
		EveryWeekSchedule weekSchedule = period.getWeekSchedule();
		weekSchedule.setEnabled(weekly != null);
		if (weekly != null)
		{
			weekSchedule.setBkpType(weekly.getJobType());
			weekSchedule.setDayTime(ScheduleUtils.ConvertToDayTime(weekly.getStartTimeModel()));
			// Stores the weekday as 1 to 7; if several days are ticked, the last one wins, so
			// Monday and Friday together save 6.
			for (int i = 0; i < 7; i++)
				if (weekly.isDaySelected(i))
					weekSchedule.setDayOfWeek(i + 1);
		}

		ScheduleItemModel monthly = findScheduleType(ScheduleUtils.ScheduleTypeModel.OnceMonthlyBackup);
		EveryMonthSchedule monthSchedule = period.getMonthSchedule();
		monthSchedule.setEnabled(monthly != null);
		if (monthly != null)
		{
			monthSchedule.setBkpType(monthly.getJobType());
			monthSchedule.setDayTime(ScheduleUtils.ConvertToDayTime(monthly.getStartTimeModel()));
			// The two monthly flags are written as opposites, and both the day values and the week
			// values are copied, whichever of them is in use.
			monthSchedule.setDayOfMonthEnabled(monthly.isDayOfMonthEnabled());
			monthSchedule.setWeekOfMonthEnabled(!monthly.isDayOfMonthEnabled());
			monthSchedule.setDayOfMonth(monthly.getDayOfMonth());
			monthSchedule.setWeekNumOfMonth(monthly.getWeekNumOfMonth());
			monthSchedule.setWeekDayOfMonth(monthly.getWeekDayOfMonth());
		}
	}

	/**
	 * Once backups need a regular backup beside them; a daily backup runs every day it is set to, so it counts as one.
	 */
	@Override
	public boolean validate()
	{
		boolean hasOnce = false;
		boolean hasRegular = false;
		for (ScheduleItemModel item : scheduleStore.getAll())
		{
			hasOnce |= ScheduleUtils.isOnceBackup(item);
			// A daily row makes hasRegular true even though it is also a period row.
			hasRegular |= ScheduleUtils.isRegularBackup(item) || item.getScheduleType() == ScheduleUtils.ScheduleTypeModel.OnceDailyBackup;
		}
		if (hasOnce && !hasRegular)
		{
			// While the box is open, further failures return false without opening another box;
			// the close command clears the flag.
			if (!errorShown)
			{
				errorShown = true;
				Gxt3Factory.showErrorMessageBox(uiConstants.errorTitle(), uiConstants.scheduleWithoutRegularBackup(), MessageBox.ICONS.error(), new Command()
				{
					@Override
					public void execute()
					{
						errorShown = false;
					}
				});
			}
			return false;
		}
		return true;
	}
}
