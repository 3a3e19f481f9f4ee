/*
 * Builds the form for a once-weekly backup item, with a job type, a start time and a single
 * weekday. updateData reads the model into the widgets, and saveModelData writes them back either
 * into the panel's model (save) or into a fresh one (getCurrentModel).
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;

/**
 * Once-weekly backup: one job type at one time on one weekday.
 */
public class ScheduleAddItemWeeklyBackupPanel extends ScheduleAddItemBasePanel
{
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	protected static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

	protected ScheduleItemModel model;
	private ComboBoxEx<IdNameModel> jobTypeBox;
	private ScheduleAddItemBaseWindow.DayTimeField startTimeField;
	private ComboBoxEx<IdNameModel> dayBox;

	public ScheduleAddItemWeeklyBackupPanel(ScheduleItemModel model)
	{
		this.model = model;
		jobTypeBox = ScheduleAddItemDailyBackupPanel.createJobTypeBox();
		addContent(UIContext.Constants.periodBackupType(), jobTypeBox);
		startTimeField = new ScheduleAddItemBaseWindow.DayTimeField("8b1f4c69-d2a7-4e05-93b8-5c0e7a2d6f14");
		addContent(UIContext.Constants.scheduleStartAt(), startTimeField);
		dayBox = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
		dayBox.setEditable(false);
		dayBox.setAllowBlank(false);
		dayBox.setWidth(200);
		// ids are the 0-based weekday indexes of the grid, 0 = Sunday
		for (int i = 0; i < 7; i++)
			dayBox.getStore().add(new IdNameModel(i, ScheduleUtils.oneWeek[i]));
		addContent(uiConstants.selectADay(), dayBox);
		updateData();
	}

	@Override
	public void updateData()
	{
		// A model without a job type preselects a full backup.
		ScheduleAddItemDailyBackupPanel.selectId(jobTypeBox, model.getJobType() == null ? ScheduleUtils.FULL_BACKUP : model.getJobType());
		startTimeField.setTimeModel(model.getStartTimeModel());
		// Selects the first ticked weekday, or Sunday when none is ticked. For a model with
		// Tuesday and Thursday ticked, the loop stops at index 2.
		int day = 0;
		for (int i = 0; i < 7; i++)
		{
			if (model.isDaySelected(i))
			{
				day = i;
				break;
			}
		}
		ScheduleAddItemDailyBackupPanel.selectId(dayBox, day);
	}

	private void saveModelData(ScheduleItemModel itemModel)
	{
		itemModel.setScheduleType(ScheduleUtils.ScheduleTypeModel.OnceWeeklyBackup);
		itemModel.setJobType(jobTypeBox.getValue().getId());
		itemModel.setRepeatEnabled(false);
		itemModel.setStartTimeModel(startTimeField.getTimeModel());
		// Exactly one weekday is marked selected and the other six are cleared, so an item loaded
		// with several days keeps only the chosen one. This needs a selected day, which validate
		// requires.
		int day = dayBox.getValue().getId();
		for (int i = 0; i < 7; i++)
			itemModel.setDayofWeek(i, i == day ? ScheduleUtils.SELECTED : 0);
		itemModel.setDescription(uiMessages.scheduleDescriptionWeeklyBackup(ScheduleUtils.getDayDisplayName(day)));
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
		// The checks short-circuit, so evaluation stops at the first failing field.
		return jobTypeBox.validate() && startTimeField.validate() && dayBox.validate();
	}
}
