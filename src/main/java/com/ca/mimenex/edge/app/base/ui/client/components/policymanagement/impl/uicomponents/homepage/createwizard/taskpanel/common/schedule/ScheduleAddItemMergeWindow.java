/*
 * Builds a modal dialog for a time-range item, either a merge window or a throttle window with a
 * throughput limit, and moves values between its fields and a ScheduleItemModel. The constructor
 * lays out the start, end, optional throughput and weekday rows, then fills them from the model
 * through updateData. validate checks the fields and the range before anything is written.
 * getCurrentModel writes the fields into a fresh model, while save writes them into the model the
 * dialog was opened with. The isThrottle flag is fixed at construction and decides which rows
 * exist and which branch each method takes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.DayTimeModel;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.LongField;

/**
 * Dialog for an item that runs within a time range on chosen weekdays: a merge window, or a
 * throttle window with a throughput limit. Subclasses reuse the range for replication and archive
 * jobs.
 */
public class ScheduleAddItemMergeWindow extends ScheduleAddItemBaseWindow
{
	protected DayTimeField startTimePanel;
	protected DayTimeField endTimePanel;
	protected WeekDaysField daysPanel;
	private LongField throttleField;
	private ComboBoxEx<IdNameModel> throttleUnitBox;
	private boolean isThrottle;

	public ScheduleAddItemMergeWindow(ScheduleItemModel model, boolean isNewAdd)
	{
		super(model, isNewAdd);
		// A null job type is treated as non-throttle, and the throttle layout is 40 pixels taller
		// to fit the extra throughput row.
		isThrottle = model.getJobType() != null && model.getJobType() == ScheduleUtils.THROTTLE;
		setWidth(510);
		setHeight(isThrottle ? 250 : 210);

		MyVerticalLayoutContainer c = new MyVerticalLayoutContainer();
		setWidget(c);

		startTimePanel = new DayTimeField("0a7d3c52-6e19-4b8f-a4d0-2f5e8c1b7d63");
		c.add(PlanGuiUtil.createFormLayout3(UIContext.Constants.scheduleStartAt(), startTimePanel),
				PlanGuiUtil.createMainTabLayoutData3());
		endTimePanel = new DayTimeField("e3b81f06-9c27-4d5a-8e4f-61a0d7c2b958");
		c.add(PlanGuiUtil.createFormLayout3(uiConstants.regularScheduleUntil(), endTimePanel),
				PlanGuiUtil.createMainTabLayoutData3());

		if (isThrottle)
		{
			HBoxLayoutContainer throttleRow = new HBoxLayoutContainer();
			throttleField = new LongField();
			throttleField.ensureDebugId("7c4e9a21-3d8b-4f06-b5e2-0a9d6f1c8e37");
			throttleField.setAllowBlank(false);
			throttleField.setAllowNegative(false);
			throttleField.setWidth(120);
			throttleRow.add(throttleField);
			throttleUnitBox = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
			throttleUnitBox.setAllowBlank(false);
			throttleUnitBox.setEditable(false);
			throttleUnitBox.setWidth(120);
			// The unit box offers these three units in this order. Each entry holds the unit
			// constant as its id and the display text from getThrottleUnit.
			int[] units = { ScheduleUtils.MB_MIN_Unit, ScheduleUtils.Mbps_Unit, ScheduleUtils.Kbps_Unit };
			for (int unit : units)
				throttleUnitBox.getStore().add(new IdNameModel(unit, ScheduleUtils.getThrottleUnit(unit)));
			throttleRow.add(throttleUnitBox);
			c.add(PlanGuiUtil.createFormLayout3(uiConstants.throughputLimit(), throttleRow),
					PlanGuiUtil.createMainTabLayoutData3());
		}

		daysPanel = new WeekDaysField();
		c.add(PlanGuiUtil.createFormLayout3(uiConstants.selectADay(), daysPanel), PlanGuiUtil.createMainTabLayoutData3());

		// a new item starts with the model's defaults
		updateData();
	}

	@Override
	public void updateData()
	{
		startTimePanel.setTimeModel(model.getStartTimeModel());
		endTimePanel.setTimeModel(model.getEndTimeModel());
		daysPanel.setDays(model);
		if (isThrottle)
		{
			throttleField.setValue(model.getThrottleValue());
			// A model without a unit selects MB/min. The loop sets the entry whose id matches, so
			// an unknown unit id leaves the box without a new selection.
			int unit = model.getThrottleUnit() == null ? ScheduleUtils.MB_MIN_Unit : model.getThrottleUnit();
			for (IdNameModel m : throttleUnitBox.getStore().getAll())
				if (m.getId() == unit)
					throttleUnitBox.setValue(m);
		}
	}

	protected void saveModelData(ScheduleItemModel itemModel)
	{
		// Every time-range item is stored as a non-repeating RepeatJob. The job type is copied
		// from the dialog's model rather than read from a field, so an edit never turns a merge
		// into a throttle or back.
		itemModel.setScheduleType(ScheduleUtils.ScheduleTypeModel.RepeatJob);
		itemModel.setJobType(model.getJobType());
		itemModel.setRepeatEnabled(false);
		itemModel.setStartTimeModel(startTimePanel.getTimeModel());
		itemModel.setEndTimeModel(endTimePanel.getTimeModel());
		daysPanel.saveDays(itemModel);
		// The range text is built for both kinds but used only in the throttle description; a
		// merge item always gets the same fixed description.
		String range = ScheduleUtils.getTimeRange(itemModel.getStartTimeModel(), itemModel.getEndTimeModel());
		if (isThrottle)
		{
			itemModel.setThrottleValue(throttleField.getCurrentValue());
			// This needs a selected unit, and validate rejects the dialog while the box is empty,
			// so validate must pass first.
			itemModel.setThrottleUnit(throttleUnitBox.getValue().getId());
			itemModel.setDescription(uiMessages.scheduleDescriptionThrottle(itemModel.getThrottleValue(), range));
		}
		else
		{
			itemModel.setDescription(uiConstants.scheduleMergeDescription());
		}
	}

	@Override
	public ScheduleItemModel getCurrentModel()
	{
		// Writing into a new model lets the caller check the entered values while the original
		// model stays unchanged until save.
		ScheduleItemModel itemModel = new ScheduleItemModel();
		saveModelData(itemModel);
		return itemModel;
	}

	@Override
	public ScheduleItemModel save()
	{
		saveModelData(model);
		return model;
	}

	@Override
	public boolean validate()
	{
		// Checks run in this order: times, throughput, weekdays, then range. The first failure
		// ends validation.
		if (!startTimePanel.validate() || !endTimePanel.validate())
			return false;
		// A blank, zero or negative throughput, or a missing unit, marks the throughput field
		// invalid with the throughput label as its message.
		if (isThrottle && (!throttleField.validate() || throttleField.getCurrentValue() == null
				|| throttleField.getCurrentValue() <= 0 || throttleUnitBox.getValue() == null))
		{
			throttleField.forceInvalid(uiConstants.throughputLimit());
			return false;
		}
		if (!daysPanel.isAnyDaySelected())
		{
			ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(), uiConstants.selectADay(), MessageBox.ICONS.error());
			return false;
		}
		// A null job type becomes -1, which skips the range check.
		int jobType = model.getJobType() == null ? -1 : model.getJobType();
		if (jobType == ScheduleUtils.THROTTLE || jobType == ScheduleUtils.MERGE)
		{
			// an end of 00:00 closes the range at midnight
			DayTimeModel end = endTimePanel.getTimeModel();
			// Example: 22:00 to 00:00 turns the end into 24:00, so start 22:00 compares before it
			// and passes. A start equal to the end, such as 09:00 to 09:00, is rejected because
			// the comparison must be below zero.
			if (end.getHour() == 0 && end.getMinutes() == 0)
				end.setHour(24);
			if (ScheduleUtils.compareDayTimeModel(startTimePanel.getTimeModel(), end) >= 0)
			{
				ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(), UIContext.Constants.scheduleReplicationStartTimeBeforeEndTime(),
						MessageBox.ICONS.error());
				return false;
			}
		}
		return true;
	}

	@Override
	protected String getScheduleAddWindowHeader()
	{
		// The job type is read through isThrottleModel instead of the isThrottle field.
		return isThrottleModel() ? uiConstants.addThrottleSchedule() : uiConstants.addMergeSchedule();
	}

	@Override
	protected String getScheduleEditWindowHeader()
	{
		// Editing an item shows the same title as adding one.
		return getScheduleAddWindowHeader();
	}

	// runs from the base constructor, before isThrottle is set
	private boolean isThrottleModel()
	{
		return model.getJobType() != null && model.getJobType() == ScheduleUtils.THROTTLE;
	}
}
