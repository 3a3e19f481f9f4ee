/*
 * Declares the RPC contract for reading gateway entities, served at service/edgeGateway. It
 * returns every gateway, the subset the server treats as valid, or the single local gateway. Each
 * call can fail with ClientException.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

@RemoteServiceRelativePath("service/edgeGateway")
public abstract interface EdgeGatewayService
  extends RemoteService
{
  public abstract List<GatewayEntity> getAllGateways()
    throws ClientException;
  
  public abstract List<GatewayEntity> getAllValidGateways()
    throws ClientException;
  
  public abstract GatewayEntity getLocalGateway()
    throws ClientException;
}
