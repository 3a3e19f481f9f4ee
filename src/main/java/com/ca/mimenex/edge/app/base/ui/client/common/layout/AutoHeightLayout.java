/*
 * Stacks widgets vertically, each at full width and at its own height. Every added widget is first
 * wrapped in a SimpleContainer that carries the configured margins and a marker style class.
 * Removal and getWidgets rely on that wrapper to find the container child or unwrap the original
 * widget. With scrolling enabled, the column scrolls vertically instead of growing.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.layout;

import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.sencha.gxt.core.client.dom.ScrollSupport;
import com.sencha.gxt.core.client.util.Margins;
import com.sencha.gxt.widget.core.client.container.MarginData;
import com.sencha.gxt.widget.core.client.container.SimpleContainer;
import com.sencha.gxt.widget.core.client.container.VerticalLayoutContainer;

import java.util.ArrayList;
import java.util.List;

public class AutoHeightLayout implements IsWidget {

	private static final String STYLE_WRAPPER = "VerticalLayoutContainer-Wrapper"; //$NON-NLS-1$

	private VerticalLayoutContainer container = new VerticalLayoutContainer();
	
	private Margins margins;

	public AutoHeightLayout() {
		this(false, null);
	}

	public AutoHeightLayout(Margins margins) {
		this(false, margins);
	}
	
	/**
	 * 
	 * @param scroll - whether the container scrolls vertically.
	 * @param margins
	 */
	public AutoHeightLayout(boolean scroll, Margins margins) {
		this.margins = margins;

		if (scroll) {
			// Only vertical auto scrolling is enabled; adjust-for-scroll is turned off so children
			// are not narrowed to make room for a scrollbar.
			container.setScrollMode(ScrollSupport.ScrollMode.AUTOY);
			container.setAdjustForScroll(false);
		}
	}

	@Override
	public Widget asWidget() {
		return container;
	}

	/**
	 * Wraps the widget in a SimpleContainer that applies the margins.
	 * @param widget
	 * @return the wrapper
	 */
	private Widget createMarginWrapper(Widget widget) {
		SimpleContainer wrapper = new SimpleContainer();
		wrapper.addStyleName(STYLE_WRAPPER);
		// Every child of the container goes through here, so the same margins apply to every
		// widget.
		wrapper.add(widget, new MarginData(margins));
		return wrapper;
	}

	public void addWidget(Widget widget) {
		// A width of 1 means 100% of the container width, and a height of -1 means the wrapper
		// keeps its own computed height.
		container.add(createMarginWrapper(widget), new VerticalLayoutContainer.VerticalLayoutData(1, -1));
	}
	
	public void addWidgetWithLayoutData(Widget widget, VerticalLayoutContainer.VerticalLayoutData layoutData) {
		container.add(createMarginWrapper(widget), layoutData);
	}

	public void insertWidget(Widget widget, int beforeIndex) {
		container.insert(createMarginWrapper(widget), beforeIndex, new VerticalLayoutContainer.VerticalLayoutData(1, -1));
	}

	public boolean removeWidget(Widget widget) {
		// The marker class identifies the wrapper this layout created, so the wrapper is removed
		// rather than the bare widget, which is not a direct child.
		if (widget.getParent() != null && widget.getParent().getElement().hasClassName(STYLE_WRAPPER)) {
			return container.remove(widget.getParent());
		}

		return container.remove(widget);
	}

	public void clearWidgets() {
		container.clear();
	}

	public List<Widget> getWidgets() {
		List<Widget> widgets = new ArrayList<Widget>();

		for (int i = 0; i < container.getWidgetCount(); ++i) {
			// The cast holds only while every child was added through the wrapping methods above.
			SimpleContainer wrapper = (SimpleContainer) container.getWidget(i);
			widgets.add(wrapper.getWidget());
		}

		return widgets;
	}

	public void doLayout() {
		// Needed after changing children while the container is attached, so sizes are recomputed
		// at once.
		container.forceLayout();
	}
}
