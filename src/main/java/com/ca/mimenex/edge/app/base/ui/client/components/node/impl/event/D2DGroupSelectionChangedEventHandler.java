/*
 * Receives D2DGroupSelectionChangedEvent through onGroupSelectionChanged when the bus fires that
 * event.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface D2DGroupSelectionChangedEventHandler extends
		EventHandler {

	public void onGroupSelectionChanged(D2DGroupSelectionChangedEvent event);
}
