/*
 * Carries a message to each handler registered under TYPE. Dispatching calls doMask, which
 * MainViewport answers by masking itself with that message.
 */
package com.ca.mimenex.edge.app.base.ui.client.main;

import com.google.gwt.event.shared.GwtEvent;

public class MainPanelMaskEvent extends GwtEvent<MainPanelMaskEventHandler>
{

    private String message;
    
    public static Type<MainPanelMaskEventHandler> TYPE = new Type<MainPanelMaskEventHandler>();
    
    public MainPanelMaskEvent(String message)
    {
        this.message=message;
    }
    
    public String getMessage()
    {
        return message;
    }
    
    @Override
    public Type<MainPanelMaskEventHandler> getAssociatedType()
    {
        return TYPE;
    }
    
    @Override
    protected void dispatch(MainPanelMaskEventHandler handler)
    {
        handler.doMask(this);
        
    }

}
