/*
 * A step marked removable. WizardComponent.isDeletable tests for this type.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

public abstract interface IDeletable<D>
{
  public abstract void onRemove(D value);
}
