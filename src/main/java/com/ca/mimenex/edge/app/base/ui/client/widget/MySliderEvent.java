/*
 * Event payload for a MySlider that carries the source slider plus an old and a new value. Both
 * values stay at -1 until their setters are called.
 */
package com.ca.mimenex.edge.app.base.ui.client.widget;

import com.extjs.gxt.ui.client.event.BoxComponentEvent;
import com.google.gwt.user.client.Event;

public class MySliderEvent extends BoxComponentEvent {
	private MySlider slider;
	private int newValue = -1;
	private int oldValue = -1;
	
	public MySliderEvent(MySlider slider) {
		super(slider);
		this.slider = slider;
	}
	
	public MySliderEvent(MySlider slider, Event event) {
		super(slider, event);
		this.slider = slider;
	}

	public int getNewValue() {
		return newValue;
	}

	public int getOldValue() {
		return oldValue;
	}

	public MySlider getSlider() {
		return slider;
	}

	public void setNewValue(int newValue) {
		this.newValue = newValue;
	}

	public void setOldValue(int oldValue) {
		this.oldValue = oldValue;
	}

	public void setSlider(MySlider slider) {
		this.slider = slider;
	}

}
