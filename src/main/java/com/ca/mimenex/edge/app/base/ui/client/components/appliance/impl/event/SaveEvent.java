/*
 * Defines a GWT event with no data that signals a save. Handlers implement SaveHandler and receive
 * the event through dispatch. Components that accept such handlers implement HasSaveHandlers.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

public class SaveEvent extends GwtEvent<SaveEvent.SaveHandler>
{
    /**
     * One shared type object for all instances. The event bus keys handler registrations on it.
     */
    public static final GwtEvent.Type<SaveEvent.SaveHandler> TYPE = new GwtEvent.Type<SaveEvent.SaveHandler>();

    @Override
    public GwtEvent.Type<SaveEvent.SaveHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(SaveEvent.SaveHandler handler)
    {
        handler.onSave(this);
    }
    
    public interface SaveHandler extends EventHandler
    {
        void onSave(
                SaveEvent event);
    }
    
    public interface HasSaveHandlers
    {
        HandlerRegistration addSaveHandler(SaveEvent.SaveHandler handler);
    }

    
}
