/*
 * Shows a plan's schedule items as grid rows, one per item, with a tick in each of its weekday
 * columns, and keeps them in a ListStore keyed by each item's key. The add button calls
 * addSchedule and the description cell calls showScheduleEditWindow. Both open a dialog whose OK
 * handler validates it, checks the entered values against the other rows with checkScheduleItem,
 * and only then writes them into the row's model. applyValue loads an AdvanceSchedule's per-day
 * lists, folding equal items on different days into one row, and buildValue writes the repeating
 * rows back as per-day lists. checkSchedules runs after every change and does nothing here;
 * subclasses override it along with the protected factory methods.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.DayTimeModel;
import com.ca.arcflash.webservice.data.AdvanceSchedule;
import com.ca.arcflash.webservice.data.DailyScheduleDetailItem;
import com.ca.arcflash.webservice.data.DayTime;
import com.ca.arcflash.webservice.data.MergeDetailItem;
import com.ca.arcflash.webservice.data.ScheduleDetailItem;
import com.ca.arcflash.webservice.data.ThrottleItem;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.sencha.gxt.core.client.ValueProvider;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.data.shared.ListStore;
import com.sencha.gxt.data.shared.ModelKeyProvider;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.button.TextButton;
import com.sencha.gxt.widget.core.client.container.BoxLayoutContainer;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.event.SelectEvent;
import com.sencha.gxt.widget.core.client.event.SelectEvent.SelectHandler;
import com.sencha.gxt.widget.core.client.grid.ColumnConfig;
import com.sencha.gxt.widget.core.client.grid.Grid;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of schedule items with add and delete buttons. Each row stands for one item on the weekdays
 * ticked in its day columns; applyValue and buildValue turn the rows into the per-day lists of an
 * AdvanceSchedule and back.
 */
public class ScheduleGridPanel extends MyVerticalLayoutContainer implements DescriptionCell.ScheduleWindow
{
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	protected static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

	/**
	 * The titles are in column order with index 0 for Sunday, matching the day indexes 0 to 6 that
	 * the day columns pass to isDaySelected.
	 */
	private static final String[] dayTitles = { uiConstants.scheduleDayTitleSunday(), uiConstants.scheduleDayTitleMonday(),
			uiConstants.scheduleDayTitleTuesday(), uiConstants.scheduleDayTitleWednesday(),
			uiConstants.scheduleDayTitleThursday(), uiConstants.scheduleDayTitleFriday(),
			uiConstants.scheduleDayTitleSaturday() };

	protected ListStore<ScheduleItemModel> scheduleStore;
	protected Grid<ScheduleItemModel> scheduleGrid;
	protected HBoxLayoutContainer menuContainer;
	protected TextButton deleteButton;

	public ScheduleGridPanel()
	{
		menuContainer = new HBoxLayoutContainer();
		menuContainer.ensureDebugId("d7a3e0b1-5c84-4f29-b6e2-8a1f4c9d0e57");
		BoxLayoutContainer.BoxLayoutData buttonData = new BoxLayoutContainer.BoxLayoutData(new Margins(0, 5, 5, 0));
		menuContainer.add(createAddScheduleMenu(), buttonData);
		deleteButton = new TextButton(uiConstants.deleteSchedule());
		deleteButton.ensureDebugId("0e6b9c24-f3a1-4d57-8b0c-5d2e7f1a9b36");
		deleteButton.addSelectHandler(new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				deleteSelectedSchedules();
			}
		});
		menuContainer.add(deleteButton, buttonData);
		add(menuContainer, PlanGuiUtil.createLineLayoutData3());

		// Rows are keyed by getKey. findModel in the OK handler relies on that key to tell a new
		// row from an existing one.
		scheduleStore = new ListStore<ScheduleItemModel>(new ModelKeyProvider<ScheduleItemModel>()
		{
			@Override
			public String getKey(ScheduleItemModel item)
			{
				return item.getKey();
			}
		});
		scheduleGrid = createGrid(scheduleStore, createColumns());
		scheduleGrid.ensureDebugId("47c1f9e8-2b6d-4a03-9e5c-c0d8a3b7f612");
		scheduleGrid.setHeight(220);
		// Force-fit stretches the columns to fill the grid's width instead of using their fixed
		// widths.
		scheduleGrid.getView().setForceFit(true);
		add(scheduleGrid, PlanGuiUtil.createLineLayoutData3());
	}

	/**
	 * Overridable factory for the grid.
	 */
	protected <M> Grid<M> createGrid(ListStore<M> store, List<ColumnConfig<M, ?>> columns)
	{
		return Gxt3Factory.createMultiSelectGrid(store, columns);
	}

	protected TextButton createAddScheduleMenu()
	{
		return new AddScheduleButton(this);
	}

	private List<ColumnConfig<ScheduleItemModel, ?>> createColumns()
	{
		List<ColumnConfig<ScheduleItemModel, ?>> columns = new ArrayList<ColumnConfig<ScheduleItemModel, ?>>();
		columns.add(new ColumnConfig<ScheduleItemModel, String>(new Provider("scheduleType")
		{
			@Override
			public String getValue(ScheduleItemModel object)
			{
				return getScheduleTypeName(object);
			}
		}, 120, uiConstants.scheduleType()));

		// The description column's value is the whole row, so DescriptionCell receives the model
		// itself. The setter does nothing, so nothing written back through this column changes a
		// row.
		ColumnConfig<ScheduleItemModel, ScheduleItemModel> description = new ColumnConfig<ScheduleItemModel, ScheduleItemModel>(
				new ValueProvider<ScheduleItemModel, ScheduleItemModel>()
				{
					@Override
					public ScheduleItemModel getValue(ScheduleItemModel object)
					{
						return object;
					}

					@Override
					public void setValue(ScheduleItemModel object, ScheduleItemModel value)
					{
					}

					@Override
					public String getPath()
					{
						return "description";
					}
				}, 200, uiConstants.scheduleDescription());
		// The cell gets this panel as its ScheduleWindow, the interface that declares
		// showScheduleEditWindow.
		description.setCell(new DescriptionCell(this));
		columns.add(description);

		for (int i = 0; i < 7; i++)
		{
			final int day = i;
			// Each day column captures its own index in the final copy, so column i reads day i.
			ColumnConfig<ScheduleItemModel, String> dayColumn = new ColumnConfig<ScheduleItemModel, String>(new Provider("day" + i)
			{
				@Override
				public String getValue(ScheduleItemModel object)
				{
					// A selected day shows a check mark, and any other day an empty cell.
					return object.isDaySelected(day) ? "\u2714" : "";
				}
			}, 40, dayTitles[i]);
			dayColumn.setHorizontalAlignment(HasHorizontalAlignment.ALIGN_CENTER);
			dayColumn.setSortable(false);
			columns.add(dayColumn);
		}

		columns.add(new ColumnConfig<ScheduleItemModel, String>(new Provider("scheduleTime")
		{
			@Override
			public String getValue(ScheduleItemModel object)
			{
				// Rows with an end time show a range from getTimeRange; all other rows show only
				// the start.
				if (object.hasEndTime())
					return ScheduleUtils.getTimeRange(object.getStartTimeModel(), object.getEndTimeModel());
				return ScheduleUtils.formatTime(object.getStartTimeModel());
			}
		}, 120, uiConstants.scheduleTime()));
		return columns;
	}

	/**
	 * A read-only string provider: setValue ignores writes, and the given path names the column.
	 */
	private abstract static class Provider implements ValueProvider<ScheduleItemModel, String>
	{
		private String path;

		Provider(String path)
		{
			this.path = path;
		}

		@Override
		public void setValue(ScheduleItemModel object, String value)
		{
		}

		@Override
		public String getPath()
		{
			return path;
		}
	}

	private String getScheduleTypeName(ScheduleItemModel item)
	{
		// Once-daily, weekly and monthly rows show their period name. Every other schedule type,
		// RepeatJob included, is named by its job type.
		switch (item.getScheduleType())
		{
		case ScheduleUtils.ScheduleTypeModel.OnceDailyBackup:
			return UIContext.Constants.periodDailyBackup();
		case ScheduleUtils.ScheduleTypeModel.OnceWeeklyBackup:
			return UIContext.Constants.periodWeeklyBackup();
		case ScheduleUtils.ScheduleTypeModel.OnceMonthlyBackup:
			return UIContext.Constants.periodMonthlyBackup();
		default:
			return ScheduleUtils.getJobTypeStr(item.getJobType());
		}
	}

	/**
	 * Opens the dialog for a new item of the given job type; called by the add button.
	 */
	void addSchedule(int jobType)
	{
		ScheduleItemModel newModel = new ScheduleItemModel();
		newModel.setJobType(jobType);
		// A new item starts with all seven days ticked.
		for (int i = 0; i < 7; i++)
			newModel.setDayofWeek(i, ScheduleUtils.SELECTED);
		if (jobType == ScheduleUtils.THROTTLE || jobType == ScheduleUtils.MERGE)
		{
			// Throttle and merge items are non-repeating time ranges that open the range dialog. A
			// throttle item also gets its default unit through the overridable
			// setDefaultThrottleUnit. Row index -1 marks an addition.
			newModel.setRepeatEnabled(false);
			if (jobType == ScheduleUtils.THROTTLE)
				setDefaultThrottleUnit(newModel);
			showTimeRangeWindow(-1, newModel);
		}
		else
		{
			showScheduleDetailWindow(-1, newModel);
		}
	}

	@Override
	public void showScheduleEditWindow(ScheduleItemModel currentModel, int rowIndex)
	{
		// Only RepeatJob rows of throttle or merge type use the range dialog. Every other row,
		// once-period backups included, uses the backup dialog.
		int jobType = currentModel.getJobType();
		if (currentModel.getScheduleType() == ScheduleUtils.ScheduleTypeModel.RepeatJob
				&& (jobType == ScheduleUtils.THROTTLE || jobType == ScheduleUtils.MERGE))
			showTimeRangeWindow(rowIndex, currentModel);
		else
			showScheduleDetailWindow(rowIndex, currentModel);
	}

	private void showTimeRangeWindow(int rowIndex, ScheduleItemModel model)
	{
		// The range dialog fills itself from the model in its constructor, so unlike
		// showScheduleDetailWindow no updateData call follows.
		boolean isNewAdd = rowIndex < 0;
		ScheduleAddItemMergeWindow window = new ScheduleAddItemMergeWindow(model, isNewAdd);
		window.setOKButtonListener(getScheduleConfirmHandler(rowIndex, model, window));
		window.setModal(true);
		window.show();
	}

	/**
	 * Opens the dialog of a backup item; a negative row index adds a new row.
	 */
	protected void showScheduleDetailWindow(int rowIndex, ScheduleItemModel newModel)
	{
		boolean isNewAdd = rowIndex < 0;
		ScheduleAddItemBaseWindow window = getScheduleAddItemBackupWindow(newModel, isNewAdd);
		window.setOKButtonListener(getScheduleConfirmHandler(rowIndex, newModel, window));
		// Only an edit refills the dialog from the model here.
		if (!isNewAdd)
			window.updateData();
		window.setModal(true);
		window.show();
	}

	/**
	 * Overridable factory for the backup dialog.
	 */
	protected ScheduleAddItemBaseWindow getScheduleAddItemBackupWindow(ScheduleItemModel newModel, boolean isNewAdd)
	{
		return new ScheduleAddItemBackupWindow(newModel, isNewAdd);
	}

	/**
	 * OK handler of a dialog: the dialog's values are checked against the other rows before they
	 * are written into the model, which is then added (row index below 0) or refreshed.
	 */
	protected SelectHandler getScheduleConfirmHandler(final int rowIndex, final ScheduleItemModel newModel,
			final BaseDetailItemWindow<ScheduleItemModel> window)
	{
		return new SelectHandler()
		{
			@Override
			public void onSelect(SelectEvent event)
			{
				if (!window.validate())
					return;
				// The values go into a fresh model first, so a failed conflict check leaves the
				// row's model untouched.
				ScheduleItemModel current = window.getCurrentModel();
				// When editing, the row's own model is excluded from the comparison so the item
				// does not clash with its previous values. For an addition nothing is excluded.
				ScheduleItemModel edited = rowIndex < 0 ? null : newModel;
				if (!checkScheduleItem(current, edited))
					return;
				ScheduleItemModel saved = window.save();
				// save returns the model the dialog was opened with. If a row with that key is
				// already in the store it is refreshed; otherwise a new row is added.
				if (scheduleStore.findModel(saved) == null)
					scheduleStore.add(saved);
				else
					scheduleStore.update(saved);
				window.hide();
				// Runs once the row is stored and the dialog hidden, so the hook sees the final
				// rows.
				checkSchedules();
			}
		};
	}

	private void deleteSelectedSchedules()
	{
		final List<ScheduleItemModel> selected = scheduleGrid.getSelectionModel().getSelectedItems();
		// Nothing happens when no row is selected. Otherwise rows are removed only after the user
		// confirms.
		if (selected.isEmpty())
			return;
		Gxt3Factory.showConfirmMessageBox(uiConstants.confirmTitle(), uiConstants.scheduleDelConfirm(), new Command()
		{
			@Override
			public void execute()
			{
				// The loop walks a copy of the selection, so it does not depend on the selection
				// list staying unchanged while rows are removed.
				for (ScheduleItemModel item : new ArrayList<ScheduleItemModel>(selected))
					scheduleStore.remove(item);
				checkSchedules();
			}
		}, null);
	}

	/**
	 * Called after rows were added, edited, deleted or loaded.
	 */
	protected void checkSchedules()
	{
	}

	/**
	 * The kind for every job type other than throttle and merge; those two use their own job type
	 * as their kind.
	 */
	private static final int KIND_BACKUP = 0;

	private static int kindOf(ScheduleItemModel item)
	{
		int jobType = item.getJobType();
		if (jobType == ScheduleUtils.THROTTLE || jobType == ScheduleUtils.MERGE)
			return jobType;
		return KIND_BACKUP;
	}

	/**
	 * Per-day item limit for a kind: the throttle or merge limit, and the backup limit for
	 * everything else.
	 */
	private static int maxCount(int kind)
	{
		if (kind == ScheduleUtils.THROTTLE)
			return ScheduleUtils.MAX_THROTTLE_ITEM_COUNT;
		if (kind == ScheduleUtils.MERGE)
			return ScheduleUtils.MAX_MERGE_ITEM_COUNT;
		return ScheduleUtils.MAX_SCHEDULE_ITEM_COUNT;
	}

	/**
	 * Minutes after midnight. An end of 00:00 counts as 1440 so a range ending at midnight stays
	 * after its start. Example: 23:30 gives 1410, and an end of 00:00 gives 1440.
	 */
	private static int toMinutes(DayTimeModel time, boolean isEnd)
	{
		int minutes = time.getHour() * 60 + time.getMinutes();
		return (isEnd && minutes == 0) ? 24 * 60 : minutes;
	}

	/**
	 * Checks an item against every other row: one once-daily, weekly and monthly backup each, at
	 * most the allowed count of items a day, and no two items of one kind sharing a time on a day.
	 */
	private boolean checkScheduleItem(ScheduleItemModel item, ScheduleItemModel edited)
	{
		int scheduleType = item.getScheduleType();
		String error = null;
		if (scheduleType != ScheduleUtils.ScheduleTypeModel.RepeatJob)
		{
			for (ScheduleItemModel other : scheduleStore.getAll())
			{
				// Any other row of the same once-period type is a conflict, whatever its days or
				// times. Daily and weekly get their own messages, and every other type gets the
				// monthly text.
				if (other != edited && other.getScheduleType() == scheduleType)
				{
					error = scheduleType == ScheduleUtils.ScheduleTypeModel.OnceDailyBackup ? uiConstants.alreadyHaveOnceDailyBackupSchedule()
							: scheduleType == ScheduleUtils.ScheduleTypeModel.OnceWeeklyBackup ? uiConstants.alreadyHaveOnceWeeklyBackupSchedule()
									: uiConstants.alreadyHaveOnceMonthlyBackupSchedule();
					break;
				}
			}
		}
		else
		{
			// For repeating items only RepeatJob rows of the same kind on the same day count;
			// once-period rows are ignored.
			int kind = kindOf(item);
			for (int day = 0; day < 7 && error == null; day++)
			{
				if (!item.isDaySelected(day))
					continue;
				// The count starts at 1 for the item itself. Example: the item plus two
				// non-overlapping backup rows on Monday give 3, which is an error when the backup
				// limit is below 3.
				int count = 1;
				for (ScheduleItemModel other : scheduleStore.getAll())
				{
					if (other == edited || !other.isDaySelected(day)
							|| other.getScheduleType() != ScheduleUtils.ScheduleTypeModel.RepeatJob || kindOf(other) != kind)
						continue;
					count++;
					// The first overlapping row ends the search for that day. In the message, that
					// row's end falls back to its start when it has no end time.
					if (overlaps(item, other))
					{
						error = getScheduleItemOverlapMessage(ScheduleUtils.getJobTypeStr(other.getJobType()),
								ScheduleUtils.formatTime(other.getStartTimeModel()),
								ScheduleUtils.formatTime(other.hasEndTime() ? other.getEndTimeModel() : other.getStartTimeModel()),
								ScheduleUtils.getDayDisplayName(day));
						break;
					}
				}
				// The limit is checked only when no overlap was found, and the first day with an
				// error stops the outer loop.
				if (error == null && count > maxCount(kind))
					error = getScheduleMaxItemMessage(maxCount(kind), ScheduleUtils.getDayDisplayName(day));
			}
		}
		if (error != null)
		{
			ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(), error, MessageBox.ICONS.error());
			return false;
		}
		return true;
	}

	private static boolean overlaps(ScheduleItemModel a, ScheduleItemModel b)
	{
		// Ranges are half-open intervals in minutes, and an item without an end time covers one
		// minute. Example: a at 10:00 with no end gives 600 to 601, and b from 09:00 to 10:30
		// gives 540 to 630; 600 < 630 and 540 < 601, so they overlap. If b instead runs 09:00 to
		// 10:00, it gives 540 to 600 and does not overlap.
		int startA = toMinutes(a.getStartTimeModel(), false);
		int startB = toMinutes(b.getStartTimeModel(), false);
		// Two items without end times overlap only when they start in the same minute.
		if (!a.hasEndTime() && !b.hasEndTime())
			return startA == startB;
		int endA = a.hasEndTime() ? toMinutes(a.getEndTimeModel(), true) : startA + 1;
		int endB = b.hasEndTime() ? toMinutes(b.getEndTimeModel(), true) : startB + 1;
		return startA < endB && startB < endA;
	}

	/**
	 * Overridable text for the per-day limit error.
	 */
	protected String getScheduleMaxItemMessage(int nMaxCount, String dayOfWeek)
	{
		return UIContext.Messages.scheduleReplicationMaxItemEx(nMaxCount, dayOfWeek);
	}

	/**
	 * Overridable text for the overlap error.
	 */
	protected String getScheduleItemOverlapMessage(String jobType, String startTime, String endTime, String day)
	{
		return uiMessages.scheduleItemOverLapWithDay(jobType, startTime, endTime, day);
	}

	/**
	 * Overridable throttle conversion, used by applyValue.
	 */
	protected ScheduleItemModel ConvertThrottleItem(ThrottleItem item, int dayOfWeek)
	{
		return ModelConverter.convertToScheduleItemModel(item, dayOfWeek);
	}

	/**
	 * Overridable default unit for a new throttle item.
	 */
	protected void setDefaultThrottleUnit(ScheduleItemModel newModel)
	{
		newModel.setThrottleUnit(ScheduleUtils.MB_MIN_Unit);
	}

	/**
	 * Adds the item, or ticks its weekdays on a row that holds the same item.
	 */
	protected void addMergedItem(ScheduleItemModel item)
	{
		// The first row for which isSameItem holds gets the item's days ticked and is refreshed.
		// Only when no row matches is the item added as a new row.
		for (ScheduleItemModel row : scheduleStore.getAll())
		{
			if (row.isSameItem(item))
			{
				for (int i = 0; i < 7; i++)
					if (item.isDaySelected(i))
						row.setDayofWeek(i, ScheduleUtils.SELECTED);
				scheduleStore.update(row);
				return;
			}
		}
		scheduleStore.add(item);
	}

	/**
	 * Loads the per-day items; weekday 1 of the schedule is Sunday.
	 */
	public void applyValue(AdvanceSchedule value)
	{
		// The store is emptied first, so a null schedule or one without daily lists leaves an
		// empty grid.
		scheduleStore.clear();
		if (value != null && value.getDailyScheduleDetailItems() != null)
		{
			for (DailyScheduleDetailItem daily : value.getDailyScheduleDetailItems())
			{
				// Schedule days 1 to 7 become indexes 0 to 6, and any other value is skipped.
				int day = daily.getDayofWeek() - 1;
				if (day < 0 || day > 6)
					continue;
				// Each day's backup, throttle and merge items are converted with only that day
				// ticked, then folded into matching rows.
				if (daily.getScheduleDetailItems() != null)
					for (ScheduleDetailItem item : daily.getScheduleDetailItems())
						addMergedItem(ModelConverter.convertToScheduleItemModel(item, day));
				if (daily.getThrottleItems() != null)
					for (ThrottleItem item : daily.getThrottleItems())
						addMergedItem(ConvertThrottleItem(item, day));
				if (daily.getMergeDetailItems() != null)
					for (MergeDetailItem item : daily.getMergeDetailItems())
						addMergedItem(ModelConverter.convertToScheduleItemModel(item, day));
			}
		}
		// Runs even when nothing was loaded.
		checkSchedules();
	}

	/**
	 * Writes the repeating rows as per-day lists; days without items are left out.
	 */
	public void buildValue(AdvanceSchedule value)
	{
		// Every call builds the day list anew and replaces the schedule's list. Once-period rows
		// are not written by this method.
		List<DailyScheduleDetailItem> days = new ArrayList<DailyScheduleDetailItem>();
		for (int day = 0; day < 7; day++)
		{
			DailyScheduleDetailItem daily = new DailyScheduleDetailItem();
			daily.setDayofWeek(day + 1);
			for (ScheduleItemModel row : scheduleStore.getAll())
			{
				if (row.getScheduleType() != ScheduleUtils.ScheduleTypeModel.RepeatJob || !row.isDaySelected(day))
					continue;
				int jobType = row.getJobType();
				// Throttle and merge rows go into their own lists, and every other job type goes
				// into the backup list.
				if (jobType == ScheduleUtils.THROTTLE)
					daily.getThrottleItems().add(ModelConverter.convertToThrottleItem(row));
				else if (jobType == ScheduleUtils.MERGE)
					daily.getMergeDetailItems().add(ModelConverter.convertToMergeDetailItem(row));
				else
					daily.getScheduleDetailItems().add(ModelConverter.convertToScheduleDetailItem(row));
			}
			// Only days with at least one item are kept. For example, rows ticked only on Monday
			// and Friday give two entries, with schedule days 2 and 6.
			if (!daily.getScheduleDetailItems().isEmpty() || !daily.getThrottleItems().isEmpty()
					|| !daily.getMergeDetailItems().isEmpty())
				days.add(daily);
		}
		value.setDailyScheduleDetailItems(days);
	}

	public boolean validate()
	{
		// Conflicts are already checked in each dialog's OK handler, so the grid itself never
		// fails validation.
		return true;
	}

	/**
	 * Converts between grid rows and the schedule items of the data contract.
	 */
	public static class ModelConverter
	{
		public static DayTimeModel toModel(DayTime time)
		{
			// A missing time becomes 00:00.
			return time == null ? new DayTimeModel(0, 0) : new DayTimeModel(time.getHour(), time.getMinute());
		}

		public static ScheduleItemModel convertToScheduleItemModel(ScheduleDetailItem item, int dayOfWeek)
		{
			ScheduleItemModel model = new ScheduleItemModel();
			model.setScheduleType(ScheduleUtils.ScheduleTypeModel.RepeatJob);
			model.setJobType(item.getJobType());
			model.setStartTimeModel(toModel(item.getStartTime()));
			model.setEndTimeModel(toModel(item.getEndTime()));
			model.setInterval(item.getInterval());
			model.setIntervalUnit(item.getIntervalUnit());
			model.setRepeatEnabled(item.isRepeatEnabled());
			model.setDayofWeek(dayOfWeek, ScheduleUtils.SELECTED);
			// A repeating item describes its range and interval; otherwise only its start time is
			// shown.
			if (item.isRepeatEnabled())
				model.setDescription(uiMessages.scheduleDescriptionBackup(
						ScheduleUtils.getTimeRange(model.getStartTimeModel(), model.getEndTimeModel()),
						ScheduleUtils.getScheduleRepeatStr(item.getInterval(), item.getIntervalUnit())));
			else
				model.setDescription(uiMessages.scheduleDescriptionBackupNonRepeat(
						ScheduleUtils.formatTime(model.getStartTimeModel()), ""));
			return model;
		}

		public static ScheduleItemModel convertToScheduleItemModel(ThrottleItem item, int dayOfWeek)
		{
			ScheduleItemModel model = new ScheduleItemModel();
			model.setScheduleType(ScheduleUtils.ScheduleTypeModel.RepeatJob);
			// The job type is always THROTTLE, and repeat is off.
			model.setJobType(ScheduleUtils.THROTTLE);
			model.setRepeatEnabled(false);
			model.setStartTimeModel(toModel(item.getStartTime()));
			model.setEndTimeModel(toModel(item.getEndTime()));
			model.setThrottleValue(item.getThrottleValue());
			model.setThrottleUnit(item.getUnit());
			model.setDayofWeek(dayOfWeek, ScheduleUtils.SELECTED);
			model.setDescription(uiMessages.scheduleDescriptionThrottle(item.getThrottleValue(),
					ScheduleUtils.getTimeRange(model.getStartTimeModel(), model.getEndTimeModel())));
			return model;
		}

		public static ScheduleItemModel convertToScheduleItemModel(MergeDetailItem item, int dayOfWeek)
		{
			ScheduleItemModel model = new ScheduleItemModel();
			model.setScheduleType(ScheduleUtils.ScheduleTypeModel.RepeatJob);
			// The job type is always MERGE, and the description is the fixed merge text.
			model.setJobType(ScheduleUtils.MERGE);
			model.setRepeatEnabled(false);
			model.setStartTimeModel(toModel(item.getStartTime()));
			model.setEndTimeModel(toModel(item.getEndTime()));
			model.setDayofWeek(dayOfWeek, ScheduleUtils.SELECTED);
			model.setDescription(uiConstants.scheduleMergeDescription());
			return model;
		}

		public static ScheduleDetailItem convertToScheduleDetailItem(ScheduleItemModel model)
		{
			ScheduleDetailItem item = new ScheduleDetailItem();
			item.setJobType(model.getJobType());
			item.setStartTime(ScheduleUtils.ConvertToDayTime(model.getStartTimeModel()));
			boolean repeat = Boolean.TRUE.equals(model.isRepeatEnabled());
			item.setRepeatEnabled(repeat);
			// A non-repeating item stores its start time as its end time as well.
			item.setEndTime(ScheduleUtils.ConvertToDayTime(repeat ? model.getEndTimeModel() : model.getStartTimeModel()));
			// A missing interval becomes 0, and a missing unit becomes hours.
			item.setInterval(model.getInterval() == null ? 0 : model.getInterval());
			item.setIntervalUnit(model.getIntervalUnit() == null ? ScheduleUtils.Hour_Unit : model.getIntervalUnit());
			return item;
		}

		public static ThrottleItem convertToThrottleItem(ScheduleItemModel model)
		{
			ThrottleItem item = new ThrottleItem();
			item.setStartTime(ScheduleUtils.ConvertToDayTime(model.getStartTimeModel()));
			item.setEndTime(ScheduleUtils.ConvertToDayTime(model.getEndTimeModel()));
			// A missing throughput becomes 0, and a missing unit becomes MB/min.
			item.setThrottleValue(model.getThrottleValue() == null ? 0 : model.getThrottleValue());
			item.setUnit(model.getThrottleUnit() == null ? ScheduleUtils.MB_MIN_Unit : model.getThrottleUnit());
			return item;
		}

		public static MergeDetailItem convertToMergeDetailItem(ScheduleItemModel model)
		{
			MergeDetailItem item = new MergeDetailItem();
			// A merge item carries only its start and end times.
			item.setStartTime(ScheduleUtils.ConvertToDayTime(model.getStartTimeModel()));
			item.setEndTime(ScheduleUtils.ConvertToDayTime(model.getEndTimeModel()));
			return item;
		}
	}
}
