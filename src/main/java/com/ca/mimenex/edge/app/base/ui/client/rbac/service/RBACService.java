/*
 * Declares the RPC contract that returns the signed-in user and that user's permission list. It is
 * served at service/rbac relative to the GWT module base URL, and server failures reach the caller
 * as ClientException.
 */
package com.ca.mimenex.edge.app.base.ui.client.rbac.service;

import com.mimenex.edge.rbac.model.Permission;
import com.mimenex.edge.rbac.model.User;
import com.ca.mimenex.edge.app.base.ui.client.exception.ClientException;
import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import java.util.List;

@RemoteServiceRelativePath("service/rbac")
public abstract interface RBACService
  extends RemoteService
{
  public abstract List<Permission> getCurrentUserPermissions() throws ClientException;
  
  public abstract User getCurrentUser() throws ClientException;
}
