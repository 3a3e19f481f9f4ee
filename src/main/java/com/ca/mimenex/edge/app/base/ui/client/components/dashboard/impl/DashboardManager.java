/*
 * Keeps one lazily created instance with one GWT HandlerManager that the dashboard parts share as
 * their event bus. It carries four event kinds: group selection, single job selection, refresh and
 * multi-job selection. Each kind has its own register, unregister and fire method, and a fire call
 * reaches the handlers registered under that event's TYPE at once.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardGroupItem;
import com.ca.mimenex.edge.app.base.webservice.contract.jobhistory.JobHistory;
import com.google.gwt.event.shared.HandlerManager;

public class DashboardManager {

	private static DashboardManager instance = null;
	//Event bus
	private HandlerManager eventBus = new HandlerManager(null);

	private DashboardManager() {
	}

	/**
	 * The instance is made on the first call and reused after that, so every caller reaches the
	 * same bus.
	 */
	public static DashboardManager getInstance() {
		if (instance == null) {
			instance = new DashboardManager();
		}

		return instance;
	}
	
	/**
	 * There are two registerEventHandler overloads; the static type of the argument picks
	 * group-selection or job-selection events.
	 */
	public void registerEventHandler(DashboardGroupSelectionChangedEventHandler handler){
		eventBus.addHandler(DashboardGroupSelectionChangedEvent.TYPE, handler);
	}
	
	public void unregisterEventHandler(DashboardGroupSelectionChangedEventHandler handler){
		eventBus.removeHandler(DashboardGroupSelectionChangedEvent.TYPE, handler);
	}
	
	public void fireDashboardGroupChangedEvent(DashboardGroupItem item){
		eventBus.fireEvent(new DashboardGroupSelectionChangedEvent(item));
	}
	
	public void registerEventHandler(DashboardSelectionChangedEventHandler handler){
		eventBus.addHandler(DashboardSelectionChangedEvent.TYPE, handler);
	}
	
	public void unregisterEventHandler(DashboardSelectionChangedEventHandler handler){
		eventBus.removeHandler(DashboardSelectionChangedEvent.TYPE, handler);
	}
	
	public void fireDashboardSelectionChangedEvent(JobHistory item){
		eventBus.fireEvent(new DashboardSelectionChangedEvent(item));
	}
	
	public void registerDashboardRefreshEventHandler(DashboardRefreshEventHandler handler){
		eventBus.addHandler(DashboardRefreshEvent.TYPE, handler);
	}
	
	public void unregisterDashboardRefreshEventHandler(DashboardRefreshEventHandler handler){
		eventBus.removeHandler(DashboardRefreshEvent.TYPE, handler);
	}

	public void fireDashboardRefreshEvent(){
		eventBus.fireEvent(new DashboardRefreshEvent());
	}
	
	public void registerDashboardMulSelectionEventHandler(DashboardMulSelectionEventHandler handler){
		eventBus.addHandler(DashboardMulSelectionEvent.TYPE, handler);
	}
	
	public void unregisterDashboardMulSelectionEventHandler(DashboardMulSelectionEventHandler handler){
		eventBus.removeHandler(DashboardMulSelectionEvent.TYPE, handler);
	}
	
	/**
	 * jobs may be null; the dashboard panel fires it with null when the grouping changes.
	 */
	public void fireDashboardMulSelectionEvent(JobHistory[] jobs){
		eventBus.fireEvent(new DashboardMulSelectionEvent(jobs));
	}
}
