/*
 * Carries the series index and data point index of a clicked chart point to registered
 * ChartClickHandlers. The static fire method builds the event and fires it through the given
 * source. Handlers register under the single shared type that getType returns.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper;

import com.google.gwt.event.shared.GwtEvent;

public class ChartClickEvent extends GwtEvent<ChartClickHandler> {
	/**
	 * getAssociatedType and getType return this one instance, so handlers added with it receive
	 * every event fired here.
	 */
	private static final Type<ChartClickHandler> TYPE = new Type<ChartClickHandler>();
	
	private ChartClickEvent() {
	}
	
	@Override
	protected void dispatch(ChartClickHandler handler) {
		handler.onChartClick(this);
	}

	@Override
	public Type<ChartClickHandler> getAssociatedType() {
		return TYPE;
	}

	public static Type<ChartClickHandler> getType() {
		return TYPE;
	}

	private int seriesIndex;
	private int dataPointIndex;

	public int getSeriesIndex() {
		return seriesIndex;
	}

	public void setSeriesIndex(int seriesIndex) {
		this.seriesIndex = seriesIndex;
	}

	public int getDataPointIndex() {
		return dataPointIndex;
	}

	public void setDataPointIndex(int dataPointIndex) {
		this.dataPointIndex = dataPointIndex;
	}

	public static void fire(HasChartClickHandlers source, int seriesIndex, int dataPointIndex) {
        assert source != null : "source is null.";
		ChartClickEvent event = new ChartClickEvent();
		event.seriesIndex = seriesIndex;
		event.dataPointIndex = dataPointIndex;
		source.fireEvent(event);
	}
}
