/*
 * Supplies web service clients only for the IEdgeService interface, delegating creation to
 * BaseWebServiceFactory with the caller's protocol, host and port. WebServiceClientCache calls
 * isResponsibleForInterface first, then createWebServiceClient; other interfaces get false and
 * null. initSession does nothing here.
 */
package com.ca.mimenex.edge.app.base.ui.server.webservice;

import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceFactory;

import javax.servlet.http.HttpSession;

public class EdgeWebServiceClientFactory implements IWebServiceClientFactory
{
    @Override
    public boolean isResponsibleForInterface(Class<?> webSvcClass)
    {
        if (webSvcClass.equals(IEdgeService.class))
        {
            return true;
        }
        return false;
    }

    @Override
    public BaseWebServiceClientProxy createWebServiceClient(Class<?> webSvcClass, String protocol, String host, int port)
    {
        // This checks exact class identity, so subinterfaces or implementations of IEdgeService do
        // not match.
        if (webSvcClass.equals(IEdgeService.class))
        {
            return BaseWebServiceFactory.getService(protocol, host, port);
        }
        
        return null;
    }

    @Override
    public void initSession(HttpSession session) {
	}
    
    
}
