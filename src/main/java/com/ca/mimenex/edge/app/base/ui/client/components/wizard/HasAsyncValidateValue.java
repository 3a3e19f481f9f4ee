/*
 * A wizard step that moves model values and validates asynchronously.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

public abstract interface HasAsyncValidateValue<D>
  extends IvalueOperate<D>, IvalidateAsync
{}
