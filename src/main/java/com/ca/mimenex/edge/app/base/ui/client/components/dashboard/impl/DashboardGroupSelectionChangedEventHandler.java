/*
 * Callback interface that receives dashboard group selection events when they are dispatched.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl;

import com.google.gwt.event.shared.EventHandler;

public interface DashboardGroupSelectionChangedEventHandler extends EventHandler
{
    public void onGroupSelectionChanged(DashboardGroupSelectionChangedEvent event);

}
