/*
 * Contract for client factories: WebServiceClientCache uses the first factory that claims an
 * interface, calls createWebServiceClient, then calls initSession with the user session.
 */
package com.ca.mimenex.edge.app.base.ui.server.webservice;

import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;

import javax.servlet.http.HttpSession;

public interface IWebServiceClientFactory 
{
    public boolean isResponsibleForInterface(Class<?> webSvcClass);
    
    public BaseWebServiceClientProxy createWebServiceClient(Class<?> webSvcClass, String protocol, String host, int port);
    
    public void initSession(HttpSession session);
}
