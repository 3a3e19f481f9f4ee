/*
 * Base for GWT RPC servlets that call the edge web service on behalf of the browser and turn its
 * faults into client exceptions. Each call finds its web service client through the current HTTP
 * session, so these methods work only on the thread serving an RPC request. A subclass catches
 * EdgeServiceFault and passes it to proccessServiceException. That method sorts the fault by type
 * or cause and builds a D2DBusinessLogicException, BusinessLogicException or
 * ServiceConnectException. Its text comes from the session's locale, falling back to English.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.ca.mimenex.edge.app.base.resources.messages.MessageReader;
import com.ca.mimenex.edge.app.base.resources.messages.WebServiceFaultMessageRetriever;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFaultBean;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFaultBean.FaultType;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.exception.D2DBusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ServiceConnectException;
import com.ca.mimenex.edge.app.base.ui.server.common.UIServerCommon;
import com.ca.mimenex.edge.app.base.ui.server.servlet.SessionConstants;
import com.ca.mimenex.edge.app.base.util.EdgeCMWebServiceMessages;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.Locale;

import javax.servlet.http.HttpSession;

public class BaseServiceImpl extends RemoteServiceServlet {

    private static final long serialVersionUID = -8976248413988600354L;

    /**
     * Returns the session of the RPC request being served on this thread; the servlet API creates
     * one if the request has none.
     */
    public HttpSession getSession() {
        return this.getThreadLocalRequest().getSession();
    }

    /**
     * The session is handed to UIServerCommon, which chooses the client for the given interface; a
     * fault from that lookup propagates to the caller.
     */
    protected BaseWebServiceClientProxy getWebServiceClient(Class<?> interfaceClass) throws EdgeServiceFault {
        HttpSession session = this.getThreadLocalRequest().getSession();
        return UIServerCommon.getWebServiceClient(session, interfaceClass);
    }

    protected BaseWebServiceClientProxy getServiceClient() throws EdgeServiceFault {
        return getWebServiceClient(IEdgeService.class);
    }

    /**
     * Unwraps the proxy to its IEdgeService stub; subclasses call service methods on it and catch
     * EdgeServiceFault.
     */
    protected IEdgeService getService() throws EdgeServiceFault {
        return (IEdgeService) getServiceClient().getService();
    }

    /**
     * Process exception which arose when calling web service
     */
    protected ClientException proccessServiceException(EdgeServiceFault exception) {
        // Fault type is tested before the cause, so a D2D, ASBU, RPS or Linux D2D fault keeps its
        // own message even if a lost connection caused it; only faults of other types reach the
        // connection check.
        EdgeServiceFaultBean faultInfo = exception.getFaultInfo();

        if (faultInfo.getFaultType() == FaultType.D2D) {
            return generateD2DException(faultInfo);
        } else if (faultInfo.getFaultType() == FaultType.ASBU) {
            return generateASBUException(faultInfo);
        } else if (faultInfo.getFaultType() == FaultType.RPS || faultInfo.getFaultType() == FaultType.RPSRemote) {
            return processRpsServiceException(faultInfo);
        } else if (faultInfo.getFaultType() == FaultType.LinuxD2D) {
            return generateLinuxD2DException(faultInfo);
        } else if (exception.getCause() instanceof ConnectException || exception.getCause() instanceof SocketException) {
            return generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        } else {
            // The code must be non-null here; a GL configuration error keeps the server's raw
            // message instead of a localized lookup.
            if(faultInfo.getCode().equals(EdgeServiceErrorCode.Configuration_GL_ERROR)){
                return generateExceptionFromUIForGL(faultInfo);
            }
            return generateExceptionFromUI(faultInfo);
        }
    }

    /**
     * Same shape as the D2D case: the fault code plus a message from
     * WebServiceFaultMessageRetriever, called with a null locale.
     */
    private ClientException processRpsServiceException(EdgeServiceFaultBean faultInfo) {
        D2DBusinessLogicException result = new D2DBusinessLogicException();
        result.setErrorCode(faultInfo.getCode());
        result.setDisplayMessage(WebServiceFaultMessageRetriever.getErrorMessage(null, faultInfo));

        return result;
    }

    /**
     * Process D2D exception occurred when calling web service
     */
    private ClientException generateD2DException(EdgeServiceFaultBean faultInfo) {
        D2DBusinessLogicException result = new D2DBusinessLogicException();
        result.setErrorCode(faultInfo.getCode());
        result.setDisplayMessage(WebServiceFaultMessageRetriever.getErrorMessage(null, faultInfo));

        return result;
    }

    /**
     * Process ASBU exception occurred when calling web service
     */
    private ClientException generateASBUException(EdgeServiceFaultBean faultInfo) {
        D2DBusinessLogicException result = new D2DBusinessLogicException();
        result.setErrorCode(faultInfo.getCode());
        result.setDisplayMessage(WebServiceFaultMessageRetriever.getErrorMessage(null, faultInfo));

        return result;
    }

    /**
     * Linux D2D faults are shaped the same way as the D2D, ASBU and RPS faults above.
     */
    private ClientException generateLinuxD2DException(EdgeServiceFaultBean faultInfo) {
        D2DBusinessLogicException result = new D2DBusinessLogicException();
        result.setErrorCode(faultInfo.getCode());
        result.setDisplayMessage(WebServiceFaultMessageRetriever.getErrorMessage(null, faultInfo));

        return result;
    }
    
    /**
     * Generate GL exception
     */
    protected BusinessLogicException generateExceptionFromUIForGL(EdgeServiceFaultBean bean){
        return new BusinessLogicException(bean.getCode(), bean.getMessage());
    }

    /**
     * Generate a UI exception with EdgeServiceFaultBean
     */
    protected ClientException generateExceptionFromUI(EdgeServiceFaultBean bean) {
        HttpSession session = this.getThreadLocalRequest().getSession();
        // The user's locale is read from the session; when it is absent, English is used.
        Locale locale = (Locale) session.getAttribute(SessionConstants.SERVICE_LOCALE);
        if (locale == null) {
            locale = new Locale("en");
        }
        String errorCode = bean.getCode();
        // A missing or expired login becomes a ServiceConnectException with the UI-side code and a
        // fixed resource message, ignoring any message in the bean.
        if (EdgeServiceErrorCode.Common_Service_NOT_LOGIN.equalsIgnoreCase(errorCode)) {
            return new ServiceConnectException(EdgeServiceErrorCode.Common_Service_NOT_LOGIN_UI, EdgeCMWebServiceMessages.getResource("invalidSessionMsg"));
        } else if (EdgeServiceErrorCode.POLICY_RPS_MANAGED_BY_ANOTHER_CONSOLE.equalsIgnoreCase(errorCode)) {
            String errorMessage = WebServiceFaultMessageRetriever.getErrorMessage(locale, bean);
            // Expects at least three string message parameters; they are joined with carets as the
            // third argument, so "a", "b", "c" becomes "a^b^c".
            return new BusinessLogicException(errorCode, errorMessage, 
                                              (String) bean.getMessageParameters()[0] + "^" + (String) bean.getMessageParameters()[1]
                                                      + "^" + (String) bean.getMessageParameters()[2]);
        } else {
            String errorMessage = WebServiceFaultMessageRetriever.getErrorMessage(locale, bean);
            return new BusinessLogicException(errorCode, errorMessage);
        }
    }

    /**
     * Generate a UI exception with certain error message key
     */
    protected ClientException generateExceptionFromUI(String errorCode) {
        // Wraps a bare code in a fault bean with a null second argument, so it gets the same login
        // check and locale lookup as a real fault.
        return generateExceptionFromUI(new EdgeServiceFaultBean(errorCode, null));
    }

    /**
     * Get the localized error message for an error code
     */
    protected String getErrorMessage(String errorCode) {
        HttpSession session = this.getThreadLocalRequest().getSession();
        Locale locale = (Locale) session.getAttribute(SessionConstants.SERVICE_LOCALE);
        if (locale == null) {
            locale = new Locale("en");
        }
        // An empty parameter array means the message template gets no substitutions.
        return MessageReader.getErrorMessage(errorCode, locale, new Object[0]);
    }
}
