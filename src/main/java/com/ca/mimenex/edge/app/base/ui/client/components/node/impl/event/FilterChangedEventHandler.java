/*
 * Handler called by the bus with each fired FilterChangedEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface FilterChangedEventHandler extends
		EventHandler {
	public void onFilterChanged(FilterChangedEvent event);
}
