/*
 * An extra wizard panel whose content is built lazily. The first getContent call creates a
 * SimpleContainer and passes it once to initContent, and later calls return that same container.
 * The owning WizardFrame must be set with setWizardFrame before getWizardFrame is called, because
 * that getter asserts it is non-null.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.wizard;

import com.sencha.gxt.widget.core.client.Component;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

public abstract class SpecialComponent
{
  private SimpleContainer container;
  private WizardFrame wizardFrame;
  
  public final Component getContent()
  {
      if (this.container == null)
      {
    	SimpleContainer _container = new SimpleContainer();
    	_container.ensureDebugId("bb6ae02a-702e-46c4-9c72-905d1ca44f60");
        this.container = _container;
        initContent(container);
      }
      return container;
  	  }
  
  protected abstract void initContent(SimpleContainer container);

  public void setWizardFrame(WizardFrame wizardFrame)
  {
    this.wizardFrame = wizardFrame;
  }
  
  public WizardFrame getWizardFrame()
  {
    assert (this.wizardFrame != null);
    return this.wizardFrame;
  }
}
