/*
 * Callback that StorageApplianceDeleteEvent.dispatch invokes for each registered delete listener.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.google.gwt.event.shared.EventHandler;

public interface StorageApplianceDeleteEventHandler extends EventHandler {
    void onInfrastructureDelete(StorageApplianceDeleteEvent event);
}
