/*
 * Carries no data. Firing it through MainPanelEventManager calls doUnMask on each handler
 * registered under TYPE, and MainViewport answers by removing its mask.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.google.gwt.event.shared.GwtEvent;

public class MainPanelUnMaskEvent extends GwtEvent<MainPanelUnMaskEventHandler>
{

    public static Type<MainPanelUnMaskEventHandler> TYPE = new Type<MainPanelUnMaskEventHandler>();
    
    @Override
    public Type<MainPanelUnMaskEventHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(MainPanelUnMaskEventHandler handler)
    {
        handler.doUnMask(this);
        
    }

}
