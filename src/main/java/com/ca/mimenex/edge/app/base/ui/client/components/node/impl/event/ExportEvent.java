/*
 * Carries no data; firing it only signals the ExportEventHandler instances registered under TYPE
 * to run onExport.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.event;

import com.google.gwt.event.shared.GwtEvent;

public class ExportEvent extends GwtEvent<ExportEventHandler> {
	public static Type<ExportEventHandler> TYPE = new Type<ExportEventHandler>();

	@Override
	protected void dispatch(ExportEventHandler handler) {
		handler.onExport(this);
	}

	@Override
	public Type<ExportEventHandler> getAssociatedType() {
		return TYPE;
	}

}
