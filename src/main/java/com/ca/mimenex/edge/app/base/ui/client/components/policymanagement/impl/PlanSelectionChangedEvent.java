/*
 * Holds the event key and its payload: PlanManager registers handlers under TYPE and fires new
 * instances, and dispatch hands each handler the selection.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the selection in the plan list changes.
 */
public class PlanSelectionChangedEvent extends GwtEvent<PlanSelectionChangedEventHandler> {
	/**
	 * One shared key; only handlers registered under it receive this event.
	 */
	public static Type<PlanSelectionChangedEventHandler> TYPE = new Type<PlanSelectionChangedEventHandler>();

	/**
	 * Null when no plan is selected.
	 */
	private PolicyInfo[] selectPlans;

	public PlanSelectionChangedEvent(PolicyInfo[] selectPlans) {
		// Stores the array reference without copying it.
		this.selectPlans = selectPlans;
	}

	public PolicyInfo[] getSelectPlans() {
		return selectPlans;
	}

	@Override
	protected void dispatch(PlanSelectionChangedEventHandler handler) {
		handler.onPlanSelectionChanged(this);
	}

	@Override
	public Type<PlanSelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}
}
