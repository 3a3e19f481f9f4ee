/*
 * Declares the RPC contract used around sign-in. It covers logging in here or to another console,
 * checking the current session, and fetching the default user, version info, web server port, date
 * format settings and a boolean check flag.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.ca.mimenex.edge.app.base.webservice.contract.common.DateFormatEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

/**
 * Unlike the other services in this package, this path sits under service/nonSecured/.
 */
@RemoteServiceRelativePath("service/nonSecured/edgeLogin")
public abstract interface EdgeLoginService
  extends RemoteService
{
  /**
   * Returns nothing, so a failed login can only be reported by throwing ClientException.
   */
  public abstract void login(String userName, String password, String domain, String protocol, String host, int port)
    throws ClientException;
  
  public abstract boolean validateSession()
    throws ClientException;
  
  public abstract String getDefaultUser(String protocol, String host, int port)
    throws ClientException;
  
  public abstract int getWebServerPort()
    throws ClientException;
  
  public abstract DateFormatEdge initDateFormat()
    throws ClientException;
  
  public abstract EdgeVersionInfo getVersionInfoForLogin(String protocol, String host, int port)
    throws ClientException;
  
  public abstract void loginToAnotherConsole(String userName, String password, String domain, String protocol, String host, int port)
    throws ClientException;
  
  /**
   * Its name matches RBACUtils.isCheck, the flag that decides whether permission lookups run or
   * everything is allowed.
   */
  public abstract boolean isCheck()
    throws ClientException;
}
