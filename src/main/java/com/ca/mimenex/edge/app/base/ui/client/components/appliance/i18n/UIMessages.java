/*
 * Declares GWT Messages whose arguments are substituted by position into the localized pattern
 * keyed by each method name; for example, steps(2, 5) puts 2 into {0} and 5 into {1}.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.appliance.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages {
	String steps(int currentStep, int totalStep);
	String hourclock(int hour);
	String browsingEsx(String esx);
	String nodeRebootWarningMessage(String applianceName, String nodeList);
	String anotherApplianceNoAvailable(String address);
	String deletePlanMessage(String planName);
	
	String scheduleDesDetail1(String at, String from);
	String scheduleDesDetail4(String first, String last);
	String scheduleDesDetail5(String all);
}
