/*
 * Declares console-wide operations that IEdgeService inherits, from version, host name and
 * preference queries to a link lookup by locale and an appliance reset. Each one is declared to
 * throw EdgeServiceFault.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeAppInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgePreferenceConfigInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.EdgeVersionInfo;
import com.ca.mimenex.edge.app.base.webservice.contract.common.ExternalLinks;
import java.util.HashMap;

/**
 * Back-end web service methods for the console itself: versions, links, preferences, appliance.
 */
public interface IEdgeCommonService {

	void ApplianceFactoryReset(boolean preserve, boolean autoReboot) throws EdgeServiceFault;

	EdgeAppInfo getAppInformation() throws EdgeServiceFault;

	String getConsoleHostName() throws EdgeServiceFault;

	/**
	 * Takes the language and the country as two separate strings, the same pair that makes up a
	 * java.util.Locale.
	 */
	ExternalLinks getExternalLinksForInternal(String language, String country) throws EdgeServiceFault;

	EdgePreferenceConfigInfo getPreferenceInformation() throws EdgeServiceFault;

	EdgeVersionInfo getVersionInformation() throws EdgeServiceFault;

	/**
	 * Returns a boxed Boolean, which unlike boolean can hold null, so unboxing it without a check
	 * can throw NullPointerException.
	 */
	Boolean IsApplianceNotConfig(String c_domain, String c_userName, String c_password) throws EdgeServiceFault;

	HashMap<String, String> getNotifications() throws EdgeServiceFault;
}
