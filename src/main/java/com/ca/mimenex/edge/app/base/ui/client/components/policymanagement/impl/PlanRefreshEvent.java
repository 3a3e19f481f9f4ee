package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.ca.mimenex.edge.app.base.webservice.contract.policymanagement.PolicyInfo;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when plans changed and the plan views must show them again.
 */
public class PlanRefreshEvent extends GwtEvent<PlanRefreshEventHandler> {
	public static Type<PlanRefreshEventHandler> TYPE = new Type<PlanRefreshEventHandler>();

	/**
	 * Null when no plan is selected.
	 */
	private PolicyInfo[] selectPlans;

	public PlanRefreshEvent(PolicyInfo[] selectPlans) {
		// Stored as given, not copied. Handlers see the sender's array, including any later
		// changes to it.
		this.selectPlans = selectPlans;
	}

	public PolicyInfo[] getSelectPlans() {
		return selectPlans;
	}

	@Override
	protected void dispatch(PlanRefreshEventHandler handler) {
		handler.onPlanChanged(this);
	}

	@Override
	public Type<PlanRefreshEventHandler> getAssociatedType() {
		return TYPE;
	}
}
