/*
 * GWT event carrying the currently selected appliances. The manager builds it in
 * fireInfrastructureSelectionChangedEvent, and dispatch calls each handler's
 * onPlanSelectionChanged, where the actions button and the menu store the array.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.google.gwt.event.shared.GwtEvent;

public class StorageApplianceSelectionChangedEvent extends GwtEvent<StorageApplianceSelectionChangedEventHandler> {

    public static Type<StorageApplianceSelectionChangedEventHandler> TYPE = new Type<StorageApplianceSelectionChangedEventHandler>();

    /**
     * The array is kept by reference, so listeners such as the actions button and the menu hold
     * the same array object that the firing code passed in.
     */
    public StorageApplianceSelectionChangedEvent(StorageApplianceInfo[] selectedInfrastructure) {
        super();
        this.selectedInfrastructure = selectedInfrastructure;
    }

    private StorageApplianceInfo[] selectedInfrastructure;

    @Override
    protected void dispatch(StorageApplianceSelectionChangedEventHandler handler) {
        handler.onPlanSelectionChanged(this);
    }

    @Override
    public Type<StorageApplianceSelectionChangedEventHandler> getAssociatedType() {
        return TYPE;
    }

    public StorageApplianceInfo[] getSelectedInfrastructure() {
        return selectedInfrastructure;
    }

    public void setSelectedInfrastructure(StorageApplianceInfo[] selectedInfrastructure) {
        this.selectedInfrastructure = selectedInfrastructure;
    }

}
