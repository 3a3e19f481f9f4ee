/*
 * Provides the add and edit window for a replication schedule item by reusing the merge window's
 * form and forcing fixed job settings onto every saved model. getCurrentModel fills a fresh model,
 * while save writes into the window's own model. Both go through saveModelData, which applies the
 * parent's fields first and then overrides the job type, a three-hour repeating interval and the
 * description. validate runs the parent's checks and then adds its own start and end time checks.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.arcflash.ui.client.model.DayTimeModel;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.sencha.gxt.widget.core.client.box.MessageBox;

public class ScheduleAddItemRpsWindow extends ScheduleAddItemMergeWindow {
	public ScheduleAddItemRpsWindow(ScheduleItemModel model, boolean newAdd) {
		super(model, newAdd);
	}

	@Override
	protected String getScheduleHelpURL() {
		return LibraryContext.getCurrent().getExtenerLinks()
				.getPlanScheduleAddReplicationHelp();
	}

	@Override
	public ScheduleItemModel getCurrentModel() {
		ScheduleItemModel itemModel = new ScheduleItemModel();
		saveModelData(itemModel);
		return itemModel;
	}

	@Override
	protected void saveModelData(ScheduleItemModel itemModel) {
		super.saveModelData(itemModel);

		// These values are set after the parent's save, so they replace anything the form set for
		// these fields.
		itemModel.setJobType(1);
		itemModel.setInterval(3);
		itemModel.setIntervalUnit(ScheduleUtils.Hour_Unit);
		itemModel.setRepeatEnabled(true);
		itemModel.setDescription(uiConstants.replicationJobSchedule());
	}

	@Override
	public ScheduleItemModel save() {
		// Unlike getCurrentModel, this returns the same instance passed at construction, now
		// updated.
		saveModelData(model);
		return model;
	}

	@Override
	protected String getScheduleAddWindowHeader() {
		return UIContext.Constants.scheduleRpsAddWindowHeader();
	}

	@Override
	protected String getScheduleEditWindowHeader() {
		return UIContext.Constants.scheduleRpsEditWindowHeader();
	}
	
	@Override
	public boolean validate(){
		if(!super.validate()) {
			return false;
		}
		
		// An end time of 00:00 means the end of the day
		DayTimeModel endTime = endTimePanel.getTimeModel();
		// Turning 00:00 into 24:00 makes a midnight end compare later than any start, so 22:00 to
		// 00:00 passes.
		if (endTime.getHour() == 0 && endTime.getMinutes() == 0) {
			endTime.setHour(24);
			endTime.setMinute(0);
		}

		if (ScheduleUtils.compareDayTimeModel(startTimePanel.getTimeModel(),
				endTime) >= 0) {
			String message = UIContext.Constants.scheduleReplicationStartTimeBeforeEndTime();
			ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(),
					message, MessageBox.ICONS.error());
			return false;
		}
		
		int endTimeMins = endTime.getHour() * 60 + endTime.getMinutes();
		int startTimeMins = startTimePanel.getTimeModel().getHour() * 60 + startTimePanel.getTimeModel().getMinutes();
		// A window must span at least 15 minutes: 09:00 to 09:10 gives 550 - 540 = 10 and is
		// rejected.
		if (endTimeMins - startTimeMins < 15) {
			String message = UIContext.Constants.scheduleReplicationStartTimeBeforeEndTime15Mins();
			ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(),
					message, MessageBox.ICONS.error());
			
			return false;
		}
		
		return true;
	}
}
