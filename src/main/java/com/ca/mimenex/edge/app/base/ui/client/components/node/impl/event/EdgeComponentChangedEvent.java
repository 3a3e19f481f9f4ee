/*
 * Tells EdgeComponentChangedEventHandler instances, through the GWT event bus, that a named
 * component was switched on or off. The name and the activation flag passed to the constructor can
 * be replaced through setters before the event is fired.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.GwtEvent;

/**
 * EdgeComponentChangedEvent
 * This event will be fired when the edge component enable or disable
 */
public class EdgeComponentChangedEvent extends GwtEvent<EdgeComponentChangedEventHandler> {
	private String componentName;
	/**
	 * The false default is always overwritten, because the single constructor sets this flag.
	 */
	private boolean isActivate = false;
	public static Type<EdgeComponentChangedEventHandler> TYPE = new Type<EdgeComponentChangedEventHandler>();
	
	public EdgeComponentChangedEvent(String componentName, boolean isActivate){
		this.componentName = componentName;
		this.isActivate = isActivate;
	}
	
	@Override
	protected void dispatch(EdgeComponentChangedEventHandler handler) {
		handler.onEdgeComponentChanged(this);
	}

	@Override
	public Type<EdgeComponentChangedEventHandler> getAssociatedType() {
		return TYPE;
	}
	
	public String getEdgeComponentName() {
		return componentName;
	}
	public void setEdgeComponent(String componentName) {
		this.componentName = componentName;
	}

	public boolean isActivate() {
		return isActivate;
	}

	public void setActivate(boolean isActivate) {
		this.isActivate = isActivate;
	}
}
