/*
 * Parameterized dashboard messages; GWT substitutes each argument, in order, into the {0}, {1}
 * placeholders of the matching pattern.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.dashboard.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages
{
	public String groupByPlanTitle(String planCount);
	
	public String persentageOfRawSize(String ratio);
	
	public String persentageOfRestorableSize(String ratio);
	
	public String maxSize(String ratio);
	
	public String cancelJobInprogress(String jobType, String computerName);
}
