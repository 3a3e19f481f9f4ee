package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback that receives a NotificationRefreshEvent through its refreshNotifications method.
 */
public interface NotificationRefreshEventHandler extends EventHandler
{
    public void refreshNotifications(NotificationRefreshEvent event);
}
