/*
 * A GWT event that carries one GatewayEntity to each handler registered under the shared TYPE key;
 * dispatch hands the event to onGatewayChange, where the handler reads the entity back through
 * getGatewayEntity.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.replicate.event;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.event.shared.GwtEvent;

public class GatewayChangeEvent extends GwtEvent<GatewayChangeEventHandler> {


    /**
     * One Type instance is the registration key for every GatewayChangeEvent, so handlers added
     * under any other Type never receive these events.
     */
    public static com.google.gwt.event.shared.GwtEvent.Type<GatewayChangeEventHandler> TYPE = new Type<GatewayChangeEventHandler>();
    
    private GatewayEntity gateway;
    
    

    public GatewayEntity getGatewayEntity() {
        return gateway;
    }

    public static com.google.gwt.event.shared.GwtEvent.Type<GatewayChangeEventHandler> getTYPE() {
        return TYPE;
    }

    public GatewayChangeEvent(GatewayEntity gateway) {
        this.gateway = gateway;
    }
    
    public GatewayChangeEvent() {
    }
    
    @Override
    public com.google.gwt.event.shared.GwtEvent.Type<GatewayChangeEventHandler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(GatewayChangeEventHandler handler) {
        handler.onGatewayChange(this);
    }

   
}
