/*
 * Generic event carrying the value of type T needed for a save, dispatched to
 * ValueSaveHandler.onValueSave. HasValueSaveHandlers lets a source expose handler registration.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

public class ValueSaveEvent<T> extends GwtEvent<ValueSaveEvent.ValueSaveHandler<T>> {
    
    public interface HasValueSaveHandlers<T> {
        HandlerRegistration addValueSaveHandler(ValueSaveHandler<T> handler);
    }
    
    public interface ValueSaveHandler<T> extends EventHandler {
        void onValueSave(ValueSaveEvent<T> event);        
    }
    
    private T value;
    
    public ValueSaveEvent(T value) {
        this.value = value;
    }
    
    /**
     * The value needed for save
     */
    public T getValue() {
        return value;
    }    

    /**
     * One key is shared by every T and cast unchecked in getAssociatedType. A ValueSaveHandler
     * added under it gets all ValueSaveEvent instances whatever their type argument, so source and
     * handler must agree on the value's real type.
     */
    public static final Type<ValueSaveHandler<?>> TYPE = new Type<ValueSaveHandler<?>>();
    
    @SuppressWarnings("unchecked")
    @Override
    public Type<ValueSaveHandler<T>> getAssociatedType() {
        return (Type<ValueSaveHandler<T>>) (Type) TYPE;
    }

    @Override
    protected void dispatch(ValueSaveHandler<T> handler) {
        handler.onValueSave(this);
    }
    
}
