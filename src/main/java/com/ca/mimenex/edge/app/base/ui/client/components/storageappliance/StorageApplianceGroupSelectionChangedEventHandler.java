/*
 * Listener contract for group changes, added through the manager's registerEventHandler and
 * removed through unregisterEventHandler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.google.gwt.event.shared.EventHandler;

public interface StorageApplianceGroupSelectionChangedEventHandler extends EventHandler {
    void onGroupSelectionChanged(StorageApplianceGroupSelectionChangedEvent event);
}
