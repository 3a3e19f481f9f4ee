/*
 * Data-less GWT event announcing that a different appliance group was picked; the manager fires it
 * from fireInfrastructureGroupChangedEvent, and dispatch calls each registered handler's
 * onGroupSelectionChanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.google.gwt.event.shared.GwtEvent;

public class StorageApplianceGroupSelectionChangedEvent extends GwtEvent<StorageApplianceGroupSelectionChangedEventHandler> {

    public static Type<StorageApplianceGroupSelectionChangedEventHandler> TYPE = new Type<StorageApplianceGroupSelectionChangedEventHandler>();

    @Override
    protected void dispatch(StorageApplianceGroupSelectionChangedEventHandler handler) {
        handler.onGroupSelectionChanged(this);
    }

    @Override
    public Type<StorageApplianceGroupSelectionChangedEventHandler> getAssociatedType() {
        return TYPE;
    }
}
