/*
 * GWT event carrying the ASBUModel of a clicked Mimenex Backup group;
 * ASBUManager.fireGroupClickedEvent creates it, and the bus calls dispatch on each handler
 * registered under TYPE.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.impl;

import com.ca.mimenex.edge.app.base.ui.client.components.destinations.arcservebackup.model.ASBUModel;
import com.google.gwt.event.shared.GwtEvent;

/**
 * Fired through ASBUManager when an Mimenex Backup group row is clicked; it carries the clicked
 * model.
 */
public class ASBUGroupClickedEvent extends GwtEvent<ASBUGroupClickedEventHandler> {
	private ASBUModel model;

	/**
	 * Shared key under which ASBUManager adds, removes and fires this event's handlers.
	 */
	public static Type<ASBUGroupClickedEventHandler> TYPE = new Type<ASBUGroupClickedEventHandler>();

	@Override
	public Type<ASBUGroupClickedEventHandler> getAssociatedType() {
		return TYPE;
	}

	public ASBUGroupClickedEvent(ASBUModel model) {
		this.model = model;
	}

	@Override
	protected void dispatch(ASBUGroupClickedEventHandler handler) {
		handler.onGroupClicked(this);
	}

	public ASBUModel getModel() {
		return model;
	}
}
