/*
 * Handles console login and session revalidation for the UI. login applies the appliance-wizard
 * restriction, stores the appliance credentials in the session and then calls doLogin. doLogin
 * checks the credentials against the web service and only then records the connection details, the
 * client cache and the SSO registration in the session. validateSession later replays login from
 * that stored data, using either the current session or a session found through SSOSessionManager.
 * The remaining methods fetch pre-login data (default user, version, date formats), switch to
 * another console, or update the registry account password.
 */
package com.ca.mimenex.edge.app.base.ui.server;

import com.mimenex.edge.webservice.facade.WSO2ServiceFacadeClientFactory;
import com.ca.arcflash.common.DataFormatUtil;
import com.ca.mimenex.edge.app.base.common.EdgeCommonUtil;
import com.ca.mimenex.edge.app.base.resources.messages.MessageReader;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceErrorCode;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.sso.SSOSessionManager;
import com.ca.mimenex.edge.app.base.ui.client.exception.BusinessLogicException;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.ui.client.service.EdgeLoginService;
import com.ca.mimenex.edge.app.base.ui.server.servlet.SessionConstants;
import com.ca.mimenex.edge.app.base.ui.server.webservice.EdgeWebServiceClientFactory;
import com.ca.mimenex.edge.app.base.ui.server.webservice.WebServiceClientCache;
import com.ca.mimenex.edge.app.base.util.CommonUtil;
import com.ca.mimenex.edge.app.base.util.EdgeCMWebServiceMessages;
import com.ca.mimenex.edge.app.base.webservice.IEdgeService;
import com.ca.mimenex.edge.app.base.webservice.WebServiceFactory;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceClientProxy;
import com.ca.mimenex.edge.app.base.webservice.client.BaseWebServiceFactory;
import com.ca.mimenex.edge.app.base.webservice.common.EdgeCommonServiceImpl;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Account;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ApplianceUtils;
import com.ca.mimenex.edge.app.base.webservice.contract.common.DateFormatEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.Utils;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

public class EdgeLoginServiceImpl extends BaseServiceImpl implements EdgeLoginService {
    private static final long serialVersionUID = 6726270350734181432L;

    private static final Logger logger = Logger.getLogger(EdgeLoginServiceImpl.class);

    @Override
    public void login(String username, String password, String domain, String hostname, String protocal, int port) throws ClientException {
	// While this is an appliance whose configuration is not finished, only the name Administrator
	// (any case) may log in. Every other name is rejected before the session is touched.
	if (isApplianceWizard() && !username.equalsIgnoreCase("Administrator")) {
	    throw generateExceptionFromUI(EdgeServiceErrorCode.Login_NOTBuildInAdministrator);
	}
        logger.debug("login(String, String, String, String, String, int) - start");
        // getSession() creates a session when the request has none, so the attributes below always
        // have a target.
        HttpSession session = getThreadLocalRequest().getSession();

        // The appliance password is stored only when one is given. The revalidation path passes
        // null, so a password stored earlier is kept.
        if (session != null && password != null) {
            session.setAttribute("appliance.local.password", password);
        }
        // For example, domain "CORP" and user "admin" give "CORP\admin". A null or empty domain
        // leaves just "admin".
        String applianceUserName = (domain != null && !domain.isEmpty()) ? (domain + "\\" + username) : username;
        session.setAttribute("appliance.local.username", applianceUserName);
        doLogin(session, true, username, password, domain, hostname, protocal, port);

    }
 
    /**
     * Returns true only on an appliance whose configuration is not yet finished. If reading that
     * flag throws, the error is logged and false is returned, so the Administrator-only rule is
     * then not applied.
     */
    private boolean isApplianceWizard() {
	 
	if (!ApplianceUtils.isAppliance()) {
	    return false;
	}
    	 
   	 
        try {
            	
        	if (ApplianceUtils.applianceConfigFinished()) {
            	    return false;
        	}else{
        	    return true;
        	}
        } catch (Exception e) {
            logger.error("Analysis ApplianceProperties failed. May be the ApplianceDefaultSetting have not isConfigFinished flag",
                    e);
            return false;
        }
    }

    /**
     * Validates either the password or, when password is null, the current application UUID.
     * The connection details, the client cache and the SSO registration are stored only after
     * validation succeeds, so a failed login leaves nothing usable in the session.
     */
    public void doLogin(HttpSession session, Boolean isLocal, String username, String password, String domain,
            String hostname, String protocal, int port) throws ClientException {
        logger.debug("login(String, String, String, String, String, int) - start");

        try {
            // The cache is bound to this session. Host, protocol and port are set on it before the
            // IEdgeService client is requested from it.
            WebServiceClientCache clientCache = new WebServiceClientCache(session);
            clientCache.setCurrentHost(hostname);
            clientCache.setProtocol(protocal);
            clientCache.setPort(port);
            BaseWebServiceClientProxy client = clientCache.getWebServiceClient(IEdgeService.class);

            // A non-null password is checked as a real credential. A null password comes from
            // session revalidation, and in that case the current application UUID is validated
            // instead.
            if (password != null) {
                client.getBaseService().validateUser(username, password, domain);
            } else { // home page validate the session
                client.getBaseService().validateUserByUUID(CommonUtil.retrieveCurrentAppUUID());
            }
            // These attributes are written only after validation has succeeded. On the UUID path,
            // SERVICE_PASSWORD is overwritten with null.
            session.setAttribute(SessionConstants.SERVICE_USERNAME, username);
            session.setAttribute(SessionConstants.SERVICE_DOMAIN, domain);
            session.setAttribute(SessionConstants.SERVICE_PASSWORD, password);
            session.setAttribute(SessionConstants.SERVICE_SERVICE_HOST, hostname);
            session.setAttribute(SessionConstants.SERVICE_SERVICE_PORT, port);
            session.setAttribute(SessionConstants.SERVICE_LOCALE, DataFormatUtil.getServerLocale());
            session.setAttribute(SessionConstants.SERVICE_PROTOCAL, protocal);
            session.setAttribute(SessionConstants.SERVICE_CLIENT, clientCache);
	    session.setAttribute(com.ca.arcflash.ui.server.servlet.SessionConstants.STRING_CPM_FLAG, "1");
            // The session is registered under its own id so that validateSessionBySingleSignOn can
            // later find it from a request carrying that id.
            SSOSessionManager.addSSOSession(session.getId(), session);
        } catch (Exception e) {
            // The log line names the user, domain and endpoint but not the password. isLocal is
            // read nowhere else in this method.
            logger.error("login fail:" + isLocal + " " + username + "@" + domain + " on " + protocal + ":" + hostname
                    + ":" + port, e);

            // Both client-retrieval failures map to Webservice_NotAvailable, and a WSDL mismatch
            // maps to VersionNotMatch. Service faults pass through proccessServiceException.
            // Anything else becomes Common_Service_NOT_FOUND.
            if (e instanceof WebServiceClientCache.ErrorRetrievingClientException) {
                // Failed to instant the client instance
                throw new BusinessLogicException(EdgeServiceErrorCode.Common_Service_Webservice_NotAvailable,
                        EdgeCMWebServiceMessages.getResource("consoleServiceNotAvaiable"));
            } else if (e instanceof WebServiceClientCache.NoRetrieverForTheInterfaceException) {
                // No service implementation class for the web service request
                throw new BusinessLogicException(EdgeServiceErrorCode.Common_Service_Webservice_NotAvailable,
                        EdgeCMWebServiceMessages.getResource("consoleServiceNotAvaiable"));
            } else if (e instanceof WebServiceClientCache.NotMatchWsdlException) {
                // console/agent add-in's version are not in accordance with
                // server
                throw new BusinessLogicException(EdgeServiceErrorCode.Common_Service_Webservice_VersionNotMatch,
                        EdgeCMWebServiceMessages.getResource("consoleServiceVersionNotMatch"));
            } else if (e instanceof EdgeServiceFault) {
                logger.info("login(String, String, String, String, String, int) failed: " + e.getMessage());
                throw proccessServiceException((EdgeServiceFault) e);
            } else {
                throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_NOT_FOUND);
            }
        }
        logger.debug("login(String, String, String, String, String, int) - end");
    }

    @Override
    public boolean validateSession() throws ClientException {
        logger.debug("validateSession() - start");

        // This returns false only when no usable session is found. A failed replayed login
        // surfaces as a ClientException, not as false.
        if (!validateSessionBySingleSignOn()) {
            return false;
        }

        logger.debug("validateSession() - end");
        return true;
    }

    private boolean validateSessionBySingleSignOn() throws ClientException {
        // getSession(false) does not create a session, so a fresh request falls through to the SSO
        // lookup.
        HttpSession session = getThreadLocalRequest().getSession(false);
        // For an already logged-in session, login is replayed with a null password so that doLogin
        // validates by UUID. The appliance-wizard check in login runs again as well.
        if (null != session && session.getAttribute(SessionConstants.SERVICE_USERNAME) != null) {
            String domain = (String) session.getAttribute(SessionConstants.SERVICE_DOMAIN);
            String host = (String) session.getAttribute(SessionConstants.SERVICE_SERVICE_HOST);
            String protocal = (String) session.getAttribute(SessionConstants.SERVICE_PROTOCAL);
            int port = (Integer) session.getAttribute(SessionConstants.SERVICE_SERVICE_PORT);

            login((String) session.getAttribute(SessionConstants.SERVICE_USERNAME), null, domain, host,
                    protocal, port);
            return true;
        }
        // Without a logged-in local session, the session id sent by the browser is looked up among
        // the sessions that doLogin registered.
        String requestSSOId = getThreadLocalRequest().getRequestedSessionId();
        if (null == requestSSOId) {
            return false;
        }
        HttpSession ssoSession = (HttpSession) SSOSessionManager.getSSOSession(requestSSOId);

        if (ssoSession == null) {
            return false;
        }

        // The registered session may have been invalidated since it was stored. Its getAttribute
        // then throws IllegalStateException, which counts as not validated.
        try {
            String user = (String) ssoSession.getAttribute(SessionConstants.SERVICE_USERNAME);
            String password = (String) ssoSession.getAttribute(SessionConstants.SERVICE_PASSWORD);
            String domain = (String) ssoSession.getAttribute(SessionConstants.SERVICE_DOMAIN);
            String host = (String) ssoSession.getAttribute(SessionConstants.SERVICE_SERVICE_HOST);
            String protocal = (String) ssoSession.getAttribute(SessionConstants.SERVICE_PROTOCAL);
            int port = (Integer) ssoSession.getAttribute(SessionConstants.SERVICE_SERVICE_PORT);

            // This replays the full password login, which writes the credentials into the current
            // request's session, creating that session if needed.
            login(user, password, domain, host, protocal, port);

            return true;
        } catch (IllegalStateException e) {
            return false;
        }

    }

    @Override
    public String getDefaultUser(String hostname, String protocal, int port) throws ClientException {
        logger.debug("getDefaultUser(String, String, int) - start");
        String defaultUser = null;

        try {
            // This uses a client built directly for the given endpoint instead of the session
            // cache, so it works before anyone has logged in.
            BaseWebServiceClientProxy clientProxy = BaseWebServiceFactory.getService(protocal, hostname, port);
            defaultUser = clientProxy.getBaseService().getDefaultUser();
        } catch (Exception e) {
            logger.error("getDefaultUser(String, String, int)", e);
            // Service faults are converted. Any other failure becomes Common_Service_NOT_FOUND.
            if (e instanceof EdgeServiceFault) {
                throw proccessServiceException((EdgeServiceFault) e);
            } else {
                throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_NOT_FOUND);
            }
        }

        logger.debug("getDefaultUser(String, String, int) - end");
        return defaultUser;
    }

    @Override
    public int getWebServerPort() throws ClientException {
        return EdgeCommonUtil.getEdgeWebServicePort();
    }

    @Override
    public DateFormatEdge initDateFormat() throws ClientException {
        return getDateFormatEdge();
    }

    /**
     * Each pattern is read from the message resources by its key, so the formats follow the
     * server's resource bundle and not the client.
     */
    private DateFormatEdge getDateFormatEdge() {
        DateFormatEdge d = new DateFormatEdge();

        d.setTimeDateFormat(MessageReader.getDateFormat("timeDateFormat"));
        d.setTimeDateFormat1(MessageReader.getDateFormat("timeDateFormat1"));
        d.setTimeDateFormat2(MessageReader.getDateFormat("timeDateFormat2"));
        d.setFullTimeDateFormat1(MessageReader.getDateFormat("fullTimeDateFormat"));
        d.setTimeDateDayInWeekFormat(MessageReader.getDateFormat("timeDateDayInWeekFormat"));
        d.setDateTooltipFormat(MessageReader.getDateFormat("dateTooltipFormat"));
        d.setDateTooltipFormat2(MessageReader.getDateFormat("dateTooltipFormat2"));
        d.setDateTooltipFormat3(MessageReader.getDateFormat("dateTooltipFormat3"));
        d.setTimeFormat(MessageReader.getDateFormat("timeFormat"));
        d.setDayTooltipFormat(MessageReader.getDateFormat("dayTooltipFormat"));
        d.setTimeTooltipFormat(MessageReader.getDateFormat("timeTooltipFormat"));

        return d;
    }

    @Override
    public EdgeVersionInfo getVersionInfoForLogin(String hostname, String protocal, int port) throws ClientException {
        try {
            // The version is fetched from the given endpoint without a session. Unlike
            // getDefaultUser, non-fault failures here map to Common_Service_General.
            BaseWebServiceClientProxy clientProxy = BaseWebServiceFactory.getService(protocal, hostname, port);
            return clientProxy.getBaseService().getVersionInformation();
        } catch (EdgeServiceFault exception) {
            logger.error("getVersionInfoForLogin()", exception);
            throw proccessServiceException(exception);
        } catch (Exception e) {
            logger.error("getVersionInfoForLogin()", e);
            throw generateExceptionFromUI(EdgeServiceErrorCode.Common_Service_General);
        }
    }

    @Override
    public void loginToAnotherConsole(String username, String password, String domain, String hostname,
            String protocal, int port) throws ClientException {
        logger.debug("login(String, String, String, String, String, int) - start");
        
        // The endpoint name, the sub factory and the client retriever are set on every call,
        // before doLogin asks the client cache for IEdgeService.
        WebServiceFactory.setEndPointName("EdgeServiceConsoleImpl");
        // Bind implement class
        BaseWebServiceFactory.setSubStaticWebServiceFactory(new WebServiceFactory());
        WebServiceClientCache.addWebServiceClientRetriever(new EdgeWebServiceClientFactory());

        // getSession(false) returns null when the request has no session, and that value is passed
        // to doLogin as is.
        HttpSession session = getThreadLocalRequest().getSession(false);
        
        // isLocal false changes only the failure log line inside doLogin.
        doLogin(session, false, username, password, domain, hostname, protocal, port);
    }

    @Override
    public boolean isCheck() {
        return WSO2ServiceFacadeClientFactory.isCheck;
    }
       
    /**
     * Updates the console registry account's password when the given user matches it.
     */
	public void changePasswordForUserInRegistry(String userName, String password) 
	{
		try {
			// The registry account is read first. The null-password check follows it, so an
			// account read failure is still logged even when the password is null.
			com.ca.mimenex.edge.app.base.webservice.configuration.ConfigurationServiceImpl serviceImpl = new com.ca.mimenex.edge.app.base.webservice.configuration.ConfigurationServiceImpl();
			Account edgeAccount = serviceImpl.getEdgeAccount();
			String domain = Utils.getDomainByUserName(userName);
			String userNameNoDomain = Utils.getUserNameNoDomain(userName);
			if (password == null)
			{
				return;
			}
			// A registry domain of "." is compared as an empty string, so it can match a user name
			// whose extracted domain is empty.
			String registryDomain = edgeAccount.getDomain();
		    if (registryDomain.equalsIgnoreCase("."))
		    {
		    	registryDomain = "";
		    }
		    // Both domain and user name are compared ignoring case. A user that does not match
		    // leaves the registry untouched.
		    if (registryDomain.equalsIgnoreCase(domain) && edgeAccount.getUsername().equalsIgnoreCase(userNameNoDomain))
		    {
		    	EdgeCommonServiceImpl commonServiceImpl = new EdgeCommonServiceImpl();
		    	commonServiceImpl.updateConsoleRegistryAccount(domain, userNameNoDomain, password);
		    }
		} catch (Exception e) {
			logger.error("[EdgeLoginSericeImpl] changePasswordForUserInRegistry() failed.", e);
		}
	}
}
