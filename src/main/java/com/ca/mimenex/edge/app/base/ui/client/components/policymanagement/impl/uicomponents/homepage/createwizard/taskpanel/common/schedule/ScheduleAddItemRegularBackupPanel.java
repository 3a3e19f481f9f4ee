/*
 * Builds the form for a regular backup item and moves its values to and from a ScheduleItemModel.
 * The repeat check box enables the interval, unit and end-time fields through updateRepeatFields.
 * setRepeatFieldEnable(false) turns repeating off, and its flag also overrides the check box when
 * saving and validating. updateData fills the widgets from the model, validate checks them, and
 * saveModelData writes them into the panel's model (save) or into a fresh one (getCurrentModel).
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.DayTimeModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.widget.core.client.box.MessageBox;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;

/**
 * Regular backup item: job type, start time, weekdays and an optional repeat every N minutes or
 * hours until an end time.
 */
public class ScheduleAddItemRegularBackupPanel extends ScheduleAddItemBasePanel
{
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	protected static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

	protected ScheduleItemModel model;
	protected ScheduleAddDetailItemTypePanel jobTypePanel;
	private ScheduleAddItemBaseWindow.DayTimeField startTimeField;
	private ScheduleAddItemBaseWindow.DayTimeField endTimeField;
	private ScheduleAddItemBaseWindow.WeekDaysField daysPanel;
	private CheckBox repeatBox;
	private IntegerField intervalField;
	private ComboBoxEx<IdNameModel> intervalUnitBox;
	/**
	 * Starts true. While it is false, save and validate treat the item as non-repeating whatever
	 * the check box shows.
	 */
	private boolean repeatAllowed = true;

	public ScheduleAddItemRegularBackupPanel(ScheduleItemModel model)
	{
		this.model = model;

		startTimeField = new ScheduleAddItemBaseWindow.DayTimeField("f1c9a6e3-47b2-4d8e-9a05-3b6d2e8c1f74");
		endTimeField = new ScheduleAddItemBaseWindow.DayTimeField("2e8b5d14-a0f7-4c63-8d91-7f4c3a6e0b25");
		daysPanel = new ScheduleAddItemBaseWindow.WeekDaysField();
		repeatBox = new CheckBox();
		repeatBox.setBoxLabel(uiConstants.regularScheduleRepeat());
		repeatBox.ensureDebugId("4a7f0c28-e3d5-4b19-8c6a-0d2f9e7b3a56");
		repeatBox.addValueChangeHandler(new ValueChangeHandler<Boolean>()
		{
			@Override
			public void onValueChange(ValueChangeEvent<Boolean> event)
			{
				updateRepeatFields();
			}
		});
		intervalField = new IntegerField();
		intervalField.ensureDebugId("9d3b6f81-2c4e-4a07-b5d8-6e1f0a9c4b32");
		intervalField.setAllowNegative(false);
		intervalField.setWidth(80);
		intervalUnitBox = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
		intervalUnitBox.setEditable(false);
		intervalUnitBox.setAllowBlank(false);
		intervalUnitBox.setWidth(100);
		intervalUnitBox.getStore().add(new IdNameModel(ScheduleUtils.Minute_Unit, UIContext.Constants.scheduleLabelMinutes()));
		intervalUnitBox.getStore().add(new IdNameModel(ScheduleUtils.Hour_Unit, UIContext.Constants.scheduleLabelHours()));

		// The rows appear in this order: type, start time, days, repeat box, interval with unit,
		// end time.
		addJobTypeRow();
		addContent(UIContext.Constants.scheduleStartAt(), startTimeField);
		addContent("", daysPanel);
		addContent("", repeatBox);
		HBoxLayoutContainer every = new HBoxLayoutContainer();
		every.add(intervalField);
		every.add(intervalUnitBox);
		addContent(uiConstants.regularScheduleEvery(), every);
		addContent(uiConstants.regularScheduleUntil(), endTimeField);

		updateData();
	}

	/**
	 * This is overridable so a subclass can supply a different job-type row; the panel is handed
	 * this form.
	 */
	protected void addJobTypeRow()
	{
		jobTypePanel = new ScheduleAddDetailItemTypePanel(this);
		addContent(UIContext.Constants.periodBackupType(), jobTypePanel);
	}

	/**
	 * Job types that cannot repeat turn the repeat option off.
	 */
	public void setRepeatFieldEnable(boolean enable)
	{
		repeatAllowed = enable;
		// When this is called before the check box exists, the flag is still recorded and is used
		// by the later updateRepeatFields calls.
		if (repeatBox == null)
			return;
		repeatBox.setEnabled(enable);
		// Disallowing repeat also unticks the box, so allowing it again starts from an unticked
		// state.
		if (!enable)
			repeatBox.setValue(false);
		updateRepeatFields();
	}

	private void updateRepeatFields()
	{
		// The interval, unit and end fields are editable only when repeating is both allowed and
		// ticked.
		boolean on = repeatAllowed && Boolean.TRUE.equals(repeatBox.getValue());
		intervalField.setEnabled(on);
		intervalUnitBox.setEnabled(on);
		endTimeField.setEnabled(on);
	}

	@Override
	public void updateData()
	{
		startTimeField.setTimeModel(model.getStartTimeModel());
		endTimeField.setTimeModel(model.getEndTimeModel());
		daysPanel.setDays(model);
		// A null repeat flag counts as off. Below, a missing unit selects hours and a missing job
		// type selects an incremental backup.
		repeatBox.setValue(Boolean.TRUE.equals(model.isRepeatEnabled()));
		intervalField.setValue(model.getInterval());
		int unit = model.getIntervalUnit() == null ? ScheduleUtils.Hour_Unit : model.getIntervalUnit();
		for (IdNameModel m : intervalUnitBox.getStore().getAll())
			if (m.getId() == unit)
				intervalUnitBox.setValue(m);
		jobTypePanel.setValue(model.getJobType() == null ? ScheduleUtils.INC_BACKUP : model.getJobType());
		// This runs after the check box and the job type are set, so the enabled state matches
		// both.
		updateRepeatFields();
	}

	private void saveModelData(ScheduleItemModel itemModel)
	{
		itemModel.setScheduleType(ScheduleUtils.ScheduleTypeModel.RepeatJob);
		itemModel.setJobType(jobTypePanel.getValue());
		itemModel.setStartTimeModel(startTimeField.getTimeModel());
		// With repeating off, no end time, interval or unit is written, so those keep whatever the
		// target model held, and the description shows only the start time.
		boolean repeat = repeatAllowed && Boolean.TRUE.equals(repeatBox.getValue());
		itemModel.setRepeatEnabled(repeat);
		daysPanel.saveDays(itemModel);
		if (repeat)
		{
			itemModel.setEndTimeModel(endTimeField.getTimeModel());
			itemModel.setInterval(intervalField.getCurrentValue());
			// Needs a selected unit; validate rejects a repeating item without one.
			itemModel.setIntervalUnit(intervalUnitBox.getValue().getId());
			// Example: repeating every 2 hours from 08:00 until 18:00 passes the range from
			// getTimeRange and the text from getScheduleRepeatStr into the description.
			itemModel.setDescription(uiMessages.scheduleDescriptionBackup(
					ScheduleUtils.getTimeRange(itemModel.getStartTimeModel(), itemModel.getEndTimeModel()),
					ScheduleUtils.getScheduleRepeatStr(itemModel.getInterval(), itemModel.getIntervalUnit())));
		}
		else
		{
			itemModel.setDescription(uiMessages.scheduleDescriptionBackupNonRepeat(
					ScheduleUtils.formatTime(itemModel.getStartTimeModel()), ""));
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
		// Checks run in this order: start time, at least one weekday, and then, only when
		// repeating counts, the interval, the end time and the range. The first failure stops
		// validation.
		if (!startTimeField.validate())
			return false;
		if (!daysPanel.isAnyDaySelected())
		{
			ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(), uiConstants.selectADay(), MessageBox.ICONS.error());
			return false;
		}
		if (repeatAllowed && Boolean.TRUE.equals(repeatBox.getValue()))
		{
			Integer interval = intervalField.getCurrentValue();
			// A blank interval or 0 shows the repeat-value message, as does a missing unit.
			if (interval == null || interval <= 0 || intervalUnitBox.getValue() == null)
			{
				ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(), uiConstants.regularScheduleRepeatValueRequired(),
						MessageBox.ICONS.error());
				return false;
			}
			if (!endTimeField.validate())
				return false;
			// an end of 00:00 closes the range at midnight
			DayTimeModel end = endTimeField.getTimeModel();
			// Example: start 20:00 with end 00:00 compares as 20:00 against 24:00 and passes.
			// Start 20:00 with end 20:00 or 19:00 is rejected.
			if (end.getHour() == 0 && end.getMinutes() == 0)
				end.setHour(24);
			if (ScheduleUtils.compareDayTimeModel(startTimeField.getTimeModel(), end) >= 0)
			{
				ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(),
						UIContext.Constants.scheduleReplicationStartTimeBeforeEndTime(), MessageBox.ICONS.error());
				return false;
			}
		}
		return true;
	}
}
