/*
 * GWT event reporting that a widget finished or cancelled hypervisor input, carrying a
 * HypervisorWrapper and the action. InputNodeWindow handles it and keeps the wrapper on Finish.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils;

import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.instantvm.HypervisorWrapper;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Widget;

public class SpecifyHypervisorFullfillEvent
		extends
		WidgetFulfillEvent<SpecifyHypervisorFullfillEvent.SpecifyHypervisorFullfilHandler, Widget, HypervisorWrapper> {
	public static interface SpecifyHypervisorFullfilHandler extends EventHandler {
		public void onWidgetFullfill(SpecifyHypervisorFullfillEvent event);
	}

	/**
	 * One static type shared by all instances, used to register handlers and returned by
	 * getAssociatedType.
	 */
	public static final GwtEvent.Type<SpecifyHypervisorFullfilHandler> TYPE = new Type<SpecifyHypervisorFullfilHandler>();

	@Override
	public GwtEvent.Type<SpecifyHypervisorFullfilHandler> getAssociatedType() {
		return TYPE;
	}

	public SpecifyHypervisorFullfillEvent(Widget widget,
			HypervisorWrapper hypervisor, WidgetFulfillAction actionType) {
		super(widget, hypervisor, actionType);
	}

	@Override
	protected void dispatch(SpecifyHypervisorFullfilHandler handler) {
		handler.onWidgetFullfill(this);
	}

	/**
	 * Defaults to true until setContainSupportData changes it.
	 */
	private boolean isContainSupportData = true;

	public boolean isContainSupportData() {
		return isContainSupportData;
	}

	public void setContainSupportData(boolean isContainData) {
		this.isContainSupportData = isContainData;
	}

}
