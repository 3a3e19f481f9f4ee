package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;

/**
 * Callback that EditingEvent.dispatch invokes with the editing event.
 */
public interface EditingHandler extends EventHandler {
	void handleEditingEvent(EditingEvent event);
}
