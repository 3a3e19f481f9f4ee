/*
 * Listener contract for selection changes, registered through the manager's
 * registerSelectionChangedEventHandler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.google.gwt.event.shared.EventHandler;

public interface StorageApplianceSelectionChangedEventHandler extends EventHandler {
    void onPlanSelectionChanged(StorageApplianceSelectionChangedEvent event);
}
