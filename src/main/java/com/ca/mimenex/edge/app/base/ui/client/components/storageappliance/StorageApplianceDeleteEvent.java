/*
 * GWT event that carries an array of storage appliances to delete; the manager creates it in
 * fireDeleteEvent, and dispatch hands it to each registered handler's onInfrastructureDelete.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.google.gwt.event.shared.GwtEvent;

public class StorageApplianceDeleteEvent extends GwtEvent<StorageApplianceDeleteEventHandler> {
    /**
     * Shared type key under which the manager stores and looks up delete handlers.
     */
    public static Type<StorageApplianceDeleteEventHandler> TYPE = new Type<StorageApplianceDeleteEventHandler>();
    private StorageApplianceInfo[] selectedInfrastructures;
    
    /**
     * The array is stored as given, so a null or empty array reaches handlers unchanged.
     */
    public StorageApplianceDeleteEvent(StorageApplianceInfo[] selectedInfrastructures){
        this.selectedInfrastructures = selectedInfrastructures; 
    }
    
    @Override
    public Type<StorageApplianceDeleteEventHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(StorageApplianceDeleteEventHandler handler) {
        handler.onInfrastructureDelete(this);
    }
    
    public void setSelectedInfrastructures(StorageApplianceInfo[] selectedInfrastructures) {
        this.selectedInfrastructures = selectedInfrastructures;
    }

    public StorageApplianceInfo[] getSelectedInfrastructures() {
        return this.selectedInfrastructures;
    }
}
