package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

/**
 * Carries no data; it only signals that the user cancelled.
 */
public class CancelEvent extends GwtEvent<CancelEvent.CancelHandler> {

    /**
     * Implemented by sources that let listeners subscribe to cancel events.
     */
    public interface HasCancelHandlers {
        /**
         * The returned registration removes the handler again.
         */
        HandlerRegistration addCancelHandler(CancelHandler handler);
    }

    public interface CancelHandler extends EventHandler {
        void onCancel(CancelEvent event);
    }

    /**
     * One type shared by all cancel events. Handlers register under it, so it must stay a single
     * static instance.
     */
    public static final Type<CancelHandler> TYPE = new Type<CancelHandler>();

    @Override
    public com.google.gwt.event.shared.GwtEvent.Type<CancelHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(CancelHandler handler) {
        handler.onCancel(this);
    }

}
