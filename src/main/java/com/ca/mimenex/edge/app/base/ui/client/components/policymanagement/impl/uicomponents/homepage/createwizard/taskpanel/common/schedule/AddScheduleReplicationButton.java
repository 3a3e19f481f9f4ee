/*
 * Add-schedule button for replication grids, supplying replication-specific labels for its three
 * menu items and choosing which of them are visible for MSP server or client use.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

public class AddScheduleReplicationButton extends AddScheduleButton
{
	
public AddScheduleReplicationButton(ScheduleGridPanel parentPanel)
{
	super(parentPanel);
	
} 	

protected String getBackupMenuName()
{
	return uiConstants.addReplicationSchedule();
}

protected String getMergeMenuName()
{
	return uiConstants.addReplicationMergeSchedule();
}

protected String getThrottleMenuName()
{
	return uiConstants.addReplicationThrottleSchedule();
}

/**
 * Server mode leaves only the merge item visible; client mode shows backup and throttle and hides
 * merge.
 */
public void enabelMspMenuItems(boolean isMspServer)
{
    if (isMspServer)
    {
  	  backupScheduleMenuItem.hide();
  	  mergeScheduleMenuItem.show();
  	  throttleScheduleMenuItem.hide();
    }else
    {
  	  backupScheduleMenuItem.show();
  	  mergeScheduleMenuItem.hide();
  	  throttleScheduleMenuItem.show();
    }
}
}
