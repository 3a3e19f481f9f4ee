/*
 * Handler for EdgeComponentChangedEvent, called by the bus through onEdgeComponentChanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface EdgeComponentChangedEventHandler extends
		EventHandler {

	public void onEdgeComponentChanged(EdgeComponentChangedEvent event);
}
