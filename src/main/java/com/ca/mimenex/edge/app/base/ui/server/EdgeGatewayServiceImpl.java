/*
 * Exposes gateway lookups to the UI by passing each call straight to the web service from
 * getService() and returning its result unchanged. Any EdgeServiceFault is converted by
 * proccessServiceException and thrown, so callers only ever see ClientException.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeGatewayService;
import com.ca.mimenex.edge.app.base.webservice.contract.gateway.GatewayEntity;

import java.util.List;

public class EdgeGatewayServiceImpl extends BaseServiceImpl implements EdgeGatewayService {
    @Override
    public List<GatewayEntity> getAllGateways() throws ClientException {
        try {
            return getService().getAllGateways();
        } catch (EdgeServiceFault e) {
            // The converted exception is thrown, not returned, so this method has no path that
            // ends without a value or an exception.
            throw proccessServiceException(e);
        }
    }

    @Override
    public List<GatewayEntity> getAllValidGateways() throws ClientException {
        try {
            return getService().getAllValidGateways();
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }

    @Override
    public GatewayEntity getLocalGateway() throws ClientException {
        try {
            return getService().getLocalGateway();
        } catch (EdgeServiceFault e) {
            throw proccessServiceException(e);
        }
    }
}
