/*
 * Callback that receives a DestinationChangeEvent when that event is dispatched.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.archive;

import com.google.gwt.event.shared.EventHandler;

public interface DestinationChangeHandler extends EventHandler{
    public void onDestinationChange(DestinationChangeEvent event);
}
