package com.ca.mimenex.edge.app.base.ui.client.widget;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.widget.Slider;
import com.google.gwt.user.client.Event;

/**
 * The console's GXT 2 slider: its browser events reach the listeners as MySliderEvent, which
 * carries the slider.
 */
public class MySlider extends Slider {

	@Override
	protected ComponentEvent createComponentEvent(Event event) {
		// Every browser event the slider handles reaches listeners as a MySliderEvent, so they may
		// cast to it.
		return new MySliderEvent(this, event);
	}
}
