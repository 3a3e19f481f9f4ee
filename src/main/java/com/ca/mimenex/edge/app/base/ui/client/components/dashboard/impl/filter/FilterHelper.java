/*
 * Builds the label text for a BaseFilter from its numeric type: type 1 and type 4 use fixed
 * strings, type 2 reads as "last N units", and any other type reads as "since" plus a formatted
 * timestamp. For example, type 2 with amount 5 and unit 2 gives the last text, then "5", then the
 * hours text.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.impl.filter;

import com.ca.arcflash.ui.client.common.FormatUtil;
import com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n.UIConstants;
import com.ca.mimenex.edge.app.base.ui.client.components.log.ComponentActivityLog;
import com.ca.mimenex.edge.app.base.webservice.contract.filter.BaseFilter;
import com.google.gwt.core.client.GWT;

public class FilterHelper {
	private static final UIConstants UISTRINGS = GWT.create(UIConstants.class);
	
	public static String getItemName(BaseFilter filter){
		if (filter.getType() == 1) {
			return UISTRINGS.mostRecentRun();
		} else if(filter.getType() == 4){
			return ComponentActivityLog.CONSTANTS.all();
		} else {
			return getMinuteHourDayName(filter);
		}
	}
	
	private static String getMinuteHourDayName(BaseFilter filter){
		StringBuilder sb = new StringBuilder();
		if (filter.getType() == 2) {
			sb.append(UISTRINGS.last()).append(" ").append(filter.getAmount()).append(" ").append(getMinuteHourDayName(filter.getUnit()));
		} else {
			sb.append(UISTRINGS.since()).append(" ").append(FormatUtil.getTimeDateFormat().format(filter.getTimeStamp()));
		}
		
		return sb.toString();
	}
	
	/**
	 * Unit 1 maps to minutes and 2 to hours; every other value, including 3, falls through to
	 * days.
	 */
	private static String getMinuteHourDayName(int unit){
		if (unit == 1) {
			return UISTRINGS.minutes();
		} else if (unit == 2){
			return UISTRINGS.hours();
		} else {
			return UISTRINGS.days();
		}
	}
	
}
