/*
 * Listener contract called by StorageApplianceRefreshEvent.dispatch; getSelectInfrastructures on
 * the event may return null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.google.gwt.event.shared.EventHandler;

public interface StorageApplianceRefreshEventHandler extends EventHandler {
    void onInfrastructureRefreshed(StorageApplianceRefreshEvent event);
}
