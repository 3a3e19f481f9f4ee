/*
 * Generic event carrying the value of type T to reset, delivered to ValueResetHandler instances.
 * HasValueResetHandlers is the matching registration interface for sources.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

public class ValueResetEvent<T> extends GwtEvent<ValueResetEvent.ValueResetHandler<T>> {
    
    public interface HasValueResetHandlers<T> {
        HandlerRegistration addValueResetHandler(ValueResetHandler<T> handler);
    }
    
    public interface ValueResetHandler<T> extends EventHandler {
        void onValueReset(ValueResetEvent<T> event);
    }

    private T value;
    
    public ValueResetEvent(T value) {
        this.value = value;
    }
    
    /**
     * The value to reset
     */
    public T getValue() {
        return value;
    }    

    /**
     * The single key for every type argument, cast unchecked in getAssociatedType. The bus does
     * not separate handlers or events by T, so a handler must cope with whatever value it is
     * given.
     */
    public static final Type<ValueResetHandler<?>> TYPE = new Type<ValueResetHandler<?>>();
    
    @SuppressWarnings("unchecked")
    @Override
    public Type<ValueResetHandler<T>> getAssociatedType() {
        return (Type<ValueResetHandler<T>>) (Type) TYPE;
    }

    @Override
    protected void dispatch(ValueResetHandler<T> handler) {
        handler.onValueReset(this);
    }
    
}
