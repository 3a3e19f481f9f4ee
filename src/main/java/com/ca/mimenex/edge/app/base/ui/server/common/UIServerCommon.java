/*
 * Looks up the web service client proxy for a given interface from the client cache stored in the
 * HTTP session, and reports every failed lookup as a not-logged-in service fault.
 */
package com.ca.mimenex.edge.app.base.ui.server.common;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.ui.server.servlet.SessionConstants;
import com.ca.mimenex.edge.app.base.ui.server.webservice.WebServiceClientCache;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class UIServerCommon {

    private static Logger logger = Logger.getLogger(UIServerCommon.class);
    
    public static BaseWebServiceClientProxy getWebServiceClient(HttpSession session, Class<?> interfaceClass)
            throws EdgeServiceFault {
        // A missing attribute means no client cache was stored in this session, so callers get the
        // not-logged-in fault instead of null.
        Object serviceClientObject = session.getAttribute(SessionConstants.SERVICE_CLIENT);
        if (serviceClientObject == null) {
            throw EdgeServiceFault.getFault(
                    EdgeServiceErrorCode.Common_Service_NOT_LOGIN, "Cannot find service client object in session.");
        }

        // A session value of another type fails this cast with a ClassCastException, which lands
        // in the same catch as cache errors; both report not-logged-in, and only the log keeps the
        // real cause.
        try {
            WebServiceClientCache clientCache = (WebServiceClientCache) serviceClientObject;
            return clientCache.getWebServiceClient(interfaceClass);
        } catch (Exception e) {
            logger.error("Error get web service client. Interface: " + interfaceClass, e);
            throw EdgeServiceFault.getFault(
                    EdgeServiceErrorCode.Common_Service_NOT_LOGIN, "Get service from cache failed.");
        }
    }
}
