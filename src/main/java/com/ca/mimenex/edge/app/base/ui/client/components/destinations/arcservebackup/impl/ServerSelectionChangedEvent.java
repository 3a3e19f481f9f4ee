/*
 * GWT event carrying the ASBU models selected in the server tree; dispatch passes the event to the
 * handler's onServerSelectionChanged, and the static TYPE is the key handlers are registered under
 * and that getAssociatedType returns.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.google.gwt.event.shared.GwtEvent;

public class ServerSelectionChangedEvent extends GwtEvent<ServerSelectionChangedEventHandler> {
    /**
     * One key shared by every instance of this event.
     */
    public static GwtEvent.Type<ServerSelectionChangedEventHandler> TYPE =
            new GwtEvent.Type<ServerSelectionChangedEventHandler>();
    /**
     * Holds the array reference as passed in; the getter returns that same array.
     */
    private ASBUModel[] selectNodes;

    public ServerSelectionChangedEvent(ASBUModel[] nodes) {
        this.selectNodes = nodes;
    }

    @Override
    protected void dispatch(ServerSelectionChangedEventHandler handler) {
        handler.onServerSelectionChanged(this);
    }

    @Override
    public GwtEvent.Type<ServerSelectionChangedEventHandler> getAssociatedType() {
        return TYPE;
    }

    public ASBUModel[] getSelectNode() {

        return selectNodes;
    }

    public void setSelectNode(ASBUModel[] selectNode) {

        this.selectNodes = selectNode;
    }

}
