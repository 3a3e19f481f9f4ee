/*
 * GWT event carrying a RecoveryPointsType to RecoveryPointsTypeChangeHandler listeners through
 * onRecoveryPointsTypeChange; with no setter, the type is fixed at construction.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Recovery Points type event
 */
public class RecoveryPointsTypeChangeEvent extends GwtEvent<RecoveryPointsTypeChangeHandler> {

	public static GwtEvent.Type<RecoveryPointsTypeChangeHandler> TYPE = new GwtEvent.Type<RecoveryPointsTypeChangeHandler>();
	private RecoveryPointsType recoveryPointsType;
	
	public RecoveryPointsType getRecoveryPointsType() {
		return recoveryPointsType;
	}

	/**
	 * Static accessor returning the same shared TYPE key that getAssociatedType returns.
	 */
	public static Type<RecoveryPointsTypeChangeHandler> getTYPE() {
		return TYPE;
	}
	
	public RecoveryPointsTypeChangeEvent(RecoveryPointsType recoveryPointsType)
	{
		this.recoveryPointsType = recoveryPointsType;
	}
	/**
	 * Leaves recoveryPointsType null, so handlers receiving an event built this way get null from
	 * getRecoveryPointsType.
	 */
	public RecoveryPointsTypeChangeEvent()
	{
		
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<RecoveryPointsTypeChangeHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(RecoveryPointsTypeChangeHandler handler) {
		 handler.onRecoveryPointsTypeChange(this);
	}
}
