/*
 * GWT event that carries an EventModel to every VsbSourceChangeHandler registered under TYPE;
 * dispatch calls each handler's onVsbSourceChangeChange with the event itself.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.taskpanel.conversion;

import com.ca.mimenex.edge.app.base.ui.client.components.policymanagement.impl.uicomponents.homepage.createwizard.model.EventModel;
import com.google.gwt.event.shared.GwtEvent;

public class VsbSourceChangeEvent extends GwtEvent<VsbSourceChangeHandler> {
	/**
	 * Shared key that handlers register under and that getAssociatedType returns for each event.
	 */
	public static GwtEvent.Type<VsbSourceChangeHandler> TYPE = new GwtEvent.Type<VsbSourceChangeHandler>();

	/**
	 * The model stays null until it is set by the constructor or by setTaskModel.
	 */
	private EventModel taskModel = null;

	public VsbSourceChangeEvent(final EventModel taskModel) {
		super();
		this.taskModel = taskModel;

	}

	public EventModel getTaskModel() {
		return taskModel;
	}

	public void setTaskModel(final EventModel taskModel) {
		this.taskModel = taskModel;
	}

	@Override
	public com.google.gwt.event.shared.GwtEvent.Type<VsbSourceChangeHandler> getAssociatedType() {

		return TYPE;
	}

	@Override
	protected void dispatch(final VsbSourceChangeHandler handler) {
		handler.onVsbSourceChangeChange(this);

	}

}
