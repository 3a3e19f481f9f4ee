/*
 * Single-child container that never lays its child out smaller than a minimum size, scrolling
 * instead. doLayout reads the container's style size and raises it to the minimums, subtracting
 * scrollbar room on the other axis. It then sizes the child minus its margins. Scroll support is
 * created lazily on the container target. Scroll events are sunk on demand so handlers can be
 * added.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.layout;

import com.google.gwt.event.dom.client.HasScrollHandlers;
import com.google.gwt.event.dom.client.ScrollEvent;
import com.google.gwt.event.dom.client.ScrollHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.sencha.gxt.core.client.dom.DefaultScrollSupport;
import com.sencha.gxt.core.client.dom.HasScrollSupport;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.dom.XDOM;
import com.sencha.gxt.core.client.dom.XElement;
import com.sencha.gxt.core.client.util.Size;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;

public class SimpleContainerEx extends SimpleContainer implements HasScrollHandlers, HasScrollSupport {
	private int minWidth;
	private int minHeight;

	private ScrollSupport scrollSupport;
	
	public SimpleContainerEx(int minWidth, int minHeight){
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		// Auto scroll mode shows scrollbars once the child is laid out larger than the visible
		// area.
		getScrollSupport().setScrollMode(ScrollSupport.ScrollMode.AUTO);
	}

	/**
	 * Same as SimpleContainer's layout except that ensureMinSize enlarges the measured size first.
	 */
	protected void doLayout() {
		XElement target = getContainerTarget();
		if (widget != null && resize) {
			Size size = target.getStyleSize();
			
			// The size object is modified in place, so width and height below already include the
			// minimums.
			ensureMinSize(size);
			
			// -1 leaves that dimension to the child when the container is set to auto width.
			int width = -1;
			if (!isAutoWidth()) {
				width = size.getWidth() - getLeftRightMargins(widget);
			}

			int height = -1;
			if (!isAutoHeight()) {
				height = size.getHeight() - getTopBottomMargins(widget);
			}
			applyLayout(widget, width, height);
		}
	}
	
	/**
	 * Example: 300x400 area, minWidth 500, minHeight 200, scrollbar 17: width becomes 500 and
	 * height becomes 383, because the horizontal scrollbar will take space.
	 */
	private void ensureMinSize(Size size) {
		if (size.getWidth() < minWidth) {
			size.setWidth(minWidth);
			size.setHeight(size.getHeight() - XDOM.getScrollBarWidth());
		}

		if (size.getHeight() < minHeight) {
			size.setHeight(minHeight);
			size.setWidth(size.getWidth() - XDOM.getScrollBarWidth());
		}
	}
	
	@Override
	public ScrollSupport getScrollSupport() {
		// Created on first use rather than in a field initializer because it needs the container
		// target element.
		if (scrollSupport == null) {
			scrollSupport = new DefaultScrollSupport(getContainerTarget());
		}
		return scrollSupport;
	}

	public void setScrollSupport(ScrollSupport scrollSupport) {
		this.scrollSupport = scrollSupport;
	}

	@Override
	public HandlerRegistration addScrollHandler(ScrollHandler handler) {
		// OR-ing with the already sunk events adds scroll without dropping events other handlers
		// rely on.
		DOM.sinkEvents(getContainerTarget(),
				Event.ONSCROLL | DOM.getEventsSunk(getContainerTarget()));
		return addDomHandler(handler, ScrollEvent.getType());
	}
}
