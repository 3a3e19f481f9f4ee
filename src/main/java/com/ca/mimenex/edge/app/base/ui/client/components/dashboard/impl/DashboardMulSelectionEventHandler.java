/*
 * Callback contract for multi-job selection events on the dashboard bus.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.google.gwt.event.shared.EventHandler;

public interface DashboardMulSelectionEventHandler extends EventHandler {

	public void onDashboardMulSelection(DashboardMulSelectionEvent event);
}
