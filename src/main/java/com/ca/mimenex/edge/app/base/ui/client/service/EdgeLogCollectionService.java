/*
 * Declares one RPC, served at service/logcollection, that asks the server to collect console
 * diagnostic data as described by the given configuration and returns an int result.
 */
package com.ca.mimenex.edge.app.base.ui.client.service;

import com.ca.arcflash.webservice.data.logcollect.DiagInfoCollectorConfiguration;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

@RemoteServiceRelativePath("service/logcollection")
public abstract interface EdgeLogCollectionService
  extends RemoteService
{
  public abstract int collectConsoleDiagnosticData(DiagInfoCollectorConfiguration configuration)
    throws ClientException;
}
