/*
 * Callback that ComponentChangedEvent.dispatch invokes, passing the event with both components.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;

public interface ComponentChangedEventHandler extends EventHandler
{
    void onComponentChanged(ComponentChangedEvent event);

}
