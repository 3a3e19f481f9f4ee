/*
 * Asynchronous counterpart GWT pairs with NotificationService by name; the map arrives through the
 * callback, not as a return value.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.notifications;

import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.HashMap;

public interface NotificationServiceAsync
{
    void getNotifications(AsyncCallback<HashMap<String, String>> callback);
}
