/*
 * Bus event that carries one job history; dispatch hands it to onPlanSelectionChanged on each
 * registered handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.google.gwt.event.shared.GwtEvent;

public class DashboardSelectionChangedEvent extends
		GwtEvent<DashboardSelectionChangedEventHandler> {

	/**
	 * DashboardManager registers, removes and fires handlers for this event under this static key.
	 */
	public static Type<DashboardSelectionChangedEventHandler> TYPE = new Type<DashboardSelectionChangedEventHandler>();

	private JobHistory history;

	public DashboardSelectionChangedEvent(JobHistory history){
		this.history = history;
	}
	
	@Override
	protected void dispatch(DashboardSelectionChangedEventHandler handler) {
		handler.onPlanSelectionChanged(this);
	}

	@Override
	public Type<DashboardSelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public JobHistory getHistory() {
		return history;
	}

	public void setHistory(JobHistory history) {
		this.history = history;
	}

}
