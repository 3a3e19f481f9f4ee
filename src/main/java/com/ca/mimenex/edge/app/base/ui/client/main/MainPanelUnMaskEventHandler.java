/*
 * Receives unmask events; MainViewport implements it by calling unmask.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.google.gwt.event.shared.EventHandler;

public interface MainPanelUnMaskEventHandler extends EventHandler
{

    public void doUnMask(MainPanelUnMaskEvent event);
}
