/*
 * Routes browser events inside a rendered cell to named handlers. bind marks a widget's element
 * with a CSS class built from the event type and handler name and records that name.
 * onBrowserEvent later tests the event target for each recorded class and calls handleBrowserEvent
 * with every matching name. Unlike WidgetEventCell, one event type can carry several handlers told
 * apart by name.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.cell;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Rules to consume DOM event
 * 1 Declare consumed events in the constructor
 * 2 call method "bind(Widget,consumedEvent,eventHandler)" to bind widget to consumed event,
 * 3 handle the consumed event by overriding handleBrowserEvent(Cell.Context context, C value,NativeEvent event,String handler, ValueUpdater<C> valueUpdater)
 * 
 * @param <C>
 * 
 * @see WidgetEventCell
 * 
 */
public abstract class WidgetComplexEventCell<C> extends WidgetCell<C>
{
	private static final String MAGIC_CELL_EVENT_PREFIX = "UDPCellEvent-";

	/**
	 * Maps each event type to its handler names. It is shared by every value this cell renders,
	 * and entries are never removed.
	 */
	private Map<String, Set<String>> eventHandlers = new HashMap<String, Set<String>>();

	public WidgetComplexEventCell(String... consumedEvents)
	{
		super(consumedEvents);
	}

	protected abstract void handleBrowserEvent(Cell.Context context, C value,NativeEvent event,String handler, ValueUpdater<C> valueUpdater);

	@Override
	public void onBrowserEvent(Cell.Context context, Element parent, C value, NativeEvent event, ValueUpdater<C> valueUpdater)
	{
		super.onBrowserEvent(context, parent, value, event, valueUpdater);
		Element target = (Element) event.getEventTarget().cast();
		// Events whose target lies outside the cell's first child element are ignored.
		if (!parent.getFirstChildElement().isOrHasChild(target))
		{
			return;
		}
		if (!eventHandlers.containsKey(event.getType()))
		{
			return;
		}

		for (String handler : eventHandlers.get(event.getType()))
		{
			String eventClassName = getEventClassName(event.getType(), handler);
			// Only the target element itself is tested, not its ancestors, so an event on a child
			// nested inside a bound widget does not match. If several handler classes sit on the
			// same target, each one is called.
			if (target.hasClassName(eventClassName))
			{
				handleBrowserEvent(context, value, event, handler, valueUpdater);
			}
		}
	}

	private String getEventClassName(String eventType, String handler)
	{
		// For example, bind(w, "click", "delete") gives the class "UDPCellEvent-click-delete".
		return MAGIC_CELL_EVENT_PREFIX + eventType + "-" + handler;
	}

	protected void bind(Widget widget, String consumedEvent, String handler)
	{
		// This check runs only when assertions are enabled. Without it an undeclared event is
		// still recorded but never handled, since only declared events reach onBrowserEvent.
		assert getConsumedEvents().contains(consumedEvent) : "the event " + consumedEvent + " is not declared as consumed events!";
		String eventClassName = getEventClassName(consumedEvent, handler);
		widget.getElement().addClassName(eventClassName);

		if (!eventHandlers.containsKey(consumedEvent))
		{
			eventHandlers.put(consumedEvent, new HashSet<String>());
		}

		eventHandlers.get(consumedEvent).add(handler);
	}
}
