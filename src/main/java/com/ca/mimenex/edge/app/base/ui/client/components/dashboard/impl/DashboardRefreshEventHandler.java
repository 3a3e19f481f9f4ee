/*
 * Callback contract for dashboard refresh events fired through DashboardManager.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.google.gwt.event.shared.EventHandler;

public interface DashboardRefreshEventHandler extends EventHandler  {
	public void onDashboardRefresh(DashboardRefreshEvent event);
}
