/*
 * Synchronous GWT RPC contract that fetches notifications as a string map, served at the
 * "service/notification" path relative to the module base URL.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.notifications;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.HashMap;

@RemoteServiceRelativePath("service/notification")
public interface NotificationService extends RemoteService
{
    HashMap<String, String> getNotifications();
}
