package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired on the library's event bus once the user has signed in. It carries no data.
 */
public class LoginEvent extends GwtEvent<LoginEventHandler>
{
    /**
     * Handlers register on the event bus under this one shared type, not per event.
     */
    public static final Type<LoginEventHandler> TYPE = new Type<LoginEventHandler>();

    @Override
    public Type<LoginEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(LoginEventHandler handler)
    {
        handler.onLogin(this);
    }
}
