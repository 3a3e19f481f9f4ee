/*
 * Lets the user choose which backups of a VM get a recovery-point check, and copies those choices
 * to and from a BackupConfiguration. Four check boxes sit under a title and a description. The
 * regular-backups box starts enabled. The daily, weekly and monthly boxes start disabled until
 * enableRecoveryPointCheck turns one on by its type number. buildValue writes each periodic box
 * only into a schedule that exists, and writes the regular box into the configuration itself.
 * applyValue checks a periodic box only when its schedule exists, is enabled and asks for the
 * check.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.webservice.data.EveryDaySchedule;
import com.ca.arcflash.webservice.data.EveryMonthSchedule;
import com.ca.arcflash.webservice.data.EveryWeekSchedule;
import com.ca.arcflash.webservice.data.PeriodSchedule;
import com.ca.arcflash.webservice.data.backup.BackupConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.common.MyVerticalLayoutContainer;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.google.gwt.dom.client.Style.WhiteSpace;
import com.google.gwt.user.client.ui.Label;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.form.CheckBox;

/**
 * Recovery-point check of a VM backup in the recovery-point mode: one box for the regular backups
 * and one each for the daily, weekly and monthly backups, enabled only while such a backup is
 * scheduled.
 */
public class ScheduleVMRecoveryPointCheckPanel extends MyVerticalLayoutContainer implements HasValidateValue<BackupConfiguration>
{
	/**
	 * One string table shared by every instance for all labels on the panel.
	 */
	private static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;

	private CheckBox dailyCheckBox, weeklyCheckBox, monthlyCheckBox, customCheckBox;

	public ScheduleVMRecoveryPointCheckPanel()
	{
		Label title = Gxt3Factory.createText(uiConstants.planVMBackupVSphereCheckRecoveryPointTitle());
		// NOWRAP keeps the title on a single line.
		title.getElement().getStyle().setWhiteSpace(WhiteSpace.NOWRAP);
		Label description = Gxt3Factory.createText(uiConstants.planVMBackupVSphereCheckRecoveryPointDescription());
		add(PlanGuiUtil.createFormLayout3(title, description));

		// The boxes appear in the order of these calls, since createBox adds each box to the panel
		// as it builds it.
		customCheckBox = createBox(uiConstants.recoveryPointRegularBackups(), "4e1b8d73-c06a-4f25-9b3e-7a2d5c8f1e60", true);
		dailyCheckBox = createBox(uiConstants.recoveryPointDailyBackup(), "b9f3a0c6-2d81-4e57-a6c4-0e7b3d9f2a18", false);
		weeklyCheckBox = createBox(uiConstants.recoveryPointWeeklyBackup(), "6a0d4f92-e7b3-4c18-85fd-3c9e1b0a7d46", false);
		monthlyCheckBox = createBox(uiConstants.recoveryPointMonthlyBackup(), "f2c7e5a1-8b40-4d96-b3a2-5d1f0e8c6b39", false);
	}

	private CheckBox createBox(String label, String debugId, boolean enabled)
	{
		CheckBox box = new CheckBox();
		box.setBoxLabel(label);
		box.ensureDebugId(debugId);
		// NORMAL lets a long box label wrap instead of widening the panel.
		box.getElement().getStyle().setWhiteSpace(WhiteSpace.NORMAL);
		box.setEnabled(enabled);
		// The empty label lines the box up with the field column, with 10 pixels below and 10 on
		// the left.
		add(PlanGuiUtil.createFormLayout3("", box), MyVerticalLayoutContainer.getLayoutData(new Margins(0, 0, 10, 10)));
		return box;
	}

	/**
	 * Maps 1, 2 and 3 to the daily, weekly and monthly boxes. Any other number gives null,
	 * including a type for the regular box, and both callers then do nothing.
	 */
	private CheckBox getBox(int backupType)
	{
		if (backupType == 1)
			return dailyCheckBox;
		if (backupType == 2)
			return weeklyCheckBox;
		if (backupType == 3)
			return monthlyCheckBox;
		return null;
	}

	/** backupType: 1 daily, 2 weekly, 3 monthly. */
	public void enableRecoveryPointCheck(int backupType)
	{
		CheckBox box = getBox(backupType);
		if (box != null)
			box.enable();
	}

	/** Clears the box before disabling it, so an unscheduled backup keeps no check. */
	public void disableRecoveryPointCheck(int backupType)
	{
		CheckBox box = getBox(backupType);
		if (box != null)
		{
			// The check is cleared before the box is disabled. A disabled box therefore reaches
			// buildValue as false, not with a stale check.
			box.setValue(false);
			box.disable();
		}
	}

	@Override
	public void buildValue(BackupConfiguration value)
	{
		// value must carry an advance schedule with a period schedule, otherwise these calls throw
		// a NullPointerException.
		PeriodSchedule periodSchedule = value.getAdvanceSchedule().getPeriodSchedule();
		// A schedule that is null is skipped, so the state of its box is not stored anywhere.
		if (periodSchedule.getDaySchedule() != null)
			periodSchedule.getDaySchedule().setCheckRecoveryPoint(Boolean.TRUE.equals(dailyCheckBox.getValue()));
		if (periodSchedule.getWeekSchedule() != null)
			periodSchedule.getWeekSchedule().setCheckRecoveryPoint(Boolean.TRUE.equals(weeklyCheckBox.getValue()));
		if (periodSchedule.getMonthSchedule() != null)
			periodSchedule.getMonthSchedule().setCheckRecoveryPoint(Boolean.TRUE.equals(monthlyCheckBox.getValue()));
		// The regular box is written to the configuration whatever the periodic schedules hold.
		value.setCheckRecoveryPoint(Boolean.TRUE.equals(customCheckBox.getValue()));
	}

	@Override
	public void applyValue(BackupConfiguration value)
	{
		PeriodSchedule periodSchedule = value.getAdvanceSchedule().getPeriodSchedule();
		EveryDaySchedule day = periodSchedule.getDaySchedule();
		// A box is checked only when all three conditions hold. For example, a daily schedule that
		// is disabled but stored with the check set shows as unchecked.
		dailyCheckBox.setValue(day != null && day.isEnabled() && day.isCheckRecoveryPoint());
		EveryWeekSchedule week = periodSchedule.getWeekSchedule();
		weeklyCheckBox.setValue(week != null && week.isEnabled() && week.isCheckRecoveryPoint());
		EveryMonthSchedule month = periodSchedule.getMonthSchedule();
		monthlyCheckBox.setValue(month != null && month.isEnabled() && month.isCheckRecoveryPoint());
		customCheckBox.setValue(value.isCheckRecoveryPoint());
	}

	@Override
	public boolean validate()
	{
		// Always reports valid: no combination of checks is rejected.
		return true;
	}
}
