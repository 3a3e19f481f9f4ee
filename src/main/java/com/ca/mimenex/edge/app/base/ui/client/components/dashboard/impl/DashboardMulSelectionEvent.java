/*
 * Bus event that carries an array of selected job histories to each
 * DashboardMulSelectionEventHandler; the array may be null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.google.gwt.event.shared.GwtEvent;

public class DashboardMulSelectionEvent extends GwtEvent<DashboardMulSelectionEventHandler>  {

	public static Type<DashboardMulSelectionEventHandler> TYPE = new Type<DashboardMulSelectionEventHandler>();

	private JobHistory[] jobs;

	public DashboardMulSelectionEvent(JobHistory[] jobs){
		this.jobs = jobs;
	}
	
	@Override
	public Type<DashboardMulSelectionEventHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(DashboardMulSelectionEventHandler handler) {
		handler.onDashboardMulSelection(this);
	}

	/**
	 * Returns the stored array itself, so a change made by one handler is seen by the handlers
	 * that run after it.
	 */
	public JobHistory[] getJobHistories() {
		return jobs;
	}

	public void setJobHistories(JobHistory[] jobs) {
		this.jobs = jobs;
	}
}
