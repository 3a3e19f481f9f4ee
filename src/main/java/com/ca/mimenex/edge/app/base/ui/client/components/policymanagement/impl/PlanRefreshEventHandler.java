/*
 * Callback the plan bus calls with a PlanRefreshEvent when plans must be shown again.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.google.gwt.event.shared.EventHandler;

public interface PlanRefreshEventHandler extends EventHandler {
	public void onPlanChanged(PlanRefreshEvent event);
}
