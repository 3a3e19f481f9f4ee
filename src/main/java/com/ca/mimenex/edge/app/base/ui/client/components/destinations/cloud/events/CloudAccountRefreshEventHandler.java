/*
 * Callback contract for refresh events; the event it receives holds both the cloud destination
 * record and the originating panel id.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.cloud.events;

import com.google.gwt.event.shared.EventHandler;

public interface CloudAccountRefreshEventHandler extends EventHandler {

    void onCloudAccountRefreshed(CloudAccountRefreshEvent event);
}
