/*
 * Listener contract for media selection; implementers receive the event and read its model.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.google.gwt.event.shared.EventHandler;

public interface MediaItemSelectionEventHandler extends EventHandler {

    void onMediaItemSelection(MediaItemSelectionEvent event);
    
}
