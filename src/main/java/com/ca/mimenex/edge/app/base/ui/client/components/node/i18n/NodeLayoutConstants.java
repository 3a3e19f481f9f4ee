/*
 * Declares GWT Constants for schedule panel widths. Each method returns the String stored under
 * its own name in the locale's properties file.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.node.i18n;

import com.google.gwt.i18n.client.Constants;

public interface NodeLayoutConstants extends Constants {
	String schedulePanelRepeatMethodFieldSetWidth();
	
	String schedulePanelRepeatComboWidth();
	String schedulePanelHourComboWidth();
	String schedulePanelMinuteComboWidth();
	
	String schedulePanelRepeatDaysTxtWidth();
	String schedulePanelScheduleDayNumTxtWidth();
	
	String schedulePanelBlankLabelFieldWidth();
}
