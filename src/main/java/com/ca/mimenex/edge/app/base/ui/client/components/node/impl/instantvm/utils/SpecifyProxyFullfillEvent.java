/*
 * GWT event carrying the chosen proxy as NodeRegistrationInfo together with a Finish or Cancel
 * action. BaseProxyWindow fires it, and dispatch forwards it to each registered handler's
 * onWidgetFullfill.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.instantvm.utils;

import com.ca.mimenex.edge.app.base.ui.client.event.WidgetFulfillEvent;
import com.ca.mimenex.edge.app.base.webservice.contract.node.NodeRegistrationInfo;
import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Widget;

public class SpecifyProxyFullfillEvent
		extends
		WidgetFulfillEvent<SpecifyProxyFullfillEvent.SpecifyProxyFullfilHandler, Widget, NodeRegistrationInfo> {
	public SpecifyProxyFullfillEvent(Widget widget, NodeRegistrationInfo proxy,
			WidgetFulfillAction actionType) {
		super(widget, proxy, actionType);
	}

	public static interface SpecifyProxyFullfilHandler extends EventHandler {
		public void onWidgetFullfill(SpecifyProxyFullfillEvent event);
	}

	/**
	 * One static type key for all instances; handlers registered under it receive this event.
	 */
	public static final GwtEvent.Type<SpecifyProxyFullfilHandler> TYPE = new Type<SpecifyProxyFullfilHandler>();

	@Override
	public GwtEvent.Type<SpecifyProxyFullfilHandler> getAssociatedType() {
		return TYPE;
	}

	@Override
	protected void dispatch(SpecifyProxyFullfilHandler handler) {
		handler.onWidgetFullfill(this);
	}

}
