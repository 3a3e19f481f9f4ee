/*
 * Declares wizard texts that take parameters. GWT formats each pattern from the properties file,
 * filling the {0}, {1} placeholders from the method arguments in the order they are declared.
 */
package com.ca.mimenex.edge.app.base.ui.client.components.configwizard.i18n;

import com.google.gwt.i18n.client.Messages;

public interface UIMessages extends Messages {
	String steps(int currentStep, int totalSteps);

	String hourclock(int hour);

	String browsingEsx(String host);

	String nodeRebootWarningMessage(String nodeName, String serverName);

	/**
	 * In these patterns a single quote starts a MessageFormat escape, so a literal apostrophe must
	 * be doubled.
	 */
	String anotherApplianceNoAvailable(String applianceName);
	
	String deletePlanMessage(String planName);

	String scheduleDesDetail1(String day, String hour);

	String scheduleDesDetail4(String day, String hour);

	String scheduleDesDetail5(String hymrs);
}
