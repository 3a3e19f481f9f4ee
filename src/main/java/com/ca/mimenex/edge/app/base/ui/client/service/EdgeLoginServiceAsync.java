/*
 * Callback form of the login contract. A shared generated proxy is exposed as INSTANCE, and each
 * call passes the synchronous parameters in the same order with the callback appended last.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.mimenex.edge.app.base.webservice.contract.common.DateFormatEdge;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract interface EdgeLoginServiceAsync
{
  /**
   * Created once through GWT.create when the interface initializes, then reused by every caller.
   */
  public static final EdgeLoginServiceAsync INSTANCE = (EdgeLoginServiceAsync)GWT.create(EdgeLoginService.class);
  
  /**
   * For Void callbacks, onSuccess receives null, so only onFailure carries information such as a
   * rejected login.
   */
  public abstract void login(String userName, String password, String domain, String protocol, String host, int port, AsyncCallback<Void> callback);
  
  public abstract void validateSession(AsyncCallback<Boolean> callback);
  
  public abstract void getDefaultUser(String protocol, String host, int port, AsyncCallback<String> callback);
  
  /**
   * The port comes back boxed as Integer, and unboxing it is the caller's job.
   */
  public abstract void getWebServerPort(AsyncCallback<Integer> callback);
  
  public abstract void initDateFormat(AsyncCallback<DateFormatEdge> callback);
  
  public abstract void getVersionInfoForLogin(String protocol, String host, int port, AsyncCallback<EdgeVersionInfo> callback);
  
  public abstract void loginToAnotherConsole(String userName, String password, String domain, String protocol, String host, int port, AsyncCallback<Void> callback);
  
  /**
   * Delivers the server's boolean check flag boxed as Boolean.
   */
  public abstract void isCheck(AsyncCallback<Boolean> callback);
}
