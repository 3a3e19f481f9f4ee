/*
 * Wizard cancellation event for GWT's event bus. Handlers are added under the shared TYPE key.
 * When the event is fired, the bus calls dispatch once for each handler, and dispatch hands the
 * event to onCancel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.impl.event;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Event that tells registered handlers the wizard was cancelled. It carries no data.
 */
public class CancelEvent extends GwtEvent<CancelEvent.CancelHandler>
{
    public static final GwtEvent.Type<CancelEvent.CancelHandler> TYPE = new GwtEvent.Type<CancelEvent.CancelHandler>();

    @Override
    public GwtEvent.Type<CancelEvent.CancelHandler> getAssociatedType()
    {
        return TYPE;
    }

    @Override
    protected void dispatch(CancelEvent.CancelHandler handler)
    {
        handler.onCancel(this);
    }

    public interface CancelHandler extends EventHandler
    {
        void onCancel(CancelEvent event);
    }
}
