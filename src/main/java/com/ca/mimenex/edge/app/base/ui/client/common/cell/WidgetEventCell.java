package com.ca.mimenex.edge.app.base.ui.client.common.cell;

import com.google.gwt.cell.client.Cell;
import com.google.gwt.cell.client.ValueUpdater;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.user.client.ui.Widget;

/**
 * Rules to consume DOM event
 * 1 Declare consumed events in the constructor
 * 2 call method "bind(Widget,consumedEvent)" to bind widget to consumed event,
 * 3 handle the consumed event by overriding handleBrowserEvent(Cell.Context context, C value,NativeEvent event, ValueUpdater<C> valueUpdater)
 * 
 * @param <C>
 * 
 * @see WidgetComplexEventCell
 * 
 */
public abstract class WidgetEventCell<C> extends WidgetCell<C>
{
	/**
	 * Single-handler form: the class is "UDPCellEvent-<event>" and it is matched against the exact
	 * event target only.
	 */
	private static final String MAGIC_CELL_EVENT_PREFIX = "UDPCellEvent-";

	public WidgetEventCell(String... consumedEvents)
	{
		super(consumedEvents);
	}

	protected abstract void handleBrowserEvent(Cell.Context context, C value,NativeEvent event, ValueUpdater<C> valueUpdater);

	@Override
	public void onBrowserEvent(Cell.Context context, Element parent, C value, NativeEvent event, ValueUpdater<C> valueUpdater)
	{
		super.onBrowserEvent(context, parent, value, event, valueUpdater);
		Element target = (Element) event.getEventTarget().cast();
		// Events whose target lies outside the cell content's first child element are ignored.
		if (!parent.getFirstChildElement().isOrHasChild(target))
		{
			return;
		}

		String eventClassName = getEventClassName(event.getType());
		if (target.hasClassName(eventClassName))
		{
			handleBrowserEvent(context, value, event, valueUpdater);
		}
	}

	protected String getEventClassName(String eventType)
	{
		return MAGIC_CELL_EVENT_PREFIX + eventType;
	}

	/**
	 * Must be called before the widget is rendered. The event must also be declared in the
	 * constructor, or the browser event never arrives.
	 */
	protected void bind(Widget widget, String consumedEvent)
	{
		assert getConsumedEvents().contains(consumedEvent) : "the event " + consumedEvent + " is not declared as consumed events!";
		String eventClassName = getEventClassName(consumedEvent);
		widget.getElement().addClassName(eventClassName);
	}
}
