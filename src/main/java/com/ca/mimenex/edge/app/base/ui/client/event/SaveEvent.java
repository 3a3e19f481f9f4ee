/*
 * Save event with no payload of its own, so handlers get only the event and, through the bus, its
 * source. HasSaveHandlers is the registration contract for sources, SaveHandler is the callback,
 * and dispatch calls onSave on each handler registered under TYPE.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

public class SaveEvent extends GwtEvent<SaveEvent.SaveHandler> {
    
    public interface HasSaveHandlers {
        HandlerRegistration addSaveHandler(SaveHandler handler);        
        
    }
    
    public interface SaveHandler extends EventHandler {
        void onSave(SaveEvent event);        
    }
    
    public static final Type<SaveHandler> TYPE = new Type<SaveHandler>();
    
    @Override
    public com.google.gwt.event.shared.GwtEvent.Type<SaveHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(SaveHandler handler) {
        handler.onSave(this);
    }

}
