/*
 * A synchronous step check. validateOne maps true to success and false to failure.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

public abstract interface IValidate
  extends IValidatable
{
  public abstract boolean validate();
}
