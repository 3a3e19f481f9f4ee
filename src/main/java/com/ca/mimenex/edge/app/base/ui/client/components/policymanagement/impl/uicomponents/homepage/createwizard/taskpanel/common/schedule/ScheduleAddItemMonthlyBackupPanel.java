/*
 * Builds the form for a once-monthly backup item and moves its values to and from a
 * ScheduleItemModel. Two radio buttons in a toggle group pick between a day of the month and a
 * first-or-last weekday, and updateEnabled keeps only the chosen row editable. updateData fills
 * the widgets from the model, and validate checks the job type, the time and the chosen row.
 * saveModelData writes the values either into the panel's own model (save) or into a new one
 * (getCurrentModel).
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.user.client.ui.HasValue;
import com.sencha.gxt.core.client.util.ToggleGroup;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.Radio;

/**
 * Once-monthly backup: one job type at one time, either on a day of the month (32 = last day) or
 * on the first or last given weekday of the month.
 */
public class ScheduleAddItemMonthlyBackupPanel extends ScheduleAddItemBasePanel
{
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	protected static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

	protected ScheduleItemModel model;
	private ComboBoxEx<IdNameModel> jobTypeBox;
	private ScheduleAddItemBaseWindow.DayTimeField startTimeField;
	private Radio dayOfMonthRadio;
	private Radio weekOfMonthRadio;
	/**
	 * Putting both radios in one group makes them exclusive. The group's change handler keeps the
	 * enabled rows in step with the choice.
	 */
	private ToggleGroup group = new ToggleGroup();
	private ComboBoxEx<IdNameModel> dayOfMonthBox;
	private ComboBoxEx<IdNameModel> weekNumBox;
	private ComboBoxEx<IdNameModel> weekDayBox;

	public ScheduleAddItemMonthlyBackupPanel(ScheduleItemModel model)
	{
		this.model = model;
		// The job type box comes from the daily panel's factory, the same one the weekly panel
		// uses, so both offer the same entries.
		jobTypeBox = ScheduleAddItemDailyBackupPanel.createJobTypeBox();
		addContent(UIContext.Constants.periodBackupType(), jobTypeBox);
		startTimeField = new ScheduleAddItemBaseWindow.DayTimeField("3f6a0d95-8e2b-4c71-a4f3-9b7e1c5d0a28");
		addContent(UIContext.Constants.scheduleStartAt(), startTimeField);

		dayOfMonthRadio = new Radio();
		dayOfMonthRadio.setBoxLabel(uiConstants.recoverySetOnThe());
		dayOfMonthRadio.ensureDebugId("6d2c8f13-a5e0-4b97-8c4d-2e1f7a9b3c50");
		weekOfMonthRadio = new Radio();
		weekOfMonthRadio.setBoxLabel(uiConstants.recoverySetOnThe());
		weekOfMonthRadio.ensureDebugId("a0e7b3d6-1f4c-4e28-9d5a-7c3b6e0f2d81");
		group.add(dayOfMonthRadio);
		group.add(weekOfMonthRadio);

		dayOfMonthBox = createBox(80);
		// Ids 1 through 31 show as their numbers. The loop stops before 32, which is added next
		// with its own label.
		for (int i = 1; i < 32; i++)
			dayOfMonthBox.getStore().add(new IdNameModel(i, String.valueOf(i)));
		dayOfMonthBox.getStore().add(new IdNameModel(32, uiConstants.recoverySetLastDay()));
		HBoxLayoutContainer dayRow = new HBoxLayoutContainer();
		dayRow.add(dayOfMonthRadio);
		dayRow.add(dayOfMonthBox);
		addContent(uiConstants.recoverySetDate(), dayRow);

		weekNumBox = createBox(80);
		// The week-number ids are -1 for the first occurrence and 0 for the last. updateData maps
		// any stored value onto one of these two.
		weekNumBox.getStore().add(new IdNameModel(-1, UIContext.Constants.First()));
		weekNumBox.getStore().add(new IdNameModel(0, UIContext.Constants.Last()));
		weekDayBox = createBox(120);
		// Weekday ids run 1 to 7 over oneWeek indexes 0 to 6, one above the index, whereas the
		// weekly panel uses the index itself as the id.
		for (int i = 0; i < 7; i++)
			weekDayBox.getStore().add(new IdNameModel(i + 1, ScheduleUtils.oneWeek[i]));
		HBoxLayoutContainer weekRow = new HBoxLayoutContainer();
		weekRow.add(weekOfMonthRadio);
		weekRow.add(weekNumBox);
		weekRow.add(weekDayBox);
		addContent("", weekRow);

		group.addValueChangeHandler(new ValueChangeHandler<HasValue<Boolean>>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<HasValue<Boolean>> event)
			{
				updateEnabled();
			}
		});
		// This runs last, once every widget and the group handler exist, so its closing
		// updateEnabled call sees the final radio state.
		updateData();
	}

	private ComboBoxEx<IdNameModel> createBox(int width)
	{
		ComboBoxEx<IdNameModel> box = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
		box.setEditable(false);
		box.setAllowBlank(false);
		box.setWidth(width);
		return box;
	}

	private void updateEnabled()
	{
		// A null radio value counts as not selected, which enables the weekday row.
		boolean byDay = Boolean.TRUE.equals(dayOfMonthRadio.getValue());
		dayOfMonthBox.setEnabled(byDay);
		weekNumBox.setEnabled(!byDay);
		weekDayBox.setEnabled(!byDay);
	}

	@Override
	public void updateData()
	{
		// A model without a job type preselects a full backup.
		ScheduleAddItemDailyBackupPanel.selectId(jobTypeBox, model.getJobType() == null ? ScheduleUtils.FULL_BACKUP : model.getJobType());
		startTimeField.setTimeModel(model.getStartTimeModel());
		group.setValue(model.isDayOfMonthEnabled() ? dayOfMonthRadio : weekOfMonthRadio);
		ScheduleAddItemDailyBackupPanel.selectId(dayOfMonthBox, model.getDayOfMonth());
		// Only a stored 0 selects Last. Any other number, for example -1 or 2, selects First.
		ScheduleAddItemDailyBackupPanel.selectId(weekNumBox, model.getWeekNumOfMonth() == 0 ? 0 : -1);
		ScheduleAddItemDailyBackupPanel.selectId(weekDayBox, model.getWeekDayOfMonth());
		updateEnabled();
	}

	private void saveModelData(ScheduleItemModel itemModel)
	{
		// All seven weekday flags are cleared, so the row shows no ticks in the grid's day
		// columns. The fields of the mode not chosen keep whatever the target model already held.
		// Each getValue().getId() call needs a selection, so validate must have passed first.
		itemModel.setScheduleType(ScheduleUtils.ScheduleTypeModel.OnceMonthlyBackup);
		itemModel.setJobType(jobTypeBox.getValue().getId());
		itemModel.setRepeatEnabled(false);
		itemModel.setStartTimeModel(startTimeField.getTimeModel());
		for (int i = 0; i < 7; i++)
			itemModel.setDayofWeek(i, 0);
		boolean byDay = Boolean.TRUE.equals(dayOfMonthRadio.getValue());
		itemModel.setDayOfMonthEnabled(byDay);
		if (byDay)
		{
			itemModel.setDayOfMonth(dayOfMonthBox.getValue().getId());
			itemModel.setDescription(uiMessages.scheduleDescriptionMonthlyBackup(
					ScheduleUtils.getDayOfMonthString(itemModel.getDayOfMonth())));
		}
		else
		{
			itemModel.setWeekNumOfMonth(weekNumBox.getValue().getId());
			itemModel.setWeekDayOfMonth(weekDayBox.getValue().getId());
			itemModel.setDescription(uiMessages.scheduleDescriptionMonthlyBackup(
					ScheduleUtils.getWeekNumofMonthString(itemModel.getWeekNumOfMonth(), itemModel.getWeekDayOfMonth())));
		}
	}

	@Override
	public ScheduleItemModel save()
	{
		saveModelData(model);
		return model;
	}

	@Override
	public ScheduleItemModel getCurrentModel()
	{
		ScheduleItemModel itemModel = new ScheduleItemModel();
		saveModelData(itemModel);
		return itemModel;
	}

	@Override
	public boolean validate()
	{
		if (!jobTypeBox.validate() || !startTimeField.validate())
			return false;
		// Only the boxes of the chosen mode are checked; the other row may stay empty.
		if (Boolean.TRUE.equals(dayOfMonthRadio.getValue()))
			return dayOfMonthBox.validate();
		return weekNumBox.validate() && weekDayBox.validate();
	}
}
