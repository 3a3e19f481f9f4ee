/*
 * Generic event carrying a value of type T to delete. Sources expose registration through
 * HasValueDeleteHandlers, and dispatch calls onValueDelete on each handler.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

public class ValueDeleteEvent<T> extends GwtEvent<ValueDeleteEvent.ValueDeleteHandler<T>> {

    public interface HasValueDeleteHandlers<T> {
        HandlerRegistration addValueDeleteHandler(ValueDeleteHandler<T> handler);
    }
    
    public interface ValueDeleteHandler<T> extends EventHandler {
        void onValueDelete(ValueDeleteEvent<T> event);        
    }

    private T value;
    
    public ValueDeleteEvent(T value) {
        this.value = value;
    }
    
    /**
     * The value to delete
     */
    public T getValue() {
        return value;
    }    

    /**
     * Shared across all T, and getAssociatedType double-casts it through the raw type. Handlers
     * are therefore matched only by this key, and a handler typed for one T also gets events built
     * with another.
     */
    public static final Type<ValueDeleteHandler<?>> TYPE = new Type<ValueDeleteHandler<?>>();


    @SuppressWarnings("unchecked")
    @Override
    public Type<ValueDeleteHandler<T>> getAssociatedType() {
        return (Type<ValueDeleteHandler<T>>) (Type) TYPE;
    }


    @Override
    protected void dispatch(ValueDeleteHandler<T> handler) {
        handler.onValueDelete(this);
    }
    
}
