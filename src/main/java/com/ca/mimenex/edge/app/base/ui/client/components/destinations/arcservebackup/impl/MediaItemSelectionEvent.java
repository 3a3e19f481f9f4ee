/*
 * Carries one selected ASBUModel to listeners as a GWT event: a handler registered under TYPE
 * receives the event through dispatch and reads the selection with getModel.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.google.gwt.event.shared.GwtEvent;

public class MediaItemSelectionEvent extends GwtEvent<MediaItemSelectionEventHandler> {

    private ASBUModel              model;
    /**
     * One shared key that every instance returns from getAssociatedType, so handlers registered
     * under it receive all of these events.
     */
    public static Type<MediaItemSelectionEventHandler> TYPE = new Type<MediaItemSelectionEventHandler>();

    public MediaItemSelectionEvent(ASBUModel model) {
        this.model = model;
    }

    @Override
    public Type<MediaItemSelectionEventHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(MediaItemSelectionEventHandler handler) {
        handler.onMediaItemSelection(this);
    }

    /**
     * @return the model
     */
    public ASBUModel getModel() {
        return model;
    }

}
