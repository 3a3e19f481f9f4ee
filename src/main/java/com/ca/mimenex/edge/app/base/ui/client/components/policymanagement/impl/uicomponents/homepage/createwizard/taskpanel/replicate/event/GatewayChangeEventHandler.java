/*
 * Callback that the event's dispatch invokes for each registered handler, passing the event that
 * carries the gateway.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.event;

import com.google.gwt.event.shared.EventHandler;

public interface GatewayChangeEventHandler extends EventHandler {
    
    
    public void onGatewayChange(GatewayChangeEvent event);

}
