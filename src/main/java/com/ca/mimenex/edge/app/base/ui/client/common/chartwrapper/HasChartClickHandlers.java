/*
 * Marks an event source to which ChartClickHandlers can be added, each returning its registration.
 */
package com.ca.mimenex.edge.app.base.ui.client.common.chartwrapper;

import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.event.shared.HasHandlers;

public interface HasChartClickHandlers extends HasHandlers {
	HandlerRegistration addChartClickHandler(ChartClickHandler handler);
}
