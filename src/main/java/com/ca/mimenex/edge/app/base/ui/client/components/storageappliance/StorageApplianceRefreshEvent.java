/*
 * GWT refresh event that may or may not carry a selection; dispatch passes it to each registered
 * handler's onInfrastructureRefreshed.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.storageappliance;

import com.ca.mimenex.edge.app.base.webservice.contract.storageappliance.StorageApplianceInfo;
import com.google.gwt.event.shared.GwtEvent;

public class StorageApplianceRefreshEvent extends GwtEvent<StorageApplianceRefreshEventHandler> {

    public static Type<StorageApplianceRefreshEventHandler> TYPE = new Type<StorageApplianceRefreshEventHandler>();
    private StorageApplianceInfo[] selectInfrastructures;

    /**
     * Leaves selectInfrastructures null; the manager uses this form from its no-argument
     * fireInfrastructureRefreshEvent.
     */
    public StorageApplianceRefreshEvent() {
        super();
    }

    /**
     * Keeps the given array as is; the manager uses this form when a refresh carries specific
     * appliances.
     */
    public StorageApplianceRefreshEvent(StorageApplianceInfo[] infraInfo) {
        super();
        selectInfrastructures = infraInfo;
    }

    @Override
    protected void dispatch(StorageApplianceRefreshEventHandler handler) {
        handler.onInfrastructureRefreshed(this);
    }

    @Override
    public Type<StorageApplianceRefreshEventHandler> getAssociatedType() {
        return TYPE;
    }

    public StorageApplianceInfo[] getSelectInfrastructures() {
        return selectInfrastructures;
    }

    public void setSelectInfrastructures(StorageApplianceInfo[] selectInfrastructures) {
        this.selectInfrastructures = selectInfrastructures;
    }

}
