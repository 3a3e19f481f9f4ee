/*
 * Carries no data; dispatch calls onDashboardRefresh on each handler registered under the static
 * TYPE.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.google.gwt.event.shared.GwtEvent;

public class DashboardRefreshEvent extends
		GwtEvent<DashboardRefreshEventHandler> {

	public static Type<DashboardRefreshEventHandler> TYPE = new Type<DashboardRefreshEventHandler>();

	@Override
	public Type<DashboardRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DashboardRefreshEventHandler handler) {
		handler.onDashboardRefresh(this);
	}

}
