/*
 * Callback that receives an AddWindowCloseEvent when one is dispatched to it.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.google.gwt.event.shared.EventHandler;

public interface AddWindowCloseEventHandler extends EventHandler {
    public void onAddWindowClose(AddWindowCloseEvent event);
}
