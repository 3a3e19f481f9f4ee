/*
 * A tab panel base class that validates the tabs lying before the one a user selects. Before each
 * selection it marks the plan busy and walks those earlier tabs in index order, one step per tab.
 * Each tab is checked synchronously, asynchronously or not at all, depending on the interfaces it
 * implements. A tab that passes has its value built into the model from getTabItemModel before the
 * next tab is checked. A failure cancels the selection, activates the failing tab and clears the
 * busy flag. Subclasses supply the model through getEventModel, and they call showTabItem to bring
 * a failing tab forward and mark it invalid.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.PlanManager;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.HasAsyncValidateValueNoMarkInvalid;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IValidate;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IvalidateAsync;
import com.ca.mimenex.edge.app.base.ui.client.components.wizard.IvalueOperate;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.logical.shared.BeforeSelectionEvent;
import com.google.gwt.event.logical.shared.BeforeSelectionHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.widget.core.client.TabPanel;

import java.util.ArrayList;
import java.util.List;

public abstract class TabPanelWithValidation extends TabPanel
{

	
	/**
	 * An alias for this, used by subclasses and by the code below to reach the tab panel methods.
	 */
	protected TabPanel tab = this;
	public TabPanelWithValidation()
	{
		tab.setBodyBorder(false);
		
		tab.addBeforeSelectionHandler(new BeforeSelectionHandler<Widget>() {

			@Override
			public void onBeforeSelection(
					final BeforeSelectionEvent<Widget> event) {	
				
				// The busy flag is cleared later in onValidateFailed or onValidateFinished, once
				// the walk ends.
				PlanManager.getInstance().fireBusyEvent(true);	
				
				// Starts the walk at the first earlier tab; each success calls back into
				// operateBeforeTabItems with index + 1.
				operateBeforeTabItems(event, 0);						
			}
		});
	}
	
	
	
	protected abstract Object getEventModel();
	
	
	protected void operateBeforeTabItems(final BeforeSelectionEvent<Widget> be, final int index)
	{
		final List<Widget> tabItems = getBeforeItems(be.getItem()); 
		
		// For example, selecting the third tab yields earlier tabs at positions 0 and 1; after
		// both pass, index 2 reaches the size and the walk finishes.
		if(index >= tabItems.size())
		{
			onValidateFinished();
			return;
		}

		final Widget item =  tabItems.get(index);

		// IValidate is tested first, so a tab implementing both interfaces is validated
		// synchronously.
		if(item instanceof IValidate)
		{
			if(((IValidate)item).validate())
			{
				onValidateSuccess(be, item, index);
			}else
			{
				onValidateFailed(be, item);
			}
		}else if(item instanceof IvalidateAsync)
		{
			((IvalidateAsync)item).validate(new AsyncCallback<Void>() {
				
				@Override
				public void onFailure(Throwable caught) {
					onValidateFailed(be, item);	
				}
				
				@Override
				public void onSuccess(Void result) {
					onValidateSuccess(be, item, index);					
				}
			});
		}else
		{
			// Tabs with no validation interface always pass and still get their value built.
			onValidateSuccess(be, item, index);
		}
	}
	
	/**
	 * By default every tab receives the same event model; subclasses override this to give a tab
	 * part of it.
	 */
	protected Object getTabItemModel(Widget item)
	{
		return getEventModel();
	}
	
	
	protected void onValidateSuccess(final BeforeSelectionEvent<Widget> be,  Widget item, int index)
	{
		// Building happens only after the tab passes, so a failing tab's values are never written
		// into the model.
		if(item instanceof IvalueOperate)
		{
			((IvalueOperate)item).buildValue(getTabItemModel(item));			
		}
		
		operateBeforeTabItems(be, index + 1);
	}
	
	protected void onValidateFailed(BeforeSelectionEvent<Widget> be, Widget item)
	{
		// Cancelling the event stops the switch to the requested tab; the failing tab is made
		// active instead.
		be.cancel();
		tab.setActiveWidget(item);			
		
		PlanManager.getInstance().fireBusyEvent(false);		
	}
	
	protected void onValidateFinished()
	{
		PlanManager.getInstance().fireBusyEvent(false);		
	}
	
	protected List<Widget> getBeforeItems(Widget toBeShow)
	{
		List<Widget> befores = new ArrayList<Widget>();
		
		int index = tab.getWidgetIndex(toBeShow);
		for(int i=0 ; i < index ; i++)
		{
			// Only MyTabItem widgets take part, so other widgets placed before the target are
			// skipped.
			if(tab.getWidget(i) instanceof MyTabItem)
			{
				befores.add(tab.getWidget(i));
			}
		}
		
		return befores;
	}
	
	
	protected void showTabItem(final MyTabItem item)
	{
		tab.setActiveWidget(item);
		
		// Deferred so the check runs after the current event has finished, once the tab is active.
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
				
			@Override
			public void execute() {
				// Tabs implementing HasAsyncValidateValueNoMarkInvalid run validateWithoutAsync
				// instead of their normal check.
				if(!(item instanceof HasAsyncValidateValueNoMarkInvalid))
				{
					if(item instanceof IValidate)
					{
						((IValidate)item).validate();
					}else if(item instanceof IvalidateAsync)
					{							
						((IvalidateAsync)item).validate(new AsyncCallback<Void>() {
								
							@Override
							public void onFailure(Throwable caught) {								
								// The busy flag is cleared whatever the result of the asynchronous
								// check.
								PlanManager.getInstance().fireBusyEvent(false);
							}
								
							@Override
							public void onSuccess(Void result) {
								PlanManager.getInstance().fireBusyEvent(false);
							}
						});
					}
				}else
				{
					((HasAsyncValidateValueNoMarkInvalid)item).validateWithoutAsync();
				}					
			}
		});						
	}
}
