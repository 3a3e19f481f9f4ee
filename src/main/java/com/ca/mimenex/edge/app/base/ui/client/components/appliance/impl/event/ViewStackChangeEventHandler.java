/*
 * Declares the callback that receives each ViewStackChangeEvent fired on the event bus.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event;

import com.google.gwt.event.shared.EventHandler;

public interface ViewStackChangeEventHandler extends EventHandler
{
    void onViewStackChange( ViewStackChangeEvent event);
}
