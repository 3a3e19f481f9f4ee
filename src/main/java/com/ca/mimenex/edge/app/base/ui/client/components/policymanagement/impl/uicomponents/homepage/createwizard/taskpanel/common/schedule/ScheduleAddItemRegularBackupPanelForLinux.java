/*
 * Replaces the job type row of the regular backup schedule panel with the Linux-specific type
 * panel and leaves all other rows to the parent panel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.common.schedule;

import com.ca.arcflash.ui.client.UIContext;

public class ScheduleAddItemRegularBackupPanelForLinux extends ScheduleAddItemRegularBackupPanel {

	public ScheduleAddItemRegularBackupPanelForLinux(ScheduleItemModel model) {
		super(model);
	}
	
	@Override
	protected void addJobTypeRow() {
		
		// The new panel receives this panel and is stored in the inherited field before being
		// added under the backup type label.
		jobTypePanel = new ScheduleAddDetailItemTypePanelForLinux(this);
		addContent(UIContext.Constants.periodBackupType(), jobTypePanel);
	}

}
