/*
 * Keeps the four-kind backup window as it is, but swaps in the Linux regular panel through the
 * factory hook, so only the regular kind differs.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

public class ScheduleAddItemLinuxRpsWindow extends ScheduleAddItemBackupWindow {
	public ScheduleAddItemLinuxRpsWindow(ScheduleItemModel model, boolean isNewAdd) {
		super(model, isNewAdd);
	}

	@Override
	protected ScheduleAddItemRegularBackupPanel getScheduleAddItemRegularBackupPanel(ScheduleItemModel model) {
		return new ScheduleAddItemRegularBackupPanelForLinux(model);
	}
}
