/*
 * Callback contract for single job-history selection events on the dashboard bus.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.google.gwt.event.shared.EventHandler;

public interface DashboardSelectionChangedEventHandler extends EventHandler {
	public void onPlanSelectionChanged(DashboardSelectionChangedEvent event);

}
