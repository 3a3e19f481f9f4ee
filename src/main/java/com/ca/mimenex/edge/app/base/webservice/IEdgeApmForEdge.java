/*
 * Declares the console update operations that IEdgeService inherits: checking for patches, listing
 * and installing them, and reading, writing and testing AutoUpdateSettings.
 */
package com.ca.mimenex.edge.app.base.webservice;

import com.ca.arcflash.webservice.data.PM.AutoUpdateSettings;
import com.ca.mimenex.edge.app.base.serviceexception.EdgeServiceFault;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.ApmResponse;
import com.ca.mimenex.edge.app.base.webservice.contract.apm.PatchInfoEdge;

/**
 * Back-end web service methods for updates of the console.
 */
public interface IEdgeApmForEdge {

	ApmResponse[] checkUpdateEdge() throws EdgeServiceFault;

	AutoUpdateSettings GetEdgeUpdateSettings() throws EdgeServiceFault;

	PatchInfoEdge[] getPatchInfoesEdge() throws EdgeServiceFault;

	int installPatchEdge() throws EdgeServiceFault;

	void SetEdgeUpdateSettings(AutoUpdateSettings model) throws EdgeServiceFault;

	/**
	 * Takes and returns AutoUpdateSettings, so the test result comes back in the settings type and
	 * not as a boolean.
	 */
	AutoUpdateSettings testDownloadServerConnnectionEdge(AutoUpdateSettings model) throws EdgeServiceFault;
}
