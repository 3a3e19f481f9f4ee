/*
 * Callback form of the gateway contract, plus one shared proxy that callers can use directly.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public abstract interface EdgeGatewayServiceAsync
{
  /**
   * GWT.create builds the generated RPC proxy once, when the interface initializes, and all
   * callers share it.
   */
  public static final EdgeGatewayServiceAsync INSTANCE = (EdgeGatewayServiceAsync)GWT.create(EdgeGatewayService.class);
  
  public abstract void getAllGateways(AsyncCallback<List<GatewayEntity>> callback);
  
  public abstract void getAllValidGateways(AsyncCallback<List<GatewayEntity>> callback);
  
  public abstract void getLocalGateway(AsyncCallback<GatewayEntity> callback);
}
