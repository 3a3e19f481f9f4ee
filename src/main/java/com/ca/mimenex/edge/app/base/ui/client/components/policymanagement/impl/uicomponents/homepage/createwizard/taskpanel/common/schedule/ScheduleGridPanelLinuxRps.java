/*
 * Linux schedule grid variant whose add menu enables backup, merge and throttle entries and whose
 * add/edit dialog is the Linux RPS window. The time-zone row, start-time panel, default schedule
 * and value handling come unchanged from ScheduleGridPanelLinux.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.sencha.gxt.widget.core.client.button.TextButton;

public class ScheduleGridPanelLinuxRps extends ScheduleGridPanelLinux {

	public ScheduleGridPanelLinuxRps(UpdateControls updateRetentionCount) {
		super(updateRetentionCount);
	}

	@Override
	protected TextButton createAddScheduleMenu() {
		AddScheduleButton addScheduleButton = new AddScheduleButton(this);
		addScheduleButton.enabelBackupMenuItem(true);
		addScheduleButton.enableMergeMenuItem(true);
		addScheduleButton.enableThrottleMenuItem(true);
		return addScheduleButton;
	}

	@Override
	protected ScheduleAddItemBaseWindow getScheduleAddItemBackupWindow(
			ScheduleItemModel newModel, boolean isNewAdd) {
		return new ScheduleAddItemLinuxRpsWindow(newModel, isNewAdd);
	}

}
