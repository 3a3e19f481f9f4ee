/*
 * Edits a once-daily backup item through three fields: a job type combo, a start time and the
 * weekday boxes. updateData fills the fields from the model and validate checks them.
 * saveModelData writes them into a model, either the edited one through save or a new one through
 * getCurrentModel. Saving also fixes the schedule type, turns repeat off and builds a description
 * from the ticked days.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.ComponentPolicyManagement;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.i18n.UIMessages;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameComboBoxCell;
import com.ca.mimenex.edge.app.base.ui.client.controls.ComboBoxEx.IdNameModel;
import com.sencha.gxt.widget.core.client.box.MessageBox;

/**
 * Once-daily backup: one job type at one time on the chosen weekdays.
 */
public class ScheduleAddItemDailyBackupPanel extends ScheduleAddItemBasePanel
{
	protected static UIConstants uiConstants = ComponentPolicyManagement.UISTRINGS;
	protected static UIMessages uiMessages = ComponentPolicyManagement.UIMESSAGES;

	/**
	 * The item that save changes in place; getCurrentModel leaves it untouched.
	 */
	protected ScheduleItemModel model;
	protected ComboBoxEx<IdNameModel> jobTypeBox;
	protected ScheduleAddItemBaseWindow.DayTimeField startTimeField;
	private ScheduleAddItemBaseWindow.WeekDaysField daysPanel;

	public ScheduleAddItemDailyBackupPanel(ScheduleItemModel model)
	{
		this.model = model;
		jobTypeBox = createJobTypeBox();
		addContent(UIContext.Constants.periodBackupType(), jobTypeBox);
		startTimeField = new ScheduleAddItemBaseWindow.DayTimeField("c5e2a9f0-7b14-4d3c-8e6a-1f9d0b4c7a83");
		addContent(UIContext.Constants.scheduleStartAt(), startTimeField);
		daysPanel = new ScheduleAddItemBaseWindow.WeekDaysField();
		addContent("", daysPanel);
		// Runs after all three fields exist, since updateData writes into each of them.
		updateData();
	}

	/** Job type combo of the once backups, listing full, verify and incremental. */
	static ComboBoxEx<IdNameModel> createJobTypeBox()
	{
		ComboBoxEx<IdNameModel> box = new ComboBoxEx<IdNameModel>(new IdNameComboBoxCell());
		box.setEditable(false);
		box.setAllowBlank(false);
		box.setWidth(200);
		// Adds one entry per backup type, with its numeric code as the id, so selectId and
		// saveModelData work on those codes.
		for (FlashFieldSetModel type : ScheduleUtils.getBackupTypeModels())
			box.getStore().add(new IdNameModel(type.getValue(), type.getLabel()));
		return box;
	}

	/**
	 * Selects each entry whose id equals the code, so the last match wins. An unknown code leaves
	 * the current selection as it is.
	 */
	static void selectId(ComboBoxEx<IdNameModel> box, int id)
	{
		for (IdNameModel m : box.getStore().getAll())
			if (m.getId() == id)
				box.setValue(m);
	}

	@Override
	public void updateData()
	{
		// A model with no job type yet, such as a new item, shows as incremental.
		selectId(jobTypeBox, model.getJobType() == null ? ScheduleUtils.INC_BACKUP : model.getJobType());
		startTimeField.setTimeModel(model.getStartTimeModel());
		daysPanel.setDays(model);
	}

	private void saveModelData(ScheduleItemModel itemModel)
	{
		itemModel.setScheduleType(ScheduleUtils.ScheduleTypeModel.OnceDailyBackup);
		// Needs a selected job type, which validate ensures, so call save only after validate
		// returns true.
		itemModel.setJobType(jobTypeBox.getValue().getId());
		// Once-daily items never repeat, so every save clears repeat.
		itemModel.setRepeatEnabled(false);
		itemModel.setStartTimeModel(startTimeField.getTimeModel());
		// Must run before the loop below, which reads the days back from itemModel rather than
		// from the boxes.
		daysPanel.saveDays(itemModel);
		// Joins the display names of the ticked days with ", " in Sunday-to-Saturday order;
		// ticking indexes 1 and 3 gives those two names separated by a comma and a space.
		StringBuilder days = new StringBuilder();
		for (int i = 0; i < 7; i++)
		{
			if (itemModel.isDaySelected(i))
			{
				if (days.length() > 0)
					days.append(", ");
				days.append(ScheduleUtils.getDayDisplayName(i));
			}
		}
		itemModel.setDescription(uiMessages.scheduleDescriptionDailyBackup(days.toString()));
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
		// Builds a fresh model from the fields, so callers can read the current input without
		// changing the edited item.
		ScheduleItemModel itemModel = new ScheduleItemModel();
		saveModelData(itemModel);
		return itemModel;
	}

	@Override
	public boolean validate()
	{
		// Runs the combo and time checks first and stops at the first failure, so the day message
		// appears only when both pass.
		if (!jobTypeBox.validate() || !startTimeField.validate())
			return false;
		if (!daysPanel.isAnyDaySelected())
		{
			// Reports a missing day in an error dialog; the two field checks above show their own
			// invalid marks instead.
			ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(), uiConstants.selectADay(), MessageBox.ICONS.error());
			return false;
		}
		return true;
	}
}
