/*
 * Generic event carrying one value of type T for handlers to apply. HasValueApplyHandlers is the
 * registration interface for sources, and ValueApplyHandler is the callback.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

public class ValueApplyEvent<T> extends GwtEvent<ValueApplyEvent.ValueApplyHandler<T>> {
        
    public interface HasValueApplyHandlers<T> {
        HandlerRegistration addValueApplyHandler(ValueApplyHandler<T> handler);
    }
    
    public interface ValueApplyHandler<T> extends EventHandler {
        void onValueApply(ValueApplyEvent<T> event);        
    }
    
    private T value;
    
    public ValueApplyEvent(T value) {
        this.value = value;
    }
    
    /**
     * The value to apply
     */
    public T getValue() {
        return value;
    }    

    /**
     * One key serves every T: getAssociatedType casts it, so a handler registered here receives
     * ValueApplyEvent instances of any type argument, and the cast is not checked at runtime.
     */
    public static final Type<ValueApplyHandler<?>> TYPE = new Type<ValueApplyHandler<?>>();
    
    @SuppressWarnings("unchecked")
    @Override
    public Type<ValueApplyHandler<T>> getAssociatedType() {
        return (Type)TYPE;
    }

    @Override
    protected void dispatch(ValueApplyHandler<T> handler) {
        handler.onValueApply(this);
    }
}
