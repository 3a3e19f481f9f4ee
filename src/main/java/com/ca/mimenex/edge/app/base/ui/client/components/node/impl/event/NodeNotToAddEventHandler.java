/*
 * Handler whose enableRows the bus calls for each fired NodeNotToAddEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface NodeNotToAddEventHandler extends EventHandler {

	public void enableRows(NodeNotToAddEvent e);
}
