/*
 * Callback the plan bus calls with the new plan selection, which is null when nothing is selected.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.google.gwt.event.shared.EventHandler;

public interface PlanSelectionChangedEventHandler extends EventHandler {
	public void onPlanSelectionChanged(PlanSelectionChangedEvent event);
}
