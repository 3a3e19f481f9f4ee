/*
 * Callback that ServerSelectionChangedEvent.dispatch calls with the event holding the selected
 * ASBU models.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.google.gwt.event.shared.EventHandler;

/**
 * Server selection changed handler
 */
public interface ServerSelectionChangedEventHandler extends EventHandler {
    void onServerSelectionChanged(ServerSelectionChangedEvent event);
}
