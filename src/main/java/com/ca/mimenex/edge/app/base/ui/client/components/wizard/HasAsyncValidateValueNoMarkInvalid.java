/*
 * An asynchronous value step that also offers a synchronous validation check.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

public abstract interface HasAsyncValidateValueNoMarkInvalid<D>
    extends IvalueOperate<D>, IvalidateAsync
{
  public abstract boolean validateWithoutAsync();
}
