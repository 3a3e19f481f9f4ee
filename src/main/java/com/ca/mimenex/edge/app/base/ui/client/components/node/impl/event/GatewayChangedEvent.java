/*
 * Delivers a GatewayEntity to GatewayChangedEventHandler instances through the GWT event bus,
 * routed by TYPE to onGatewayChanged.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.event.shared.GwtEvent;

public class GatewayChangedEvent extends GwtEvent<GatewayChangedEventHandler> {

	private GatewayEntity gateway;
	public static Type<GatewayChangedEventHandler> TYPE = new Type<GatewayChangedEventHandler>();

	/**
	 * Falls back to a freshly built GatewayEntity, so getGateway does not return null unless
	 * setGateway is given null.
	 */
	public GatewayChangedEvent() {

		this(new GatewayEntity());

	}

	public GatewayChangedEvent(GatewayEntity gateway) {

		this.gateway = gateway;

	}

	@Override
	protected void dispatch(GatewayChangedEventHandler handler) {

		handler.onGatewayChanged(this);

	}

	@Override
	public Type<GatewayChangedEventHandler> getAssociatedType() {

		return TYPE;

	}

	public GatewayEntity getGateway() {

		return gateway;

	}

	public void setGateway(GatewayEntity gateway) {

		this.gateway = gateway;

	}

}
