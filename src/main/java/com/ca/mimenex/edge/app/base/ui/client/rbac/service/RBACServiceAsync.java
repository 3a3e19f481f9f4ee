/*
 * Callback form of the RBAC contract. Each method mirrors its synchronous twin, with the result
 * delivered to the AsyncCallback rather than returned.
 */
package com.ca.mimenex.edge.app.base.ui.client.rbac.service;

import com.mimenex.edge.rbac.model.Permission;
import com.mimenex.edge.rbac.model.User;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.List;

public abstract interface RBACServiceAsync
{
  public abstract void getCurrentUserPermissions(AsyncCallback<List<Permission>> callback);
  
  public abstract void getCurrentUser(AsyncCallback<User> callback);
}
