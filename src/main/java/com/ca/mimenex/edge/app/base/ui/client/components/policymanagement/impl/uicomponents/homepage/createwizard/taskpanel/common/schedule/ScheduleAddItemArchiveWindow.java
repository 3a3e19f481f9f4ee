/*
 * Add/edit window for archive schedules that reuses the merge window's inputs but forces a fixed
 * job type, a repeat interval and the archive description. Validation adds a time-window rule on
 * top of the inherited checks: the start time must come before the end time, and the window must
 * span at least 15 minutes.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;
import com.ca.mimenex.edge.app.base.ui.client.common.LibraryContext;
import com.sencha.gxt.widget.core.client.box.MessageBox;

public class ScheduleAddItemArchiveWindow extends ScheduleAddItemMergeWindow
{

	public ScheduleAddItemArchiveWindow(ScheduleItemModel model,
			boolean isNewAdd)
	{
		super(model, isNewAdd);
	}


	@Override
	protected String getScheduleHelpURL()
	{
		return LibraryContext.getCurrent().getExtenerLinks().getPlanScheduleAddReplicationHelp();
	}

	@Override
	public ScheduleItemModel getCurrentModel()
	{
		// Builds a fresh model, so reading the current input leaves the window's own model
		// untouched; save writes into that model instead.
		ScheduleItemModel itemModel=new ScheduleItemModel();
		this.saveModelData(itemModel);
		return itemModel;
	}

	protected void saveModelData(ScheduleItemModel itemModel)
	{
		// The parent runs first so that the fixed values set below replace anything it wrote to
		// those fields.
		super.saveModelData(itemModel);
		// archive job, repeated every 3 hours
		itemModel.setJobType(1);
		itemModel.setInterval(3);
		itemModel.setIntervalUnit(ScheduleUtils.Hour_Unit);
		itemModel.setRepeatEnabled(true);
		itemModel.setDescription(uiConstants.archiveJobSchedule());
		
	}
	
	@Override
	public ScheduleItemModel save()
	{
		saveModelData(model);
		return model;
	}

	@Override
	protected String getScheduleAddWindowHeader()
	{
		return UIContext.Constants.scheduleArchiveAddWindowHeader();
	}


	@Override
	protected String getScheduleEditWindowHeader()
	{
		return UIContext.Constants.scheduleArchiveEditWindowHeader();
	}
	
	@Override
	public boolean validate()
	{
		if(!super.validate())
			return false;
		
		if(ScheduleUtils.compareDayTimeModel(startTimePanel.getTimeModel(),endTimePanel.getTimeModel())>=0)
		{
			String message=UIContext.Constants.scheduleCopyToTapeStartTimeBeforeEndTime();
			ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(), message, MessageBox.ICONS.error());
			return false;
		}
		int endTimeMins= endTimePanel.getTimeModel().getHour()*60 + endTimePanel.getTimeModel().getMinutes();
		int startTimeMins= startTimePanel.getTimeModel().getHour()*60 + startTimePanel.getTimeModel().getMinutes();
		// Only hours and minutes are compared; for example, a start of 10:00 is 600 and an end of
		// 10:10 is 610, a 10-minute gap, which is rejected.
		if(endTimeMins- startTimeMins< 15)
		{
			String message=UIContext.Constants.scheduleCopyToTapeStartTimeBeforeEndTime15Mins();
			ScheduleUtils.showMesssageBox3(uiConstants.errorTitle(), message, MessageBox.ICONS.error());
			return false;			
		}
		
		return true;
		
	}
}
