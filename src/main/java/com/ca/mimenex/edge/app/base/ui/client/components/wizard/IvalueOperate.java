/*
 * Moves data between a step and the wizard model. buildValue runs after the step validates.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

public abstract interface IvalueOperate<D>
{
  public abstract void buildValue(D value);
  
  public abstract void applyValue(D value);
}
