/*
 * Receives mask events; MainViewport implements it to mask itself with the event's message.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.google.gwt.event.shared.EventHandler;

public interface MainPanelMaskEventHandler extends EventHandler
{

    /**
     * 
     * do mark layer
     */
    public void doMask(MainPanelMaskEvent event);
}
