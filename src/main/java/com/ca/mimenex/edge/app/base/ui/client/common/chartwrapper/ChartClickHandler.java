/*
 * Receives a ChartClickEvent when a chart data point is clicked.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper;

import com.google.gwt.event.shared.EventHandler;

public interface ChartClickHandler extends EventHandler {
	void onChartClick(ChartClickEvent event);
}
