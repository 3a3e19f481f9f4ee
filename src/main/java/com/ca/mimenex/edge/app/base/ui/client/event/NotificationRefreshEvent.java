/*
 * Event with no data whose dispatch calls each handler's refreshNotifications with the event
 * itself.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * Asks the handlers to reload the notifications. It carries no data.
 */
public class NotificationRefreshEvent extends GwtEvent<NotificationRefreshEventHandler>
{
    /**
     * Handlers register under this single shared type, and getAssociatedType returns it so the bus
     * routes the event to them.
     */
    public static final Type<NotificationRefreshEventHandler> TYPE = new Type<NotificationRefreshEventHandler>();

    @Override
    public Type<NotificationRefreshEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(NotificationRefreshEventHandler handler)
    {
        handler.refreshNotifications(this);
    }
}
