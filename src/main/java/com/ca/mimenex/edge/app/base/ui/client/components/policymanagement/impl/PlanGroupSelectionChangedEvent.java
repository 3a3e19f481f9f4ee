package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired when the plan group is selected in the resources tree, or when the plan list must be
 * reloaded after a plan was created, changed or deleted.
 */
public class PlanGroupSelectionChangedEvent extends GwtEvent<PlanGroupSelectionChangedEventHandler> {
	/**
	 * The event carries no data. A handler reads the current group and plan state itself when it
	 * runs.
	 */
	public static Type<PlanGroupSelectionChangedEventHandler> TYPE = new Type<PlanGroupSelectionChangedEventHandler>();

	@Override
	protected void dispatch(PlanGroupSelectionChangedEventHandler handler) {
		handler.onGroupSelectionChanged(this);
	}

	@Override
	public Type<PlanGroupSelectionChangedEventHandler> getAssociatedType() {
		return TYPE;
	}
}
