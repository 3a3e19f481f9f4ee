/*
 * An asynchronous step check. The callback decides whether the wizard's validation chain goes on.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

import com.google.gwt.user.client.rpc.AsyncCallback;

public abstract interface IvalidateAsync
  extends IValidatable
{
  public abstract void validate(AsyncCallback<Void> callback);
}
