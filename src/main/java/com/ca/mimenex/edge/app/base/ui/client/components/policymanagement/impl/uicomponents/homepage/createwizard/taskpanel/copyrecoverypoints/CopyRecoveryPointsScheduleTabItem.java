/*
 * Wraps the schedule panel in an untitled field set so it can sit in the wizard as a tab.
 * buildValue, applyValue and validate are forwarded to that panel unchanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.copyrecoverypoints;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.HasValidateValue;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.PlanCopyRecoveryPointsTaskModel;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.MyTabItem;
import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.PlanGuiUtil;
import com.sencha.gxt.widget.core.client.Component;

public class CopyRecoveryPointsScheduleTabItem extends MyTabItem implements
		HasValidateValue<PlanCopyRecoveryPointsTaskModel> {

	/**
	 * Assigned during construction, so it is set before any delegating method can run.
	 */
	private CopyRecoveryPointsSchedulePanel schedulePanel;

	public CopyRecoveryPointsScheduleTabItem() {
		add(createSchedulePanel());
	}

	private Component createSchedulePanel() {
		schedulePanel = new CopyRecoveryPointsSchedulePanel();
		schedulePanel.ensureDebugId("c6583a12-ad74-4fc4-b063-2f0ceca1ed6f");
		// The wrapper is what gets added to the tab. The inner panel is kept in the field for
		// delegation.
		return PlanGuiUtil.wrapFieldSet3(schedulePanel, "");
	}

	@Override
	public void buildValue(PlanCopyRecoveryPointsTaskModel value) {
		schedulePanel.buildValue(value);
	}

	@Override
	public void applyValue(PlanCopyRecoveryPointsTaskModel value) {
		schedulePanel.applyValue(value);
	}

	@Override
	public boolean validate() {
		return schedulePanel.validate();
	}
}
