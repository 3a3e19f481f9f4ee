/*
 * Card container with a flat job view and a grouped job view, showing one at a time. Switching
 * cards also swaps which view's timer runs, and refresh reaches only the visible card.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.dashboard.DashboardGroupItem;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;

public class DashboardViewContainer extends CardLayoutContainer {

	private DashboardView dashboardView;
	private DashboardGroupView dashboardGroupView;
	/**
	 * False at first, so refresh targets the flat view until showGroupView(true) is called.
	 */
	private boolean showGroupView = false;

	public DashboardViewContainer() {
		dashboardView = new DashboardView();
		dashboardView.ensureDebugId("1ab39e0e-c7a0-4122-bfc9-fa05526f2090");
		this.add(dashboardView);
		
		dashboardGroupView = new DashboardGroupView();
		dashboardGroupView.ensureDebugId("98b8cb59-3c5c-4e07-856f-3e8591619e27");
		this.add(dashboardGroupView);
	}

	/**
	 * The hidden card's timer stops before the shown card's timer starts; that card is then made
	 * active and refreshed.
	 */
	public void showGroupView(boolean show) {
		this.showGroupView = show;

		if (showGroupView) {
			removeTimer();
			startGroupTimer();
			this.setActiveWidget(this.dashboardGroupView);
		} else {
			removeGroupTimer();
			startTimer();
			this.setActiveWidget(this.dashboardView);
		}
		this.refresh();
	}

	/**
	 * Both cards get the item, so whichever one is shown later already has it.
	 */
	public void setGroupSelected(DashboardGroupItem item) {
		dashboardGroupView.setDashboardGroupItem(item);
		dashboardView.setGroupSelected(item);
	}

	public void refresh() {
		if (showGroupView) {
			this.dashboardGroupView.refresh();
		} else {
			this.dashboardView.refresh();
		}
	}

	public void removeTimer() {
		dashboardView.removeTimer();
	}
	
	public void startTimer(){
		dashboardView.startTimer();
	}

	public void removeGroupTimer() {
		dashboardGroupView.removeTimer();
	}
	
	public void startGroupTimer(){
		dashboardGroupView.startTimer();
	}

}
