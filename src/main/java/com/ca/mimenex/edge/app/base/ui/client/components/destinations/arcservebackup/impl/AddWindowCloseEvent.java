/*
 * A GWT event with no data, identified by the shared static TYPE, that passes itself to each
 * registered handler's onAddWindowClose when dispatched.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.google.gwt.event.shared.GwtEvent;

public class AddWindowCloseEvent extends
	GwtEvent<AddWindowCloseEventHandler> {

    public static Type<AddWindowCloseEventHandler> TYPE = new Type<AddWindowCloseEventHandler>();

    @Override
    public Type<AddWindowCloseEventHandler> getAssociatedType() {
	return TYPE;
    }

    @Override
    protected void dispatch(AddWindowCloseEventHandler handler) {
	handler.onAddWindowClose(this);
    }

}
