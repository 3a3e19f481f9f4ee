/*
 * Carries one flag, whether the loaded data was empty, to DataLoadHandler listeners through GWT
 * events. All instances share the single TYPE key, and dispatch hands the event itself to
 * onDataLoad.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.impl.jobstatus;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.event.shared.HandlerRegistration;

public class DataLoadEvent extends GwtEvent<DataLoadEvent.DataLoadHandler>
{

	public interface DataLoadHandler extends EventHandler
	{
		public void onDataLoad(DataLoadEvent event);
	}

	public static final Type<DataLoadHandler> TYPE = new Type<DataLoadHandler>();

	public static interface HasDataLoadHandlers
	{
		public HandlerRegistration addDataLoadHandler(DataLoadHandler handler);
	}

	private boolean dataEmpty;

	public DataLoadEvent(boolean dataEmpty)
	{
		this.dataEmpty = dataEmpty;
	}

	public boolean isDataEmpty()
	{
		return dataEmpty;
	}

	@Override
	public Type<DataLoadHandler> getAssociatedType()
	{
		return TYPE;
	}

	@Override
	protected void dispatch(DataLoadHandler handler)
	{
		handler.onDataLoad(this);
	}

}
