/*
 * Callback that StorageApplianceSaveEvent.dispatch invokes when a save event reaches this handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.google.gwt.event.shared.EventHandler;

public interface StorageApplianceSaveEventHandler extends EventHandler {
	void onSave(StorageApplianceSaveEvent event);
}
