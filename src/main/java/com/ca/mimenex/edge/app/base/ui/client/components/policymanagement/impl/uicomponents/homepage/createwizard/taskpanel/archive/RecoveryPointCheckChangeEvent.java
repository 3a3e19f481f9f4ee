/*
 * GWT event carrying whether a recovery point is checked; firing it calls
 * onRecoveryPointCheckChange on each handler registered under TYPE, and the handler reads the flag
 * from the event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.GwtEvent;

public class RecoveryPointCheckChangeEvent extends GwtEvent<RecoveryPointCheckChangeHandler>  {

    public static Type<RecoveryPointCheckChangeHandler> TYPE = new Type<RecoveryPointCheckChangeHandler>();
    /**
     * The false default is overwritten by the only constructor; the setter can still change the
     * flag after construction.
     */
    private boolean isRecoveryPointChecked = false;

    public RecoveryPointCheckChangeEvent(boolean isRecoveryPointChecked) {
        this.isRecoveryPointChecked = isRecoveryPointChecked;
    }


    public boolean isRecoveryPointChecked() {
        return isRecoveryPointChecked;
    }


    public void setRecoveryPointChecked(boolean isRecoveryPointChecked) {
        this.isRecoveryPointChecked = isRecoveryPointChecked;
    }

    public Type<RecoveryPointCheckChangeHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(RecoveryPointCheckChangeHandler handler) {
        handler.onRecoveryPointCheckChange(this);
    }

}
