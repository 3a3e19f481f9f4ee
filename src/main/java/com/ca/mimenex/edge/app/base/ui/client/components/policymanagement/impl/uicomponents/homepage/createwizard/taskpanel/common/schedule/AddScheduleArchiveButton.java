package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

// Add button of the archive schedule grid; only the backup menu item is offered
public class AddScheduleArchiveButton extends AddScheduleButton
{
	
public AddScheduleArchiveButton(ScheduleGridPanel parentPanel)
{
	super(parentPanel);
	// Shown menu items are fixed here, so only the backup item is offered even though the base
	// class builds all three.
	backupScheduleMenuItem.show();
	mergeScheduleMenuItem.hide();
	throttleScheduleMenuItem.hide();
	
} 

protected String getBackupMenuName()
{
	return uiConstants.addArchiveSchedule();
}

}
