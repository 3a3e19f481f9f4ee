/*
 * Event reporting an editing step (EDIT, FINISH or EditFail) together with the widget being
 * edited; dispatch passes it to EditingHandler.handleEditingEvent.
 */
package com.ca.mimenex.edge.app.base.ui.client.event;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Widget;

public class EditingEvent extends GwtEvent<EditingHandler> {
	
	public enum EditOperType {
		EDIT,		//edit button is clicked
		FINISH,		//finish button is clicked
		EditFail		//edit fail
	}
	
	/**
	 * Private key; handlers register with the instance returned by getType, which
	 * getAssociatedType also returns.
	 */
	private static Type <EditingHandler> TYPE = new Type<EditingHandler>();
	
	public static Type<EditingHandler> getType()
	{
		return TYPE;
	}
	
	@Override
	public Type<EditingHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(EditingHandler handler) {
		handler.handleEditingEvent(this);
	}
	
	/**
	 * Both values are fixed at construction; there are no setters.
	 */
	public EditingEvent(EditOperType _oper, Widget _editing)
	{
		this.oper = _oper;
		this.editingWidget = _editing;
	}

	private EditOperType oper;
	
	private Widget editingWidget;
	
	public EditOperType getOperationType()
	{
		return this.oper;
	}
	
	public Widget getEditingWidget() {
		return this.editingWidget;
	}
}
