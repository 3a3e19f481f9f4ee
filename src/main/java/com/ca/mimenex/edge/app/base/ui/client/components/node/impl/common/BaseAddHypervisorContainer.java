/*
 * Drives a three-step hypervisor browse wizard held in a card layout: an input card, a waiting
 * card with a monitor timer, and a tree card showing the browsed entities. Subclasses supply the
 * panels, convert the input option to a Hypervisor and start the remote call with the callback
 * from getHypervisorBrowseCallback. The hypervisor field and a browse generation counter are
 * shared by the input handler, the callbacks and doAbort, so a reply is applied only to the browse
 * that is still current. Each card switch fires an EDIT event, and a non-empty tree selection
 * fires FINISH.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common;

import com.ca.mimenex.edge.app.base.ui.client.common.BaseAsyncCallback;
import com.ca.mimenex.edge.app.base.ui.client.common.Gxt3Factory;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.BaseHypervisorInputPanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.BaseHypervisorTreePanel;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.common.component.HypervisorBrowseWaittingPanel;
import com.ca.mimenex.edge.app.base.ui.client.event.EditingEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.SimpleWidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.ca.mimenex.edge.app.base.webservice.contract.node.Hypervisor;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.Composite;
import com.sencha.gxt.widget.core.client.container.CardLayoutContainer;
import com.sencha.gxt.widget.core.client.selection.SelectionChangedEvent;

import java.util.List;

public abstract class BaseAddHypervisorContainer<O, T> extends Composite
  implements BaseHypervisorInputPanel.HypervisorInputFulfillHandler<O>, SimpleWidgetFulfillEvent.SimpleWidgetFulfillEventHandler, SelectionChangedEvent.SelectionChangedHandler<T>
{
  protected CardLayoutContainer cardLayout;
  protected BaseHypervisorInputPanel<O> inputPanel;
  protected HypervisorBrowseWaittingPanel waitingPanel;
  protected BaseHypervisorTreePanel<T> treePanel;
  protected Hypervisor hypervisor;
  /**
   * Raised on each browse so replies from earlier browses can be told apart from the current one.
   */
  private int browseGeneration;

  public BaseAddHypervisorContainer(HypervisorWrapper hypervisorWrapper)
  {
    // Set before createUI so the subclass panels can be prefilled from an existing hypervisor.
    if (hypervisorWrapper != null) {
      this.hypervisor = hypervisorWrapper.getHyperVisor();
    }
    // Overridden so that every card change, including the first one below, tells listeners the
    // wizard is back in an editing state.
    this.cardLayout = new CardLayoutContainer() {
      public void setActiveWidget(Widget widget) {
        super.setActiveWidget(widget);
        BaseAddHypervisorContainer.this.fireEvent(new EditingEvent(EditingEvent.EditOperType.EDIT, widget));
      }
    };
    // Must run before the add calls, because the panel fields stay null until the subclass assigns
    // them.
    createUI();
    this.cardLayout.add(this.inputPanel);
    this.cardLayout.add(this.waitingPanel);
    this.cardLayout.add(this.treePanel);
    this.cardLayout.setActiveWidget(this.inputPanel);
    this.inputPanel.addHandler(this, this.inputPanel.getHypservisorInputEventType());
    this.treePanel.addHandler(this, SimpleWidgetFulfillEvent.TYPE);

    this.treePanel.getInnerTree().getSelectionModel().addSelectionChangedHandler(this);
    initWidget(Gxt3Factory.wrapWidgetWithWhiteBackground(this.cardLayout));
  }

  public void onSelectionChanged(SelectionChangedEvent<T> event)
  {
    if ((event.getSelection() != null) && (event.getSelection().size() > 0))
      fireEvent(new EditingEvent(EditingEvent.EditOperType.FINISH, this.treePanel));
  }

  protected abstract void createUI();

  /**
   * Returns to the input card, stops the timer and clears the hypervisor; the browse callbacks
   * check the waiting panel's running state before they read the hypervisor.
   */
  public void doAbort()
  {
    this.cardLayout.setActiveWidget(this.inputPanel);
    this.waitingPanel.stopMonitorTimer();
    this.hypervisor = null;
  }

  /**
   * The generation is raised and the hypervisor replaced here, before a subclass asks for a
   * callback and sends the request.
   */
  public void onWidgetFullfill(BaseHypervisorInputPanel.HypervisorInputFulfillEvent<O> event)
  {
    O option = event.getData();
    this.browseGeneration++;
    this.hypervisor = changeBrowseOptionToHypervisor(option);
    this.waitingPanel.setBrowseServerLabel(this.hypervisor.getServerName());
    this.cardLayout.setActiveWidget(this.waitingPanel);
    this.waitingPanel.startMonitorTimer();
  }

  public abstract HypervisorWrapper getHypervisorWrapper();

  protected abstract Hypervisor changeBrowseOptionToHypervisor(O option);

  protected BaseAsyncCallback<List<T>> getHypervisorBrowseCallback()
  {
    // Captured for each callback. For example, browse 1 is sent, the user goes back and starts
    // browse 2, then browse 1's reply arrives with generation 1 against a counter of 2 and is
    // ignored.
    final int generation = this.browseGeneration;
    return new BaseAsyncCallback<List<T>>() {
      public void onFailure(Throwable caught) {
        if (BaseAddHypervisorContainer.this.waitingPanel.isRunning() && generation == BaseAddHypervisorContainer.this.browseGeneration) {
          BaseAddHypervisorContainer.this.waitingPanel.stopMonitorTimer();
          BaseAddHypervisorContainer.this.cardLayout.setActiveWidget(BaseAddHypervisorContainer.this.inputPanel);
          // The base callback's failure handling runs only after the input card is shown again.
          super.onFailure(caught);
        }
      }

      public void onSuccess(List<T> result) {
        if (BaseAddHypervisorContainer.this.waitingPanel.isRunning() && generation == BaseAddHypervisorContainer.this.browseGeneration) {
          BaseAddHypervisorContainer.this.waitingPanel.stopMonitorTimer();
          BaseAddHypervisorContainer.this.treePanel.setEntities(result, BaseAddHypervisorContainer.this.hypervisor.getServerName());
          BaseAddHypervisorContainer.this.cardLayout.setActiveWidget(BaseAddHypervisorContainer.this.treePanel);
        }
      }
    };
  }

  /**
   * The tree panel's previous-step action returns to the input card; all other fulfill events are
   * ignored.
   */
  public void onWidgetFullfill(SimpleWidgetFulfillEvent event)
  {
    if (((event.getFullfilledWidget() instanceof BaseHypervisorTreePanel)) && 
      (event.getFullfillAction() == WidgetFulfillEvent.WidgetFulfillAction.PREVIOUSSTEP))
      this.cardLayout.setActiveWidget(this.inputPanel);
  }
}
