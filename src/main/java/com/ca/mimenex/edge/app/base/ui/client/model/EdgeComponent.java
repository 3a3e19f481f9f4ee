/*
 * Base for the app's top-level UI components. activate and deactivate pick a timer branch under
 * the root TimerModel by comparing the component name, ignoring case, with localized strings, then
 * resume or pause it. Afterwards they tell NodeManager which component changed and whether it is
 * now active. Each component also keeps a dimmed flag whose changes are broadcast through its own
 * small Event type.
 */
package com.ca.mimenex.edge.app.base.ui.client.model;

import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.i18n.NodeUIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.node.impl.NodeManager;
import com.ca.mimenex.edge.app.base.ui.client.main.TimerManager;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Widget;

import java.util.LinkedList;
import java.util.List;

public abstract class EdgeComponent implements IActivatable
{
	public static class IsDimmedChangedEventArgs extends Event.EventArgs
	{
		private EdgeComponent component;
		private boolean isDimmed;
		
		public IsDimmedChangedEventArgs(EdgeComponent component, boolean isDimmed) 
		{
			this.component = component;
			this.isDimmed = isDimmed;
		}
		
		public EdgeComponent getComponent()
		{
			return this.component;
		}
		
		public boolean isDimmed()
		{
			return this.isDimmed;
		}
	}

	@Override
	public void activate() 
	{
		// The node title maps to branch 1 and the jobs name to branch 2; any other name skips
		// timers and only fires the change event.
		if (uiConstants.componentTitle().equalsIgnoreCase(getName()))
			timerManager.getRootTimerModel().getChildTimerModelById(1).runTimer();
		else if (UISTRINGS.componentNameJobs().equalsIgnoreCase(getName()))
			timerManager.getRootTimerModel().getChildTimerModelById(2).runTimer();
		
		NodeManager.getInstance().fireEdgeComponentChangedEvent(this.getName(), true);
	}

	@Override
	public void deactivate() 
	{
		if (uiConstants.componentTitle().equalsIgnoreCase(getName()))
			timerManager.getRootTimerModel().getChildTimerModelById(1).cancelTimer();
		else if (UISTRINGS.componentNameJobs().equalsIgnoreCase(getName()))
			timerManager.getRootTimerModel().getChildTimerModelById(2).cancelTimer();
		// Fired after the timers are cancelled, with false marking the component as inactive.
		NodeManager.getInstance().fireEdgeComponentChangedEvent(this.getName(), false);
	}
	
	public abstract String getName();
	public abstract Widget getMainContent();
	
	public String getStackedWidgetContainerName()
	{
		return null;
	}
	
	// Get the component's dim status.
	private boolean isDimmed = false;	
	public boolean isDimmed()
	{
		return this.isDimmed;
	}
	
	// Set the component's dim status and fire an event 
	public void setDimmed(boolean isDimmed)
	{
		this.isDimmed = isDimmed;
		
		// Send event to all who need to get the changes
		this.getIsDimmedChangedEvent().trigger(this, new IsDimmedChangedEventArgs(this, this.isDimmed));  
	}
	
	// This is the event for the component need to know if the component has been dimmed or undimmed
	private Event isDimmedChangedEvent = new Event();				
	public Event getIsDimmedChangedEvent()
	{
		return this.isDimmedChangedEvent;
	}
	
	// Call when user login and will load component
	public void onLoggedIn() {};
	
	//Call when user session has been validated.
	public void onSessionValidated() {};
	
	/**
	 * GWT.create builds the localized constant implementations through deferred binding, once per
	 * class load.
	 */
	public static final UIConstants UISTRINGS = GWT.create(UIConstants.class);
	private static final NodeUIConstants uiConstants = GWT.create(NodeUIConstants.class);
	public static final TimerManager timerManager = TimerManager.getInstance();
	
	public static class Event
	{
		public static interface IEventHandler
		{
			void handleEvent(Object sender, EventArgs args);
		}
		
		public static class EventArgs 
		{
			
		}
		
		/**
		 * Handlers are kept in registration order, and trigger calls them in that order.
		 */
		private List<IEventHandler> handlerList = new LinkedList<IEventHandler> ();
		
		public void addHandler(IEventHandler handler)
		{
			// Duplicates, by equals, are ignored, so a handler runs once per trigger even if added
			// twice.
			if(!handlerList.contains(handler))
			{
				handlerList.add(handler);
			}
		}
		
		/**
		 * Returns false when the handler was never registered, so callers can tell whether
		 * anything was removed.
		 */
		public boolean removeHandler(IEventHandler handler)
		{
			if(!handlerList.contains(handler))
			{
				return false;
			}
			else
			{
				handlerList.remove(handler);
				return true;
			}
		}
		
		public void trigger(Object sender, EventArgs args)
		{
			// A handler must not add or remove handlers during this loop, because the LinkedList
			// iterator fails fast with ConcurrentModificationException.
			for(IEventHandler handler : handlerList)
			{
				handler.handleEvent(sender, args);
			}
		}
		
		public void trigger(Object sender)
		{
			// Handlers reached through this overload receive null args and must cope with that.
			this.trigger(sender, null);
		}
		
	}
	
}
