/*
 * Callback the plan bus calls with a PlanGroupSelectionChangedEvent, which carries no data.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.google.gwt.event.shared.EventHandler;

public interface PlanGroupSelectionChangedEventHandler extends EventHandler {
	public void onGroupSelectionChanged(PlanGroupSelectionChangedEvent event);
}
