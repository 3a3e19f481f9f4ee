/*
 * Callback form of the log-collection contract, with a shared generated proxy.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.arcflash.webservice.data.logcollect.DiagInfoCollectorConfiguration;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract interface EdgeLogCollectionServiceAsync
{
  public static final EdgeLogCollectionServiceAsync INSTANCE = (EdgeLogCollectionServiceAsync)GWT.create(EdgeLogCollectionService.class);
  
  /**
   * The int returned by the synchronous method arrives boxed as Integer, because AsyncCallback
   * needs an object type.
   */
  public abstract void collectConsoleDiagnosticData(DiagInfoCollectorConfiguration configuration, AsyncCallback<Integer> callback);
}
