/*
 * Handler the bus calls with each fired GatewayChangedEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface GatewayChangedEventHandler extends EventHandler {

	public void onGatewayChanged(GatewayChangedEvent event);

}
