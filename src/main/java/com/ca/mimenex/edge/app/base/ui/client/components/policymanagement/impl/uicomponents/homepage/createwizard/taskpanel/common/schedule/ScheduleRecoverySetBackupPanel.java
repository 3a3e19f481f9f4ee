/*
 * Edits the recovery-set backup settings of a BackupConfiguration: a start date and time, plus
 * three rows for the incremental, full and verify schedules. applyValue loads the start time and
 * each row's schedule. validate checks the start panel and then each enabled row. buildValue
 * writes the values back into the existing schedule objects and creates any that are missing.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.webservice.data.D2DTime;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.arcflash.webservice.data.backup.BackupSchedule;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.sencha.gxt.widget.core.client.container.HBoxLayoutContainer;
import com.sencha.gxt.widget.core.client.form.CheckBox;
import com.sencha.gxt.widget.core.client.form.IntegerField;

import java.util.Date;

/**
 * Backup schedule of the recovery-set mode: a start date and time, and for the incremental, full
 * and verify backups whether and how often they repeat (minutes, hours or days).
 */
public class ScheduleRecoverySetBackupPanel extends MyVerticalLayoutContainer implements HasValidateValue<BackupConfiguration>
{
	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	private ScheduleRecoverySetStartDateTimePanel startTimePanel;
	private RepeatRow incrementalRow;
	private RepeatRow fullRow;
	private RepeatRow verifyRow;

	/**
	 * Rows are added to this container in construction order, below the start time line.
	 */
	public ScheduleRecoverySetBackupPanel()
	{
		startTimePanel = new ScheduleRecoverySetStartDateTimePanel();
		add(PlanGuiUtil.createFormLayout3(uiConstants.scheduleDetailRecoverySetStartDateAndTime(), startTimePanel),
				PlanGuiUtil.createLineLayoutData3());
		incrementalRow = new RepeatRow(uiConstants.policyDetailsPanel_BackupSettings_Label_IncrementalBackup(), "3c8f1a6d-e2b4-4705-9a1c-6d0e8b2f7c54");
		fullRow = new RepeatRow(uiConstants.policyDetailsPanel_BackupSettings_Label_FullBackup(), "9e2b7d41-5a0c-4f63-b8d9-1c4e6a3f0b27");
		verifyRow = new RepeatRow(uiConstants.policyDetailsPanel_BackupSettings_Label_VerifyBackup(), "d0a5c3e8-7f19-4b26-a4e0-8b3d2c6f9a15");
	}

	/**
	 * One backup kind: an enable box, then "every" N and a unit.
	 */
	private class RepeatRow
	{
		private CheckBox enableBox = new CheckBox();
		private IntegerField intervalField = new IntegerField();
		private ComboBoxEx<IdNameModel> unitBox = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());

		/**
		 * As an inner class, the row adds its own layout to the enclosing panel and then resets
		 * itself to the defaults.
		 */
		RepeatRow(String label, String debugId)
		{
			enableBox.setBoxLabel(label);
			enableBox.ensureDebugId(debugId);
			enableBox.setWidth(220);
			enableBox.addValueChangeHandler(new ValueChangeHandler<Boolean>()
			{
				@Override
				public void onValueChange(ValueChangeEvent<Boolean> event)
				{
					updateEnabled();
				}
			});
			intervalField.setAllowNegative(false);
			intervalField.setAllowBlank(false);
			intervalField.setWidth(80);
			unitBox.setEditable(false);
			unitBox.setAllowBlank(false);
			unitBox.setWidth(100);
			// Unit ids 0, 1 and 2 are minutes, hours and days; the same ids are stored as the
			// schedule's interval unit.
			unitBox.getStore().add(new IdNameModel(0, UIContext.Constants.scheduleLabelMinutes()));
			unitBox.getStore().add(new IdNameModel(1, UIContext.Constants.scheduleLabelHours()));
			unitBox.getStore().add(new IdNameModel(2, UIContext.Constants.scheduleLabelDays()));
			HBoxLayoutContainer row = new HBoxLayoutContainer();
			row.setHBoxLayoutAlign(HBoxLayoutContainer.HBoxLayoutAlign.MIDDLE);
			row.add(enableBox);
			row.add(com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory.createText(uiConstants.regularScheduleEvery()));
			row.add(intervalField);
			row.add(unitBox);
			add(row, PlanGuiUtil.createLineLayoutData3());
			// The defaults are unchecked, an interval of 1 and a unit of days.
			apply(null);
		}

		void updateEnabled()
		{
			// A null box value counts as unchecked.
			boolean on = Boolean.TRUE.equals(enableBox.getValue());
			intervalField.setEnabled(on);
			unitBox.setEnabled(on);
		}

		void apply(BackupSchedule schedule)
		{
			boolean enabled = schedule != null && schedule.isEnabled();
			enableBox.setValue(enabled);
			// A disabled or absent schedule shows 1 day rather than its stored interval.
			intervalField.setValue(enabled ? schedule.getInterval() : 1);
			ScheduleAddItemDailyBackupPanel.selectId(unitBox, enabled ? schedule.getIntervalUnit() : 2);
			updateEnabled();
		}

		BackupSchedule build(BackupSchedule schedule)
		{
			// The configuration's own schedule object is reused when present, so fields this row
			// does not touch keep their values.
			if (schedule == null)
				schedule = new BackupSchedule();
			boolean enabled = Boolean.TRUE.equals(enableBox.getValue());
			schedule.setEnabled(enabled);
			// A disabled row keeps whatever interval and unit the schedule already held.
			if (enabled)
			{
				schedule.setInterval(intervalField.getCurrentValue());
				// The selected unit is dereferenced here, so a unit must be chosen; validate
				// checks this through unitBox.validate.
				schedule.setIntervalUnit(unitBox.getValue().getId());
			}
			return schedule;
		}

		boolean validate()
		{
			// An unchecked row passes without its fields being looked at.
			if (!Boolean.TRUE.equals(enableBox.getValue()))
				return true;
			Integer interval = intervalField.getCurrentValue();
			// An empty, zero or negative interval marks the field invalid with the required-value
			// message.
			if (interval == null || interval <= 0)
			{
				intervalField.forceInvalid(uiConstants.regularScheduleRepeatValueRequired());
				return false;
			}
			return unitBox.validate();
		}
	}

	@Override
	public void buildValue(BackupConfiguration value)
	{
		value.setStartTime(startTimePanel.getUserSetTime());
		value.setIncrementalBackupSchedule(incrementalRow.build(value.getIncrementalBackupSchedule()));
		value.setFullBackupSchedule(fullRow.build(value.getFullBackupSchedule()));
		// The verify row is stored as the configuration's resync schedule.
		value.setResyncBackupSchedule(verifyRow.build(value.getResyncBackupSchedule()));
	}

	@Override
	@SuppressWarnings("deprecation")
	public void applyValue(BackupConfiguration value)
	{
		D2DTime time = value.getStartTime();
		// A missing time, or a year of 0 or less, starts from the current date and time.
		if (time != null && time.getYear() > 0)
			startTimePanel.setStartDateTime(new Date(time.getYear() - 1900, time.getMonth(), time.getDay(),
					time.getHourOfday(), time.getMinute()));
		else
			startTimePanel.setStartDateTime(new Date());
		incrementalRow.apply(value.getIncrementalBackupSchedule());
		fullRow.apply(value.getFullBackupSchedule());
		verifyRow.apply(value.getResyncBackupSchedule());
	}

	@Override
	public boolean validate()
	{
		// Evaluation stops at the first failure, so later rows are not checked or marked until the
		// earlier ones pass.
		return startTimePanel.validate() && incrementalRow.validate() && fullRow.validate() && verifyRow.validate();
	}
}
