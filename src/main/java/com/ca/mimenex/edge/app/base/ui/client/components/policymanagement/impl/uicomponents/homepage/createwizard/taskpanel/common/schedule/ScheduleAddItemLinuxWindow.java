/*
 * Schedule window with no kind selector, holding a single Linux regular-backup panel. save,
 * validate, updateData and getCurrentModel all delegate to that panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

public class ScheduleAddItemLinuxWindow extends ScheduleAddItemBaseWindow {
	private ScheduleAddItemRegularBackupPanel scheduleRegularBackupPanel;

	public ScheduleAddItemLinuxWindow(ScheduleItemModel model, boolean isNewAdd) {
		super(model, isNewAdd);

		this.setWidth(510);
		this.setHeight(360);

		scheduleRegularBackupPanel = new ScheduleAddItemRegularBackupPanelForLinux(model);
		// The only child, so it always shows and no hide or show switching is needed.
		add(scheduleRegularBackupPanel);
	}

	@Override
	public ScheduleItemModel save() {
		return scheduleRegularBackupPanel.save();
	}

	@Override
	public boolean validate() {
		return scheduleRegularBackupPanel.validate();
	}

	@Override
	public void updateData() {
		scheduleRegularBackupPanel.updateData();
	}

	@Override
	public ScheduleItemModel getCurrentModel() {
		return scheduleRegularBackupPanel.getCurrentModel();
	}
}
